/*
 * Robolectric tests for SeekBarHelper. The first checks that loading attributes resolves the tick
 * mark with its tint color and tint mode and installs the thumb and progress drawables. The second
 * counts tick-mark draws to confirm one mark per step, and none when max is below two.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import no.galrotor.cube.craft.adventure.games.ervo.crafting.R;

@RunWith(RobolectricTestRunner.class)
public class SeekBarHelperTest {
    /**
     * A single resource backs every drawable attribute, which lets intrinsic widths be compared
     * across the thumb, progress and tick mark.
     */
    private static final String ICON = "@mipmap/ic_lucky_craft_explorations";

    @Test
    public void loadFromAttributesSetsDrawablesAndTint() {
        SeekBar seekBar = new SeekBar(RuntimeEnvironment.getApplication());
        SeekBarHelper helper = new SeekBarHelper(seekBar);
        helper.loadFromAttributes(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.thumb, ICON)
                .addAttribute(android.R.attr.progressDrawable, ICON)
                .addAttribute(R.attr.tickMark, ICON)
                .addAttribute(R.attr.tickMarkTint, "#ff0000")
                .addAttribute(R.attr.tickMarkTintMode, "multiply")
                .build(), 0);
        assertNotNull(helper.tickMark);
        assertEquals(Color.RED, helper.tickTintList.getDefaultColor());
        assertSame(PorterDuff.Mode.MULTIPLY, helper.tickTintMode);
        // Equal intrinsic widths show that the thumb and progress drawables were loaded from the
        // same icon as the tick mark.
        assertEquals(helper.tickMark.getIntrinsicWidth(), seekBar.getThumb().getIntrinsicWidth());
        assertEquals(helper.tickMark.getIntrinsicWidth(), seekBar.getProgressDrawable().getIntrinsicWidth());
    }

    @Test
    public void drawTickMarksDrawsOneMarkAStepAndNoneBelowTwoSteps() {
        SeekBar seekBar = new SeekBar(RuntimeEnvironment.getApplication());
        SeekBarHelper helper = new SeekBarHelper(seekBar);
        int[] draws = {0};
        // Overriding draw turns the drawable into a call counter, so the test checks how many
        // marks are drawn, not any pixels.
        helper.tickMark = new ColorDrawable(Color.RED) {
            @Override
            public void draw(Canvas canvas) {
                draws[0]++;
            }
        };
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        seekBar.setMax(4);
        helper.drawTickMarks(canvas);
        // With max 4 the steps run from 0 through 4, which gives five marks.
        assertEquals(5, draws[0]);
        seekBar.setMax(1);
        helper.drawTickMarks(canvas);
        // With max 1 the count stays at five, showing that no mark was drawn for a single step.
        assertEquals(5, draws[0]);
    }
}
