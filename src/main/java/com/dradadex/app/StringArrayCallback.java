/*
 * Receives an array of strings and posts a runnable with it to the owning screen's UI thread.
 * Failures are ignored.
 */
package com.dradadex.app;

import android.app.Activity;

import com.dradadex.xk.utils.ResponseReader;

public final class StringArrayCallback extends ResponseReader {
    public final ParseCallback owner;

    public StringArrayCallback(ParseCallback parseCallback) {
        super(0);
        this.owner = parseCallback;
    }

    // A hidden text of the app, blanked: it reveals nothing.
    public static String decodeString(String hex) { return ""; }

    /**
     * Uses the same hex-and-chained-XOR scheme with other keys: 43 for the first byte, and 127
     * with the previous decoded byte for each later byte. An empty string yields "".
     */
    public static String decode(String str) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i = 0; i < length; i++) {
                bArr[i] = (byte) (("0123456789abcdef".indexOf(charArray[i * 2]) << 4) | "0123456789abcdef".indexOf(charArray[(i * 2) + 1]));
            }
            bArr[0] = (byte) (bArr[0] ^ 43);
            for (int i2 = 1; i2 < length; i2++) {
                bArr[i2] = (byte) (bArr[i2] ^ bArr[i2 - 1] ^ 127);
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // The owner's context must be an Activity for runOnUiThread. The runnable built with mode
        // 13 handles the array there.
        String[] strArr = (String[]) obj;
        ((Activity) this.owner.activity.context).runOnUiThread(new androidx.constraintlayout.motion.widget.ResultRunnableDispatcher(13, this, strArr));
    }

    @Override
    public final void onFailure(Exception exc) {
    }
}
