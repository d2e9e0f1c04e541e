/*
 * Waits for the PianoView to finish loading its sounds, then presses near the lower left of the
 * keyboard. It counts which cached tone files the SoundPool shadow reports as played and expects
 * exactly one.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.chengtao.pianoview.view.PianoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PianoActivityTest {

    // The keyboard loads its 88 tones (52 white keys, then 36 black); a press on a white key plays one tone.
    @Test
    public void aKeyPlaysItsNote() throws Exception {
        PianoActivity activity = Robolectric.buildActivity(PianoActivity.class).setup().get();
        PianoView pv = activity.binding.pv;
        // Loading runs off the main thread. The loop polls every 50 ms, idling the looper each
        // time, for up to 60 s until all 36 black-key sounds are present.
        long end = System.currentTimeMillis() + 60000;
        while (pv.audioUtils.blackKeyMusics.size() < 36 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(36, pv.audioUtils.blackKeyMusics.size());
        // Scrolling to 0 puts the first keys at the left edge, so x = 5 falls on the first key.
        pv.scroll(0);
        long now = SystemClock.uptimeMillis();
        // The press is 5 px from the left and 5 px above the bottom edge, the spot the test relies
        // on to hit a white key.
        pv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, pv.getHeight() - 5, 0));
        int played = 0;
        // Only cache files named with the piano_ prefix count. Each whose path the pool played
        // adds one, so 1 means exactly one tone sounded.
        for (File tone : activity.getCacheDir().listFiles((dir, name) -> name.startsWith("piano_"))) {
            played += shadowOf(pv.audioUtils.pool).wasPathPlayed(tone.getPath()) ? 1 : 0;
        }
        assertEquals(1, played);
    }
}
