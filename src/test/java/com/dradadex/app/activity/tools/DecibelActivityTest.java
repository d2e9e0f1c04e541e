/*
 * Tests the permission dialog DecibelActivity shows at start. The positive button requests the
 * permissions; none are granted, and the screen stays open with its level at 0 dB. The negative
 * button finishes the screen.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DecibelActivityTest {

    // The permissions' names are hidden (""): asked from the dialog, they are refused, and the screen
    // stays open without recording (its level stays at 0).
    @Test
    public void askedPermissionsAreRefused() {
        DecibelActivity activity = Robolectric.buildActivity(DecibelActivity.class).setup().get();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling 100 ms gives any posted level updates a chance to run, so a 0 dB reading means no
        // recording happened rather than not happened yet.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
        // The level is read from compassServant's content description, formatted as a number
        // followed by " dB".
        assertEquals("0 dB", activity.binding.compassServant.getContentDescription().toString());
    }

    // Without the permissions the screen asks for them in a dialog; its negative button closes the screen.
    @Test
    public void withoutPermissionAsksThenCloses() {
        DecibelActivity activity = Robolectric.buildActivity(DecibelActivity.class).setup().get();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
