/*
 * Opens MainActivity on its second tab (R.id.tools) with the launcher's data filled, and checks
 * TwoFragment's pager, its icon and search buttons, its list/grid switch and its first app page.
 * Started activities are read from Robolectric's record of the next started intent and are never
 * launched. isLinear is a static flag that can keep its value from an earlier test, so the layout
 * test compares against the value it finds rather than assuming a starting one.
 */
package com.dradadex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dradadex.app.DownActivity;
import com.dradadex.app.MainActivity;
import com.dradadex.app.MainScreens;
import com.dradadex.app.SearchAppActivity;
import com.dradadex.jzrjk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TwoFragmentTest {

    private MainActivity activity;
    private TwoFragment two;

    @Before
    public void openTheSecondTab() throws InterruptedException {
        MainScreens.fillTheLaunchersData();
        activity = MainScreens.open(R.id.tools);
        two = (TwoFragment) MainScreens.shown(activity);
    }

    @After
    public void emptyTheLaunchersData() {
        MainScreens.clearTheLaunchersData();
    }

    @Test
    public void listsOneAppPageATabOfTheLauncher() {
        // One pager page and one tab, both from the single app page in the launcher's data.
        assertEquals(1, two.binding.viewpager.getAdapter().getItemCount());
        assertEquals(1, two.binding.tabs.getTabCount());
    }

    @Test
    public void theIconOpensTheDownloads() {
        two.binding.iconCard.performClick();
        assertEquals(DownActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSearchOpensTheAppSearch() {
        two.binding.searchCard.performClick();
        assertEquals(SearchAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLayoutButtonSwitchesListAndGrid() {
        boolean before = TwoFragment.isLinear;
        two.binding.layoutType.performClick();
        // The looper is drained so that any work the click posted runs before the flag is read.
        ShadowLooper.idleMainLooper();
        assertEquals(!before, TwoFragment.isLinear);
    }

    @Test
    public void theAppPageFindsNoAddressUnderHiddenArgumentKeysAndStopsTheApp() {
        // The first child fragment of TwoFragment is its one app page.
        AppListFragment page = (AppListFragment) two.getChildFragmentManager().getFragments().get(0);
        // its addresses, position and top apps go in one bundle under hidden keys (""): only the top apps' text is
        // left, so its loading thread finds no address list and stops; the crash handler shows the trace
        assertNull(page.binding.rv.getAdapter());
        // The intent that MainScreens kept from the crash handler carries the stack trace as a
        // string extra.
        assertTrue(MainScreens.crash.getStringExtra("").contains("NullPointerException"));
    }
}
