/*
 * Binds a PictureColorActivity to a TimedCounter preset with count 2, limit 260, index 0 and
 * timestamp 0.
 */
package com.dradadex.app.activity.tools;

import com.dradadex.xk.utils.TimedCounter;

public final class PictureColorHolder extends TimedCounter {

    public final PictureColorActivity activity;

    public PictureColorHolder(PictureColorActivity activity) {
        this.activity = activity;
        this.count = 2;
        this.limit = 260;
        this.index = 0;
        this.timestamp = 0L;
    }
}
