// Stand-in for the app's hidden-string routine, whose real form is not part of this project.
// It decodes nothing: it gives back the first array's bytes as text and applies nothing of the second.
package com.google.android.gms.internal.ads;

import java.nio.charset.StandardCharsets;

public final class pe
{
    public static String b(byte[] data, byte[] key)
    {
        return new String(data, StandardCharsets.UTF_8);
    }
}
