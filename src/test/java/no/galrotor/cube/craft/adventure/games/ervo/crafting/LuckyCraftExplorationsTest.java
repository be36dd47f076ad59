/*
 * Checks that launching LuckyCraftExplorations asks for AnYungiOka to be started. It reads
 * Robolectric's record of started services, so the service itself never runs.
 */
package no.galrotor.cube.craft.adventure.games.ervo.crafting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuckyCraftExplorationsTest
{
    @Test
    public void launchStartsTheUnpackService()
    {
        LuckyCraftExplorations activity = Robolectric.setupActivity(LuckyCraftExplorations.class);
        // Returns the earliest recorded start not yet consumed, which here is the one issued from
        // onCreate.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(AnYungiOka.class.getName(), started.getComponent().getClassName());
    }
}
