/*
 * A Robolectric test that calls AppNotificationReceiver.onReceive directly with the notification
 * permission granted, then asserts that the notification manager's shadow recorded no
 * notification.
 */
package com.dradadex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppNotificationReceiverTest {

    @Test
    public void theScheduledNotificationPostsNothingUnderAHiddenPermission() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting POST_NOTIFICATIONS rules that permission out as the reason nothing is posted;
        // the shadow's size then counts every notification posted during this test.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // MainActivity's alarm sends the title, text and link under hidden keys (""): the last one put is left
        new AppNotificationReceiver().onReceive(app, new Intent(app, AppNotificationReceiver.class).putExtra("", "title"));
        // the permission it checks first is a hidden name no app holds, so it stops before posting
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
