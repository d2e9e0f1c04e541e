/*
 * Opens the game details screen with and without the caller's extras. With them, the related games
 * request fails and the screen stays open; without them, creation throws a NullPointerException.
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
public class GameDetailsActivityTest {

    // The caller (a game list) passes the game under hidden keys (""), all one extra; the related games
    // request goes to the hidden address and fails quietly.
    @Test
    public void opensWithTheCallersGame() throws Exception {
        // One blank extra stands for the whole game the list screen would pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailsActivity.class).putExtra("", "");
        GameDetailsActivity activity = Robolectric.buildActivity(GameDetailsActivity.class, intent).setup().get();
        // Gives the failing recommend request time to call back, so a crash in its callback would
        // surface before the check.
        DownActivityTest.settle();
        assertFalse(activity.isFinishing());
    }

    // Started without the caller extras it stops at create (its recommend address needs them).
    @Test(expected = NullPointerException.class)
    public void withoutTheCallersExtrasItStops() {
        // With no extras the screen dereferences a missing value while building its recommend
        // address, so setup throws.
        Robolectric.buildActivity(GameDetailsActivity.class).setup();
    }
}
