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
public class BuyerWeifareActivityTest {

    // The api address comes from the launcher list (hidden, none here): the request fails and the
    // screen shows its placeholder with the retry button.
    @Test
    public void aFailedRequestShowsRetry() throws Exception {
        BuyerWeifareActivity activity = Robolectric.buildActivity(BuyerWeifareActivity.class).setup().get();
        DownActivityTest.waitFor(() -> activity.binding.refresh.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.binding.refresh.getVisibility());
        assertFalse(com.dradadex.xk.utils.UiHelper.loadingDialog.isShowing());
    }
}
