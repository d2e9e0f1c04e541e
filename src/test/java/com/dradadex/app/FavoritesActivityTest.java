/*
 * Checks the favourites screen: with nothing stored its list is hidden, and after one entry is
 * stored through FavoriteUtils it lists that entry and opens the game details screen when tapped.
 */
package com.dradadex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    @Test
    public void noFavoritesHidesTheList() {
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        assertEquals(View.GONE, activity.binding.rv.getVisibility());
    }

    // A stored favourite is listed; tapping it opens its details.
    @Test
    public void listsAndOpensAFavourite() {
        HashMap<String, Object> app = new HashMap<>();
        app.put("", "calc");
        // Stored before the screen is built, because the screen reads favourites when it is
        // created.
        com.dradadex.xk.utils.FavoriteUtils.addFavorite(app);
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        assertEquals(1, activity.binding.rv.getAdapter().getItemCount());
        // Measuring and laying out the list creates the row view that performClick needs.
        activity.binding.rv.measure(0, 0);
        activity.binding.rv.layout(0, 0, 1000, 2000);
        activity.binding.rv.getChildAt(0).performClick();
        // Reads the intent the tap started without launching GameDetailsActivity.
        assertEquals(GameDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
