/*
 * Handles a text response in one of two modes fixed at construction. Mode 0 casts it to String and
 * does nothing more. Any other mode cuts the text between two decoded markers out of the response,
 * makes it the shared MediaService player's data source and starts asynchronous preparation.
 */
package com.dradadex.app;

import com.dradadex.music.notification.MediaService;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.io.IOException;

public final class AvatarRefreshCallback extends ResponseReader {
    public final int mode;

    public AvatarRefreshCallback(int i) {
        super(1);
        this.mode = i;
    }

    // Hex-decodes the input, then undoes a chained XOR over the bytes
    public static String decode(String s) {
        try {
            // Two lowercase hex digits make one byte and an odd trailing character is ignored; an
            // empty input throws at data[0] below, and the catch turns that into an empty string.
            int len = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = (byte) ((("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[(i * 2) + 1])));
            }
            byte key = (byte) 126;
            byte prev = (byte) (data[0] ^ 0x18);
            data[0] = prev;
            for (int i = 1; i < len; i++) {
                // Each output byte is the previous output byte XOR this input byte XOR the key, so
                // decoding must run strictly left to right.
                prev = (byte) (prev ^ data[i] ^ key);
                data[i] = prev;
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                String htmlContent = (String) obj;
                return;
            default:
                String htmlContent2 = (String) obj;

                try {
                    MediaService.getPlayer().setDataSource(UiHelper.substringBetween(htmlContent2, decode("6d79602f"), decode("12")));
                    // prepareAsync comes after setDataSource because the player needs a source
                    // before it can prepare; an IllegalStateException or IOException from either
                    // call is printed and the response is dropped.
                    MediaService.getPlayer().prepareAsync();
                } catch (IllegalStateException | IOException e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Both modes only print the exception, so a failed request leaves the player untouched.
        switch (this.mode) {
            case 0:
                e.printStackTrace();
                return;
            default:
                e.printStackTrace();
                return;
        }
    }
}
