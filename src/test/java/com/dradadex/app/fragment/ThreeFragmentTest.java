package com.dradadex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradadex.app.MainActivity;
import com.dradadex.app.MainScreens;
import com.dradadex.jzrjk.R;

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
        activity = MainScreens.open(R.id.find);
        three = (ThreeFragment) MainScreens.shown(activity);
    }

    @Test
    public void listsTheToolsPageAndOneAPageOfTheLaunchersWebList() {
        // the launcher's web list is empty here: only the tools page
        assertEquals(1, three.binding.viewpager.getAdapter().getItemCount());
    }

    @Test
    public void theIconSharesTheConfig() {
        three.binding.iconCard.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backHasNoPageToGoBackToAndAsksBeforeLeaving() {
        // this tab holds no web page of its own, so back goes to the main screen's ask-then-leave
        activity.onBackPressed();
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
    }
}
