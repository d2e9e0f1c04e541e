/*
 * Converts density-independent sizes to whole pixels for views built in code.
 */
package helper;

import android.content.Context;

/**
 * Sizes for views drawn in code, and the badge texts.
 */
public final class DisplayHelper {

    // Hidden text: left blank, like the other decoders
    public static String decryptString(String hex) {
        return "";
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
