/*
 * Timer task whose run, which executes on the Timer's own thread, posts a follow-up step to the UI
 * thread of one of three activities chosen by mode. It also holds a decoder that turns lowercase
 * hex into bytes, undoes a chained XOR and reads the bytes as UTF-8.
 */
package com.dradadex.app;

import com.dradadex.app.activity.tools.ClockActivity;
import com.dradadex.xk.base.BaseActivity;

import java.util.TimerTask;

public final class DelayedUiTask extends TimerTask {
    /**
     * 0 expects a FirstActivity, 1 a StartActivity and any other value a ClockActivity; a mismatch
     * with the stored activity's class throws ClassCastException in run.
     */
    public final int mode;
    public final BaseActivity activity;

    public DelayedUiTask(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decodeHexXorE(final String hexString) {
        try {
            final int len = hexString.length() / 2;
            final char[] chars = hexString.toCharArray();
            final byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4)
                        | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            final byte key = 122;
            // Only the first byte is XORed with its own constant; each later byte is XORed with
            // the previously decoded byte and key, so every byte depends on all before it. Null or
            // empty input fails on length() or data[0], and the catch returns an empty string.
            byte prev = (byte) (data[0] ^ 19);
            data[0] = prev;
            for (int i = 1; i < len; i++) {
                prev = (byte) (prev ^ data[i] ^ key);
                data[i] = prev;
            }
            return new String(data, "UTF-8");
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void run() {
        Object activity_1 = activity;
        switch (mode) {
            case 0:
                final FirstActivity activity_2 = (FirstActivity) activity_1;
                activity_2.runOnUiThread(new androidx.constraintlayout.helper.widget.DeferredRunnableDispatcher(9, this));
                return;
            case 1:
                final StartActivity activity_3 = (StartActivity) activity_1;
                activity_3.runOnUiThread(new androidx.constraintlayout.helper.widget.DeferredRunnableDispatcher(11, this));
                return;
            default:
                final ClockActivity activity_4 = (ClockActivity) activity_1;
                activity_4.runOnUiThread(new androidx.constraintlayout.helper.widget.DeferredRunnableDispatcher(12, this));
                return;
        }
    }
}
