/*
 * Activity whose only work on creation is to start the AnYungiOka service. It sets no content view
 * and does not finish itself.
 */
package no.galrotor.cube.craft.adventure.games.ervo.crafting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LuckyCraftExplorations extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, AnYungiOka.class));
    }
}
