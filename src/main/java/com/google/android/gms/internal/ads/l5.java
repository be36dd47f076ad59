package com.google.android.gms.internal.ads;

import no.galrotor.cube.craft.adventure.games.ervo.crafting.R;

public final class l5
{
    // The SeekBar styleable, in the order that SeekBarHelper reads it (ids ascending).
    public static final int[] s = {android.R.attr.thumb, R.attr.tickMark, R.attr.tickMarkTint, R.attr.tickMarkTintMode};
}
