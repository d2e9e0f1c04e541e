/*
 * Drives MainActivity under Robolectric through the MainScreens helper. Each test starts after the
 * launcher data is filled and ends with MainScreens clearing it. The tests cover the
 * tab-to-fragment mapping of the bottom navigation, starting a tool from the home list, and the
 * update sheet. They also cover the starting tab read from StartActivity.config and the two-step
 * exit on back.
 */
package com.dradadex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradadex.app.fragment.FourFragment;
import com.dradadex.app.fragment.OneFragment;
import com.dradadex.app.fragment.ThreeFragment;
import com.dradadex.app.fragment.TwoFragment;
import com.dradadex.jzrjk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before each test, so every activity built below starts from the same filled data.
     */
    @Before
    public void fillTheLaunchersData() {
        MainScreens.fillTheLaunchersData();
    }

    /**
     * Opens on the home tab; the throws clause passes on the InterruptedException that the helper
     * may throw.
     */
    private static MainActivity open() throws InterruptedException {
        return MainScreens.open(R.id.home);
    }

    private static Fragment shown(MainActivity activity) {
        return MainScreens.shown(activity);
    }

    private static void tapTab(MainActivity activity, int id) throws InterruptedException {
        MainScreens.tap(activity, id);
    }

    /**
     * JUnit runs this after each test, failed ones included, to empty what the Before step filled.
     */
    @After
    public void emptyTheLaunchersData() {
        MainScreens.clearTheLaunchersData();
    }

    @Test
    public void eachBottomNavigationItemShowsItsFragment() throws InterruptedException {
        MainActivity activity = open();
        // Home is the fragment shown before any tap.
        assertTrue(shown(activity) instanceof OneFragment);
        tapTab(activity, R.id.tools);
        assertTrue(shown(activity) instanceof TwoFragment);
        tapTab(activity, R.id.find);
        assertTrue(shown(activity) instanceof ThreeFragment);
        tapTab(activity, R.id.about);
        assertTrue(shown(activity) instanceof FourFragment);
        // Returning to home checks that the mapping also holds on a second visit, not only at
        // start.
        tapTab(activity, R.id.home);
        assertTrue(shown(activity) instanceof OneFragment);
    }

    @Test
    public void tappingAToolOfTheHomeStartsItsScreen() throws InterruptedException {
        MainActivity activity = open();
        RecyclerView tools = ((OneFragment) shown(activity)).binding.rv;
        // With the filled data, the home fragment's notice area must be visible.
        assertEquals(View.VISIBLE, ((OneFragment) shown(activity)).binding.noticeContainer.getVisibility());
        // A RecyclerView has no child views until it is measured and laid out, so this 1080x1920
        // pass creates the first item for the click.
        tools.measure(1080, 1920);
        tools.layout(0, 0, 1080, 1920);
        tools.getChildAt(0).performClick();
        // Runs the main-thread work posted by the click, so the started activity is recorded
        // before it is read.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theUpdateSheetShowsWhenTheServersVersionDiffers() throws InterruptedException {
        // The returned activity is not needed; opening it is enough to show the sheet.
        open();
        // the blank version differs from the app's and a blank "force" value makes the sheet uncancelable
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Reads cancelability from the shadow, since Dialog has no public getter for it.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }

    @Test
    public void theConfiguredTabPageOpensFirst() throws InterruptedException {
        // Puts "2" into the shared config before the activity is built, so the viewpager opens on
        // page 2 instead of 0.
        StartActivity.config.put("", "2");
        // Built directly rather than through MainScreens.open, so the configured tab decides the
        // page, not a tapped one.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, activity.binding.viewpager.getCurrentItem());
    }

    @Test
    public void aConfigWithoutTheTabOrTheNoticesOpensOnTheHomeTabWithNoSheet() {
        // With the config emptied, the activity falls back to page 0 and must show no bottom
        // sheet.
        StartActivity.config.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, activity.binding.viewpager.getCurrentItem());
        // Checks every dialog shown during the test, not only the latest one.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof com.google.android.material.bottomsheet.BottomSheetDialog);
        }
    }

    @Test
    public void backAsksOnceThenLeaves() throws InterruptedException {
        MainActivity activity = open();
        // The first back only shows a toast, and the activity stays open.
        activity.onBackPressed();
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // A second back in a row finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
