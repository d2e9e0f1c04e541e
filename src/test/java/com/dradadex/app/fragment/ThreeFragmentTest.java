/*
 * Opens MainActivity on its third tab (R.id.find) with the launcher's data filled by MainScreens,
 * and checks that tab's ThreeFragment: its page count, a tapped link, the share chooser and the
 * back key. The setup puts exactly one entry into StartActivity.webList before the activity opens,
 * which is what gives the pager its second page. The teardown clears the launcher's static data so
 * that it does not carry into the next test.
 */
package com.dradadex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dradadex.app.BrowserActivity;
import com.dradadex.app.MainActivity;
import com.dradadex.app.MainScreens;
import com.dradadex.app.StartActivity;
import com.dradadex.jzrjk.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThreeFragmentTest {

    private MainActivity activity;
    private ThreeFragment three;

    @Before
    public void openTheThirdTab() throws InterruptedException {
        MainScreens.fillTheLaunchersData();
        // the launcher's web list: one page (its hidden title and its links under one key) holding one link
        StartActivity.webList.clear();
        StartActivity.webList.add(new HashMap<>(Map.of("", List.of(Map.of("", "")))));
        // The list is filled before the activity opens, so the tab built during open already sees
        // the one page.
        activity = MainScreens.open(R.id.find);
        three = (ThreeFragment) MainScreens.shown(activity);
    }

    @After
    public void emptyTheLaunchersData() {
        MainScreens.clearTheLaunchersData();
    }

    @Test
    public void listsTheToolsPageAndOneAPageOfTheLaunchersWebList() {
        // Two pages: the fixed tools page plus one for the single webList entry.
        assertEquals(2, three.binding.viewpager.getAdapter().getItemCount());
    }

    @Test
    public void tappingALinkOfAWebPageOpensTheBrowser() throws InterruptedException {
        // Selecting tab 1 brings up the web page; if the activity holds several RecyclerFragments,
        // the last one found is used.
        MainScreens.select(three.binding.tabs.getTabAt(1));
        RecyclerFragment page = null; // this tab's pages are kept by the activity
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecyclerFragment) page = (RecyclerFragment) fragment;
        }
        // Laid out by hand so that row 0 exists to be clicked.
        page.binding.rv.measure(1080, 1920);
        page.binding.rv.layout(0, 0, 1080, 1920);
        page.binding.rv.getChildAt(0).performClick();
        // the link's kind is a hidden name ("") and so is the blank the launcher sent: the in-app browser opens it
        assertEquals(BrowserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theIconSharesTheConfig() {
        // The share goes through a chooser, so only the wrapping ACTION_CHOOSER intent is checked,
        // not its target.
        three.binding.iconCard.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backHasNoPageToGoBackToAndAsksBeforeLeaving() {
        // this tab holds no web page of its own, so back goes to the main screen's ask-then-leave
        activity.onBackPressed();
        // A toast shown while the activity keeps running means the back press only asked and did
        // not leave.
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
    }
}
