/*
 * Checks that the first screen throws during creation, because its loading dialog parses a colour
 * from an empty string.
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
public class FirstActivityTest {

    // Its loading dialog parses a hidden colour (Color.parseColor("")): the screen stops at create.
    @Test(expected = StringIndexOutOfBoundsException.class)
    public void theHiddenColourStopsTheScreen() {
        // setup runs create, start and resume; the exception escapes from create and the expected
        // attribute turns it into a pass.
        Robolectric.buildActivity(FirstActivity.class).setup();
    }
}
