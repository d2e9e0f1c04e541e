/*
 * Tests TaskActivity's code check. A value put into the static StartActivity.config before launch
 * is the expected code. A matching entry creates a marker file and finishes the screen; an empty
 * or different entry does neither. Each test clears config at its end because the map outlives the
 * activity.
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
public class TaskActivityTest {

    // The launcher config (hidden keys, "") holds the task code; the file named by it marks the task done.
    private TaskActivity open() {
        StartActivity.config.put("", "code42");
        return Robolectric.buildActivity(TaskActivity.class).setup().get();
    }

    @Test
    public void theRightCodeMarksTheTaskDone() {
        TaskActivity activity = open();
        activity.binding.searchEdit.setText("code42");
        activity.binding.button1.performClick();
        // The checked path is getFilesDir() with the code appended directly, with no separator,
        // e.g. …/filescode42, and the test looks for exactly that path.
        assertTrue(new java.io.File(activity.getFilesDir() + "code42").exists());
        assertTrue(activity.isFinishing());
        StartActivity.config.clear();
    }

    @Test
    public void anEmptyOrWrongCodeIsRefused() {
        TaskActivity activity = open();
        // The first click has an empty field and the second a wrong code. Neither may create a
        // file or finish the screen.
        activity.binding.button1.performClick();
        activity.binding.searchEdit.setText("other");
        activity.binding.button1.performClick();
        assertFalse(new java.io.File(activity.getFilesDir() + "other").exists());
        assertFalse(activity.isFinishing());
        StartActivity.config.clear();
    }
}
