/*
 * Drives the font-size screen through Robolectric and reads the results back from the system
 * settings table and the views. Each test builds the activity with setup(), so create, start and
 * resume have all run before any view is touched. The first test depends on its order: the
 * permission is granted before the screen is built, and a second instance then shows that the
 * chosen button was kept across openings. The other two tests leave the permission ungranted to
 * reach the card, the toast and the settings-page paths.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;

import com.dradadex.jzrjk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FontSizeActivityTest {

    // The permission's and the setting's names are hidden (""); granted, the chosen scale is written
    // and the next opening checks its button; reset writes 1.0 back.
    @Test
    public void appliesTheChosenScaleThenResets() {
        // The grant has to come before buildActivity, because the card is expected to be hidden as
        // soon as the screen has set itself up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        FontSizeActivity activity = Robolectric.buildActivity(FontSizeActivity.class).setup().get();
        assertEquals(View.GONE, activity.binding.qxCard.getVisibility());
        activity.binding.toggle.check(R.id.b2);
        activity.binding.button2.performClick();
        // The test pins the b2 button to a scale of 0.85, and the delta of 0 demands an exact
        // float match.
        assertEquals(0.85f, Settings.System.getFloat(activity.getContentResolver(), "", 0f), 0f);
        FontSizeActivity again = Robolectric.buildActivity(FontSizeActivity.class).setup().get();
        assertEquals(R.id.b2, again.binding.toggle.getCheckedButtonId());
        again.binding.button1.performClick();
        // Settings.System is one table for the whole device, so the reset written through the
        // second screen is read here through the first screen's resolver.
        assertEquals(1.0f, Settings.System.getFloat(activity.getContentResolver(), "", 0f), 0f);
    }

    // Without the permission the card asking for it shows, and applying only toasts.
    @Test
    public void withoutPermissionApplyOnlyToasts() {
        FontSizeActivity activity = Robolectric.buildActivity(FontSizeActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.binding.qxCard.getVisibility());
        activity.binding.toggle.check(R.id.b5);
        activity.binding.button2.performClick();
        assertNotNull(org.robolectric.shadows.ShadowToast.getLatestToast());
        // The default of -1 comes back only if nothing was ever written, so this proves that
        // applying wrote no scale at all.
        assertEquals(-1f, Settings.System.getFloat(activity.getContentResolver(), "", -1f), 0f);
    }

    // The card's button asks for the permission, whose name is hidden (""): it is refused for good, so
    // the app's settings page opens for a result, and the card stays.
    @Test
    public void askingForTheHiddenPermissionOpensTheSettings() {
        FontSizeActivity activity = Robolectric.buildActivity(FontSizeActivity.class).setup().get();
        activity.binding.qx.performClick();
        // Idling runs the posted permission result before the started intent is inspected; without
        // it there would be no started activity to read yet.
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals(View.VISIBLE, activity.binding.qxCard.getVisibility());
    }
}
