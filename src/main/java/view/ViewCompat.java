/*
 * Static View helpers. saveAttributeDataForStyleable runs only on Android Q and later and passes 0
 * as defStyleRes, so on older versions it does nothing.
 */
package view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public final class ViewCompat {
    public static void saveAttributeDataForStyleable(View view, Context context, int[] styleable,
            AttributeSet attrs, TypedArray t, int defStyleAttr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.saveAttributeDataForStyleable(context, styleable, attrs, t, defStyleAttr, 0);
        }
    }

    /**
     * Called without any version check.
     */
    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
