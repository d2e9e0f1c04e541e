/*
 * Detects a quick series of taps on the uptime clock; the caller sets count and limit first.
 */
package com.dradadex.xk.utils;

import android.os.SystemClock;

/**
 * Counts taps that follow each other within limit milliseconds; count of them in a row make a hit.
 */
public class TimedCounter {
    public int count;
    public int limit;
    public int index;
    public long timestamp;

    /** Records a tap; true when it completes count taps in a row, and the row starts over. */
    public boolean tap() {
        long now = SystemClock.uptimeMillis();
        // Example with count 3 and limit 500: taps at 1000, 1300 and 1700 ms give index 1, 2 and
        // 3, so the third tap hits.
        index = (timestamp != 0L && now - timestamp <= limit) ? index + 1 : 1;
        timestamp = now;
        if (index >= count) {
            index = 0;
            timestamp = 0L;
            return true;
        }
        return false;
    }
}
