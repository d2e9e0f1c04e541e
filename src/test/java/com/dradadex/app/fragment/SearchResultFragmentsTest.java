/*
 * These Robolectric tests drive the search activity to one result tab and check how that tab's
 * page ends up. searchAndShow builds and sets up a fresh activity and types "cat" into the search
 * field. It then clicks the first row of the kind list, selects the tab at the given index, and
 * alternates short real sleeps with advancing the main looper so worker threads can post their
 * results back. Every test calls searchAndShow first, because the activity and controller fields
 * are only assigned there.
 */
package com.dradadex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradadex.app.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The search screen's result pages for a typed word: each asks its hidden address, gets no answer and ends its refresh empty. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultFragmentsTest {

    private org.robolectric.android.controller.ActivityController<SearchActivity> screen;
    private SearchActivity activity;

    private void searchAndShow(int page) throws InterruptedException {
        screen = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = screen.get();
        activity.getBinding().searchEdit.setText("cat");
        RecyclerView kinds = activity.getBinding().switchRv;
        // Without a measure and layout pass the RecyclerView has no child views, so getChildAt(0)
        // would have nothing to click.
        kinds.measure(1080, 1920);
        kinds.layout(0, 0, 1080, 1920);
        // every kind's name is hidden (""), so the first one picked opens all the kinds' pages
        kinds.getChildAt(0).performClick();
        // Runs the main-thread work the click posted, so the tabs exist before getTabAt looks them
        // up.
        ShadowLooper.idleMainLooper();
        activity.getBinding().tabs.getTabAt(page).select();
        // Thirty rounds of a 30 ms sleep plus a 200 ms looper advance give about 0.9 s of real
        // time for worker threads and 6 s of looper time for delayed posts.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * A page passes only if it was resumed, its refresh layout is back at None, its list holds no
     * items and the activity is still alive.
     */
    private void assertEndedEmpty(Fragment page, SmartRefreshLayout refresh, RecyclerView list) {
        assertTrue(page.isResumed()); // shown, so its refresh was started
        assertEquals(RefreshState.None, refresh.getState());
        // A list that never received an adapter counts as zero items instead of throwing.
        assertEquals(0, list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theWallShowsNothingForTheWord() throws InterruptedException {
        searchAndShow(6);
        assertEndedEmpty(activity.wallFragment1, activity.wallFragment1.binding.srl, activity.wallFragment1.binding.rv);
    }

    // A load-more that fails asks for the same page the next time.
    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws InterruptedException {
        searchAndShow(6);
        WallFragment wall = activity.wallFragment1;
        WallFragment.loadMorePage(wall, wall.binding, wall.binding.srl);
        // The loop stops as soon as the counter reads 0, or after 30 rounds, so a slow failure
        // path still gets up to 0.9 s of real time.
        for (int i = 0; i < 30 && WallFragment.getPage(wall) != 0; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        // If the loop ran out of rounds, the counter is still not 0 and this assertion reports it.
        assertEquals(0, WallFragment.getPage(wall));
    }

    @Test
    public void theSecondWallShowsNothingForTheWord() throws InterruptedException {
        searchAndShow(7);
        assertEndedEmpty(activity.wallFragment2, activity.wallFragment2.binding.srl, activity.wallFragment2.binding.rv);
    }

    @Test
    public void theStickersShowNothingForTheWord() throws InterruptedException {
        searchAndShow(8);
        assertEndedEmpty(activity.stickerFragment, activity.stickerFragment.binding.srl, activity.stickerFragment.binding.rv);
    }

    @Test
    public void theVxatAppsShowNothingForTheWord() throws InterruptedException {
        searchAndShow(9);
        assertEndedEmpty(activity.vxatAppFragment, activity.vxatAppFragment.binding.srl, activity.vxatAppFragment.binding.rv);
    }

    @Test
    public void theHlxAppsShowNothingForTheWord() throws InterruptedException {
        searchAndShow(10);
        // The hlx pages pass their binding's root as the refresh layout, so their root view must
        // be a SmartRefreshLayout for this call to compile.
        assertEndedEmpty(activity.hlxAppFragment, activity.hlxAppFragment.binding.getRoot(), activity.hlxAppFragment.binding.rv);
    }

    @Test
    public void theHlxPostsShowNothingForTheWord() throws InterruptedException {
        searchAndShow(11);
        assertEndedEmpty(activity.hlxSqAppFragment, activity.hlxSqAppFragment.binding.getRoot(), activity.hlxSqAppFragment.binding.rv);
    }

    // Leaving the search screen releases the music page's player.
    @Test
    public void leavingReleasesTheMusicPlayer() throws InterruptedException {
        searchAndShow(4);
        // The player is taken before teardown so the same object can be checked once the fragment
        // is gone.
        android.media.MediaPlayer player = MusicOneFragment.getMediaPlayer(activity.musicOneFragment);
        // The controller takes the activity through pause, stop and destroy in lifecycle order,
        // which lets the fragment's own teardown run.
        screen.pause().stop().destroy();
        // A MediaPlayer enters the End state only after release() has been called on it.
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END, org.robolectric.Shadows.shadowOf(player).getState());
    }
}
