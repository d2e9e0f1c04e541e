package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HotSearchActivityTest {

    // The lists' addresses are hidden (""): the refresh on opening fails and the refresh layout stops.
    @Test
    public void refreshFailsOnTheHiddenAddress() {
        HotSearchActivity activity = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, activity.binding.srl.getState());
    }

    // A tab chosen loads its own list again: the refresh starts, then stops as it fails.
    @Test
    public void aChosenTabRefreshesItsList() {
        HotSearchActivity activity = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        activity.binding.tabs.getTabAt(2).select();
        assertNotEquals(RefreshState.None, activity.binding.srl.getState());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, activity.binding.srl.getState());
    }
}
