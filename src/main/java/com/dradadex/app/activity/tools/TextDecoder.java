/*
 * Holds one static method that returns an empty string for any hex argument.
 */
package com.dradadex.app.activity.tools;

// The decoder of the hidden texts that PictureCompressor uses: they are blanked, so it reveals nothing.
public final class TextDecoder {

    public static String unscrambleHex(String hex) {
        return "";
    }
}
