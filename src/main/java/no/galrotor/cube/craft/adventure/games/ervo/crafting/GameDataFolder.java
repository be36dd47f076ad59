package no.galrotor.cube.craft.adventure.games.ervo.crafting;

import android.content.Context;

import java.io.File;

public final class GameDataFolder
{
    // The folder the game data is unpacked into: the app's external files folder, or null when there is none.
    public static File get(Context context)
    {
        return context.getExternalFilesDir(null);
    }
}
