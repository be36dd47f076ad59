/*
 * Reads the indeterminate and progress drawables from a progress bar's attribute set and style,
 * then installs each one that is present on the wrapped bar.
 */
package app.widget;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarHelper {
    private static final int[] PROGRESS_ATTRS = {
            android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable
    };

    public final ProgressBar progressBar;

    public ProgressBarHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(
                progressBar.getContext(), attrs, PROGRESS_ATTRS, defStyleAttr);
        // Indices 0 and 1 follow the order of PROGRESS_ATTRS, so reordering that array would swap
        // which drawable is installed where.
        Drawable drawable = a.getDrawableIfKnown(0);
        // An unset or non-resource attribute yields null, and the bar then keeps its existing
        // drawable.
        if (drawable != null) {
            progressBar.setIndeterminateDrawable(drawable);
        }
        drawable = a.getDrawableIfKnown(1);
        if (drawable != null) {
            progressBar.setProgressDrawable(drawable);
        }
        // Recycling comes after both reads, because the typed array must not be touched once
        // recycled.
        a.recycle();
    }
}
