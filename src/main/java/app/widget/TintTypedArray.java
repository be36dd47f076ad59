/*
 * Pairs a platform TypedArray with the Context that produced it, so that styled attributes can be
 * read and drawable resources resolved through that context. Instances come only from
 * obtainStyledAttributes. They are read through index-based getters whose indices follow the
 * requested attribute array, and they are recycled once reading is done.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public final class TintTypedArray {
    private final Context context;
    public final TypedArray typedArray;

    private TintTypedArray(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    /**
     * Passes 0 as defStyleRes, so values come only from the attribute set, the defStyleAttr theme
     * attribute and the theme.
     */
    public static TintTypedArray obtainStyledAttributes(Context context, AttributeSet set,
            int[] attrs, int defStyleAttr) {
        return new TintTypedArray(context,
                context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
    }

    public Drawable getDrawable(int index) {
        return typedArray.getDrawable(index);
    }

    /**
     * Only values that name a resource are resolved. An unset attribute or an inline value gives
     * id 0 and therefore null, rather than a drawable built from the raw value.
     */
    public Drawable getDrawableIfKnown(int index) {
        int resourceId = typedArray.getResourceId(index, 0);
        return resourceId != 0 ? context.getDrawable(resourceId) : null;
    }

    public boolean hasValue(int index) {
        return typedArray.hasValue(index);
    }

    public int getInt(int index, int defValue) {
        return typedArray.getInt(index, defValue);
    }

    public ColorStateList getColorStateList(int index) {
        return typedArray.getColorStateList(index);
    }

    public void recycle() {
        typedArray.recycle();
    }
}
