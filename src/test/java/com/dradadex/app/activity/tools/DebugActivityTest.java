/*
 * Follows the path from an uncaught exception to DebugActivity. The installed default handler
 * starts the activity with the stack trace as an extra, and the screen shows that text unchanged.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    // A crash handed to the app's handler starts the screen in a new task with the trace, under the
    // hidden key (""), and the screen shows it.
    @Test
    public void aCrashOpensTheScreenWithItsTrace() {
        // Calling the handler directly, rather than throwing, keeps the test thread alive. Only
        // the start of the trace's first line is checked.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("at line 12"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("").startsWith("java.lang.IllegalStateException: at line 12"));
        // The started intent is reused to build the activity, so the activity reads the very extra
        // that was asserted above.
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra(""), activity.binding.text.getText().toString());
    }
}
