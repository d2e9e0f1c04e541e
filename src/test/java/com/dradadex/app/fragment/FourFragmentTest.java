/*
 * Drives the fourth tab of MainActivity, FourFragment, through its rows: downloads, favorites,
 * sharing, sync, a missing link, the launcher icon choice and the password lock. Before each test,
 * MainScreens fills the launcher's data and opens the tab, and the data is cleared afterwards so
 * tests share none of it. The tap helper clicks a view, drains the main looper and returns the
 * next started intent. The lock helpers read the saved password from shared preferences and type
 * into the latest dialog.
 */
package com.dradadex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.dradadex.app.DownActivity;
import com.dradadex.app.FavoritesActivity;
import com.dradadex.app.MainActivity;
import com.dradadex.app.MainScreens;
import com.dradadex.app.StartActivity;
import com.dradadex.jzrjk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FourFragmentTest {

    private MainActivity activity;
    private FourFragment four;

    @Before
    public void openTheFourthTab() throws InterruptedException {
        // The data is filled before the tab opens, so the opened fragment can find it.
        MainScreens.fillTheLaunchersData();
        activity = MainScreens.open(R.id.about);
        // The cast fails at once if the shown fragment is not a FourFragment.
        four = (FourFragment) MainScreens.shown(activity);
    }

    private Intent tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        // Returns null when nothing was started, which aLinkTheConfigLacksIsRefused relies on;
        // each call also removes the intent it returns from the queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String lock() {
        // the lock's file and key are hidden names (""), as StartActivity reads them
        return activity.getSharedPreferences("", Context.MODE_PRIVATE).getString("", "");
    }

    private void typeAndConfirm(String password) {
        // The password sheet is the latest dialog, and its views are found through its window's
        // decor view because they are not in the fragment's binding.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.TextView) sheet.findViewById(R.id.input_one)).setText(password);
        sheet.findViewById(R.id.button_confirm).performClick();
        // Drains the looper so the confirm handler's saving, toast or dismissal has run before the
        // caller checks.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void emptyTheLaunchersData() {
        // Runs after every test, even a failing one, so filled data never reaches the next test.
        MainScreens.clearTheLaunchersData();
    }

    @Test
    public void downloadsOpensTheDownloads() {
        assertEquals(DownActivity.class.getName(), tap(four.binding.downloads).getComponent().getClassName());
    }

    @Test
    public void favoritesOpensTheFavorites() {
        assertEquals(FavoritesActivity.class.getName(), tap(four.binding.favorites).getComponent().getClassName());
    }

    @Test
    public void shareOffersTheAppsName() {
        Intent chooser = tap(four.binding.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareConfigOffersTheLaunchersConfig() {
        Intent send = tap(four.binding.shareConfig).getParcelableExtra(Intent.EXTRA_INTENT);
        // The config is compared as exact JSON text, so key order and spacing matter here.
        assertEquals("{\"\":\"\"}", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void syncGoesBackToTheLauncher() {
        assertEquals(StartActivity.class.getName(), tap(four.binding.sync).getComponent().getClassName());
    }

    @Test
    public void aLinkTheConfigLacksIsRefused() {
        // Null means no activity was started; the missing link only produces a toast.
        assertNull(tap(four.binding.itemOne));
        assertEquals(activity.getString(R.string.four_no_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theIconSelectorListsTheLaunchersAliasesAndSwitchesToThePickedOne() {
        tap(four.binding.iconSelector);
        android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // There are two rows, one per launcher alias, and index 1 is the second alias.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.four_icon_two), list.getAdapter().getItem(1));
        // Clicks position 1; a null view and an id of 1 are enough to reach the list's click
        // listener.
        list.performItemClick(null, 1, 1);
        PackageManager pm = activity.getPackageManager();
        // Picking the second alias disables the first and enables the second, so only one launcher
        // entry stays active.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(activity, "com.dradadex.app.LauncherOne")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(activity, "com.dradadex.app.LauncherTwo")));
    }

    @Test
    public void thePasswordLockSavesANewPassword() {
        tap(four.binding.passwordLock);
        typeAndConfirm("1234");
        assertEquals("1234", lock());
        // The saved toast confirms that the confirm path ended successfully.
        assertEquals(activity.getString(R.string.four_password_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPasswordIsRefused() {
        tap(four.binding.passwordLock);
        // An empty password is not saved, and the sheet stays open for another try.
        typeAndConfirm("");
        assertEquals("", lock());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void removingTheLockAsksForTheCurrentPassword() {
        tap(four.binding.passwordLock);
        typeAndConfirm("1234");
        // With a lock set, a second tap opens a sheet whose button2 leads to the prompt for the
        // current password.
        tap(four.binding.passwordLock);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        // A wrong current password leaves the lock unchanged; the latest dialog then takes the
        // next attempt.
        typeAndConfirm("9999");
        assertEquals("1234", lock());
        typeAndConfirm("1234");
        assertEquals("", lock());
        // The right password clears the lock and closes the sheet.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
