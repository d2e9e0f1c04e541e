/*
 * Starts MovieSearchActivity with and without its text extra. Without a text it shows a toast and
 * leaves the pager with no adapter.
 */
package com.dradadex.xk.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MovieSearchActivityTest {

    @Test
    public void withoutATextItAsksForOne() {
        MovieSearchActivity activity = Robolectric.buildActivity(MovieSearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowToast.getLatestToast());
        // A null adapter shows that no results were set up.
        assertNull(activity.binding.viewPager.getAdapter());
    }

    /**
     * The test passes only if setup throws NullPointerException.
     */
    @Test(expected = NullPointerException.class)
    public void searchingATextStopsAtTheHiddenKeyboardService() {
        // MovieActivity starts this screen with the typed text under a hidden key (""); before it lists the results
        // it hides the keyboard through getSystemService of a hidden name, gets none and stops
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MovieSearchActivity.class).putExtra("", "hero");
        Robolectric.buildActivity(MovieSearchActivity.class, intent).setup();
    }
}
