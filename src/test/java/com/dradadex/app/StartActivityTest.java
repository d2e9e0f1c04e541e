/*
 * Checks the app's launch setup and StartActivity's no-network dialog. The first test asks the
 * package manager which activity answers MAIN/LAUNCHER in this package. The second walks the
 * dialog's retry and exit buttons, idling the main looper after each click so the work they post
 * runs before the checks.
 */
package com.dradadex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void theLauncherStartsStartActivity() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // queryIntentActivities reads the manifest as Robolectric loaded it. Exactly one match
        // means only one launcher entry is enabled.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        // the launcher entry is FourFragment's enabled icon alias, which opens StartActivity
        assertEquals(StartActivity.class.getName(), found.get(0).activityInfo.targetActivity);
    }

    // The connectivity service is asked for under a hidden name, so the launcher finds no network:
    // its no-network dialog is the result; retry shows it again, exit closes the app.
    @Test
    public void noNetworkDialogRetriesAndExits() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // assertNotSame proves that retry builds and shows a new dialog rather than re-showing the
        // first one.
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        assertFalse(activity.isFinishing());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // isFinishing becomes true once finish() has been called, so the exit button must end the
        // activity, not merely dismiss the dialog.
        assertTrue(activity.isFinishing());
    }
}
