/*
 * Thin static helpers that call Drawable's tint and layout-direction methods directly. Only the
 * layout-direction call is checked against the platform version.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class DrawableCompat {
    /**
     * Below Android M the call is skipped without notice, so the drawable keeps whatever direction
     * it had.
     */
    public static void setLayoutDirection(Drawable drawable, int layoutDirection) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable.setLayoutDirection(layoutDirection);
        }
    }

    // The platform tints the drawable itself, so it needs no wrapper.
    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    /**
     * Tint list and tint mode are applied straight to the given drawable, so the caller must pass
     * the drawable returned by wrap.
     */
    public static void setTintList(Drawable drawable, ColorStateList tint) {
        drawable.setTintList(tint);
    }

    public static void setTintMode(Drawable drawable, PorterDuff.Mode tintMode) {
        drawable.setTintMode(tintMode);
    }
}
