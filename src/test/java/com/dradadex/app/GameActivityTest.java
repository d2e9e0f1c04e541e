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
public class GameActivityTest {

    // Six game lists, one tab each (titles and addresses hidden, "").
    @Test
    public void showsSixTabs() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals(6, activity.binding.tab.getTabCount());
    }

    // Turning the screen recreates it: the pager drops the old pages and shows the new ones.
    @Test
    public void turningTheScreenKeepsItsTabs() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals(6, activity.binding.tab.getTabCount());
    }
}
