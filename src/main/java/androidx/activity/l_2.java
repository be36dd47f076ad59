package androidx.activity;

import android.content.Context;

import java.io.File;

public final class l_2
{
    // The folder the game data is unpacked into: the app's external files folder, or null when there is none.
    public static File d(Context context)
    {
        return context.getExternalFilesDir(null);
    }
}
