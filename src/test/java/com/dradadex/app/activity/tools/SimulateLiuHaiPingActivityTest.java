package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.dradadex.jzrjk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import floatview.ViewLocator;

@RunWith(RobolectricTestRunner.class)
public class SimulateLiuHaiPingActivityTest {

    // With the overlay allowed, the show button puts the simulated notch over the screen (its tag is hidden: "").
    @Test
    public void showsTheNotchOverTheScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        SimulateLiuHaiPingActivity activity = Robolectric.buildActivity(SimulateLiuHaiPingActivity.class).setup().get();
        activity.binding.button2.performClick();
        ShadowLooper.idleMainLooper();
        View notch = ViewLocator.findFloatView("");
        assertNotNull(notch);
        assertNotNull(notch.findViewById(R.id.default_left));
    }

    // Shown twice, the notch still hides at one action of the float (its name is hidden: "").
    @Test
    public void aSecondShowStillHidesAtOneAction() {
        ShadowSettings.setCanDrawOverlays(true);
        SimulateLiuHaiPingActivity activity = Robolectric.buildActivity(SimulateLiuHaiPingActivity.class).setup().get();
        activity.binding.button2.performClick();
        activity.binding.button2.performClick();
        ShadowLooper.idleMainLooper();
        activity.sendBroadcast(new android.content.Intent(""));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, ViewLocator.findFloatView("").getVisibility());
    }

    // Without it, no notch shows; the permission's fragment is added to ask for it.
    @Test
    public void withoutTheOverlayAsksFirst() {
        ShadowSettings.setCanDrawOverlays(false);
        SimulateLiuHaiPingActivity activity = Robolectric.buildActivity(SimulateLiuHaiPingActivity.class).setup().get();
        activity.binding.button2.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.findViewById(R.id.default_left));
        assertNotNull(activity.getFragmentManager().findFragmentByTag(activity.getLocalClassName()));
    }

    // The permission button asks for the permission, whose name is hidden (""): it is refused for good,
    // so the app's settings page opens.
    @Test
    public void askingForTheHiddenPermissionOpensTheSettings() {
        SimulateLiuHaiPingActivity activity = Robolectric.buildActivity(SimulateLiuHaiPingActivity.class).setup().get();
        activity.binding.button1.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }
}
