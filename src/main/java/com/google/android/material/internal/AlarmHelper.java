/*
 * Static wrappers that set a one-shot alarm with RTC_WAKEUP. triggerAtMillis is wall-clock time in
 * milliseconds since the epoch, and the device wakes even when idle. The exact variant fires at
 * that time. The other variant lets the system shift it.
 */
package com.google.android.material.internal;

import android.app.AlarmManager;
import android.app.PendingIntent;

/**
 * The main screen's alarm calls (API 23+), outlined: an exact wake-up alarm, or an inexact one
 * where exact alarms aren't allowed.
 */
public final class AlarmHelper {

    public static void setExactAndAllowWhileIdle(AlarmManager am, long triggerAtMillis, PendingIntent operation) {
        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
    }

    public static void setAndAllowWhileIdle(AlarmManager am, long triggerAtMillis, PendingIntent operation) {
        am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
    }
}
