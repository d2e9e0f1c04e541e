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
public class AppDetailsActivityTest {

    // The caller passes the app under hidden keys (""), all one extra: its recommend list (hidden) is none,
    // so the hot section hides.
    @Test
    public void opensWithTheCallersApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class).putExtra("", "");
        AppDetailsActivity activity = Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.binding.hot.getVisibility());
    }

    // An empty recommend list (all the extras are that one "[]") hides the hot section as none does.
    @Test
    public void anEmptyRecommendListHidesTheHotSection() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class).putExtra("", "[]");
        AppDetailsActivity activity = Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.binding.hot.getVisibility());
    }

    // The heart stores the app among the favourites.
    @Test
    public void theHeartStoresAFavourite() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class).putExtra("", "");
        AppDetailsActivity activity = Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
        activity.binding.loveCard.performClick();
        assertEquals(1, com.dradadex.xk.utils.FavoriteUtils.getFavorites().size());
    }

    // Download first checks a permission whose name is hidden (""), never granted: the permission dialog shows.
    @Test
    public void downloadAsksForThePermission() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class).putExtra("", "");
        AppDetailsActivity activity = Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
        activity.binding.download.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
