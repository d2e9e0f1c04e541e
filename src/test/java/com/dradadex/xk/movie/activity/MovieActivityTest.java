/*
 * These Robolectric tests cover the movie activity's category tabs, its search button, and how a
 * category page shows a film that lacks fields. open() sets up the activity and sleeps so a worker
 * thread can build the tabs. It then runs the main looper so the tab setup posted back from that
 * thread is applied. Every test starts from open().
 */
package com.dradadex.xk.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.movie.fragment.MovieCallback;
import com.dradadex.xk.movie.fragment.MovieFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {

    private static MovieActivity open() throws InterruptedException {
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class).setup().get();
        Thread.sleep(300); // the tabs are made on a worker thread, then set on the main one
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void opensItsCategoryTabs() throws InterruptedException {
        MovieActivity activity = open();
        // The view pager should hold six category pages once the posted setup has run.
        assertEquals(6, activity.binding.viewPager.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchStartsTheSearchScreenWithTheText() throws InterruptedException {
        MovieActivity activity = open();
        activity.binding.textInputEditText.setText("hero");
        activity.binding.fab.performClick();
        // Robolectric records the intent passed to startActivity instead of launching it, and this
        // call returns the oldest recorded intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieSearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("hero", started.getStringExtra(""));
    }

    @Test
    public void searchRefusesAnEmptyText() throws InterruptedException {
        MovieActivity activity = open();
        activity.binding.fab.performClick();
        // With the field left empty, a toast is shown and no intent is recorded.
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // A film that has no badge field shows no badge, rather than the text "null".
    @Test
    public void aFilmWithoutItsBadgeFieldShowsNoBadge() throws InterruptedException {
        MovieActivity activity = open();
        // A ViewPager2 fragment adapter tags each page's fragment "f" followed by its item id, so
        // this finds the fragment behind the first tab.
        MovieFragment page = (MovieFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + activity.binding.viewPager.getAdapter().getItemId(0));
        // The callback receives, as if a request had succeeded, an object whose array holds one
        // empty object, that is, a film with no fields at all.
        new MovieCallback(page, page.binding).onSuccess("{\"\":[{}]}");
        // Laying out the list binds its first row, so getChildAt(0) returns a view whose badge can
        // be checked.
        page.binding.rv.measure(1080, 1920);
        page.binding.rv.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, page.binding.rv.getChildAt(0).findViewById(R.id.position).getVisibility());
    }
}
