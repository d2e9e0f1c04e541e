/*
 * Robolectric tests for the main screen's home tab. Before each test, the launcher data is filled
 * with one banner and one recommended app, the main activity is opened on the home item, and the
 * shown fragment is kept. The data is cleared after each test. The tests tap the search card, icon
 * card and a recommended app, and check the banner and the grid layout.
 */
package com.dradadex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dradadex.app.BrowserActivity;
import com.dradadex.app.MainActivity;
import com.dradadex.app.MainScreens;
import com.dradadex.app.SearchAppActivity;
import com.dradadex.jzrjk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OneFragmentTest {

    /**
     * Both fields are set again before every test, so no test sees another's screen.
     */
    private MainActivity activity;
    private OneFragment one;

    @Before
    public void openTheFirstTab() throws InterruptedException {
        // the launcher's banner and recommended apps: one each, its fields under one hidden key
        MainScreens.fillTheLaunchersData();
        activity = MainScreens.open(R.id.home);
        // The fragment shown on the home item is expected to be OneFragment, and this cast fails
        // otherwise.
        one = (OneFragment) MainScreens.shown(activity);
    }

    @After
    public void emptyTheLaunchersData() {
        // Clearing after each test keeps the filled launcher data from reaching other tests.
        MainScreens.clearTheLaunchersData();
    }

    @Test
    public void theSearchOpensTheAppSearch() {
        one.binding.searchCard.performClick();
        // Only the target class of the started intent is compared.
        assertEquals(SearchAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theIconSharesTheConfigUnderAHiddenAction() {
        one.binding.iconCard.performClick();
        // the share intent's action and type are hidden (""): the chooser still opens
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void theLaunchersBannerShows() {
        assertEquals(View.VISIBLE, one.binding.bannerContainer.getVisibility());
    }

    @Test
    public void tappingARecommendedAppOpensItInTheBrowser() {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create its rows; without
        // this, it has no children to tap.
        one.binding.rvHomeRecommend.measure(1080, 1920);
        one.binding.rvHomeRecommend.layout(0, 0, 1080, 1920);
        one.binding.rvHomeRecommend.getChildAt(0).performClick();
        assertEquals(BrowserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRecommendedAppsShowAsAGrid() {
        ((com.dradadex.xk.adapter.HomeRecommendListAdapter) one.binding.rvHomeRecommend.getAdapter()).setLinear(false);
        one.binding.rvHomeRecommend.measure(1080, 1920);
        one.binding.rvHomeRecommend.layout(0, 0, 1080, 1920);
        assertEquals(1, one.binding.rvHomeRecommend.getChildCount());
    }
}
