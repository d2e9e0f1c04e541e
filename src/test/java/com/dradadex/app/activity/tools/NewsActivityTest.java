/*
 * Checks NewsActivity under Robolectric in three areas. The first is the load started as the
 * screen opens, whose end must close the loading dialog and leave the news text empty. The second
 * is the toggle group that shows one of two layouts at a time. The third is the options menu's
 * first item, which must start DownActivity. Tests that depend on the load idle the main looper
 * after setup so its outcome is delivered first.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.utils.UiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    // The news address is hidden (""): the load fails on opening, the loading dialog closes, the texts stay empty.
    @Test
    public void loadFailsOnTheHiddenAddress() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // The load's outcome reaches the main thread only when the looper runs. Without this, the
        // dialog check could read a state from before it.
        ShadowLooper.idleMainLooper();
        assertFalse(UiHelper.loadingDialog.isShowing());
        assertEquals("", activity.binding.news.getText().toString());
    }

    // The toggle switches between the two pages.
    @Test
    public void toggleSwitchesThePages() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // check() fires the group's change listener, which swaps the layouts: b2 hides linear1 and
        // shows linear2.
        activity.binding.toggle.check(R.id.b2);
        assertEquals(View.GONE, activity.binding.linear1.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.linear2.getVisibility());
        // Checking b1 again must restore the first layout, so the switch works both ways.
        activity.binding.toggle.check(R.id.b1);
        assertEquals(View.VISIBLE, activity.binding.linear1.getVisibility());
        assertEquals(View.GONE, activity.binding.linear2.getVisibility());
    }

    // The menu's download item (its title and the one compared are both "") queues the news picture,
    // whose address is the empty map's "null", and opens the downloads.
    @Test
    public void downloadOpensTheDownloads() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The menu created during setup is reached through the shadow, and its item 0 is passed
        // straight to onOptionsItemSelected.
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().getItem(0));
        // Only the target class of the started intent is compared, not its data or extras.
        assertEquals(com.dradadex.app.DownActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
