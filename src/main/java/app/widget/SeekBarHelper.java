/*
 * Extends the progress-bar helper so a SeekBar can also read its thumb and tick-mark attributes,
 * keep the tick-mark drawable tinted and in step with the bar's state, and paint evenly spaced
 * tick marks. loadFromAttributes fills the tick-mark field and the tint fields and flags.
 * applyTickTint turns those into a tinted copy of the drawable. drawTickMarks draws whatever
 * drawable is current, so a tint only shows once applyTickTint has run.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import drawable.DrawableCompat;
import no.galrotor.cube.craft.adventure.games.ervo.crafting.R;
import view.ViewCompat;

public final class SeekBarHelper extends ProgressBarHelper {
    public SeekBarHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    /**
     * Replaced by a wrapped, mutated copy once a tint is applied, so a reference taken before
     * applyTickTint may not be the drawable that gets painted.
     */
    public Drawable tickMark;
    public ColorStateList tickTintList = null;
    public PorterDuff.Mode tickTintMode = null;
    /**
     * The flags record whether each tint attribute was present; applyTickTint tints only when at
     * least one is set.
     */
    public boolean hasTickTintList = false;
    public boolean hasTickTintMode = false;
    public final SeekBar seekBar;

    @Override
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        super.loadFromAttributes(attrs, R.attr.seekBarStyle);
        Context context = seekBar.getContext();
        int[] sSeekBarAttrs = R.styleable.SeekBar;
        TintTypedArray a =
                TintTypedArray.obtainStyledAttributes(
                        context,
                        attrs,
                        sSeekBarAttrs,
                        R.attr.seekBarStyle);
        ViewCompat.saveAttributeDataForStyleable(
                seekBar,
                seekBar.getContext(),
                sSeekBarAttrs,
                attrs,
                a.typedArray,
                R.attr.seekBarStyle);

        Drawable thumb = a.getDrawableIfKnown(R.styleable.SeekBar_android_thumb);
        if (thumb != null) {
            seekBar.setThumb(thumb);
        }

        Drawable newTickMark = a.getDrawable(R.styleable.SeekBar_tickMark);
        // Clears the old drawable's callback so it no longer invalidates this SeekBar once it is
        // replaced.
        if (this.tickMark != null) {
            this.tickMark.setCallback(null);
        }
        this.tickMark = newTickMark;
        // Before any tint is applied, the new drawable gets the bar as its callback, plus the
        // bar's layout direction and current drawable state.
        if (newTickMark != null) {
            newTickMark.setCallback(seekBar);
            DrawableCompat.setLayoutDirection(
                    newTickMark,
                    ViewCompat.getLayoutDirection(seekBar));
            if (newTickMark.isStateful()) {
                newTickMark.setState(seekBar.getDrawableState());
            }
            applyTickTint();
        }
        seekBar.invalidate();

        if (a.hasValue(R.styleable.SeekBar_tickMarkTintMode)) {
            // The current tickTintMode is passed as the fallback for parsing the mode value.
            tickTintMode = DrawableUtils.parseTintMode(a.getInt(R.styleable.SeekBar_tickMarkTintMode, -1), tickTintMode);
            hasTickTintMode = true;
        }
        if (a.hasValue(R.styleable.SeekBar_tickMarkTint)) {
            tickTintList = a.getColorStateList(R.styleable.SeekBar_tickMarkTint);
            hasTickTintList = true;
        }

        a.recycle();
        // Runs again after the tint attributes are read, because the earlier call only saw the
        // flags as they stood before this method.
        applyTickTint();
    }

    public void applyTickTint() {
        if (tickMark != null && (hasTickTintList || hasTickTintMode)) {
            // mutate() keeps the tint from reaching other drawables that share the same constant
            // state, and the wrapped copy then replaces tickMark.
            tickMark = DrawableCompat.wrap(tickMark.mutate());
            if (hasTickTintList) {
                DrawableCompat.setTintList(tickMark, tickTintList);
            }
            if (hasTickTintMode) {
                DrawableCompat.setTintMode(tickMark, tickTintMode);
            }
            // The state is set again so a stateful tint list resolves to the colour for the bar's
            // current state.
            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }
        }
    }

    public void drawTickMarks(Canvas canvas) {
        if (tickMark != null) {
            int max = seekBar.getMax();
            // With max at 0 or 1, no ticks are drawn.
            if (max > 1) {
                int intrinsicWidth = tickMark.getIntrinsicWidth();
                int intrinsicHeight = tickMark.getIntrinsicHeight();
                // Bounds are centred on the origin: an 8x6 drawable gets (-4,-3,4,3). A negative
                // intrinsic size, which means the drawable has none, gives a 2-pixel extent.
                int w = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                int h = intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1;
                tickMark.setBounds(-w, -h, w, h);
                // Splits the track width into max intervals: a width of 300 with padding 10 on
                // each side and max 4 gives a spacing of 70.
                float spacing =
                        (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight())
                                / (float) max;
                int saveCount = canvas.save();
                canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2);
                // Draws max + 1 ticks, with one at each end; in the example above they fall at x =
                // 10, 80, 150, 220 and 290, centred vertically.
                for (int i = 0; i <= max; i++) {
                    tickMark.draw(canvas);
                    canvas.translate(spacing, 0.0f);
                }
                // Undoes the translations so later drawing on the canvas is unaffected.
                canvas.restoreToCount(saveCount);
            }
        }
    }
}
