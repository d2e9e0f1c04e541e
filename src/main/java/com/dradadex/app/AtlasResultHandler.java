/*
 * Handles the string response for AtlasActivity. When the response holds a marker string, it
 * slides the rv and fab views into sight, splits the text after the marker into parts and
 * processes each part on a background thread. The kind code set at construction picks the decoder
 * that yields the marker and the dispatcher codes: decode with 7 and 3 for kind 0, and decodeXorB
 * with 8 and 4 otherwise. Failures reported to onFailure are ignored for every kind.
 */
package com.dradadex.app;

import android.view.Gravity;
import android.view.View;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.dradadex.xk.databinding.ActivityAtlasBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.concurrent.Executors;

public final class AtlasResultHandler extends ResponseReader {
    public final int kind;
    public final AtlasActivity activity;

    // A hidden text of the app, blanked: it reveals nothing.
    public static String decodeXorA(String hex) { return ""; }

    // Hex string, first byte XOR 0x25, then each byte chained with the previous decoded byte and 43.
    public static String decodeXorB(String xOr) {
        try {
            // Each byte takes two hex digits, so with an odd length the last digit is dropped. An
            // empty input makes key[0] below throw, and the catch turns that into an empty string.
            int n = xOr.length() / 2;
            char[] hdec = xOr.toCharArray();
            byte[] key = new byte[n];
            for (int i = 0; i < n; i++) {
                // A digit's value is its position in the lowercase digit table, so "4a" becomes
                // 4<<4 | 10 = 0x4A.
                key[i] = (byte) ((("0123456789abcdef".indexOf(hdec[i * 2]) << 4) | "0123456789abcdef".indexOf(hdec[(i * 2) + 1])) & 255);
            }
            byte key2 = 43;
            key[0] = (byte) (key[0] ^ 37);
            for (int i2 = 1; i2 < n; i2++) {
                // key[i2 - 1] already holds the decoded previous byte, so the chain must run left
                // to right; for bytes 0x41, 0x42 the first becomes 0x41^0x25 = 0x64 and the second
                // 0x64^0x42^0x2B = 0x0D.
                key[i2] = (byte) ((key[i2 - 1] ^ key[i2]) ^ key2);
            }
            // Byte sequences that aren't valid UTF-8 decode with replacement characters rather
            // than throwing.
            return new String(key, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Hex string, first byte XOR 5, then each byte chained with the previous decoded byte and 46.
    public static String decode(String xOr) {
        // Follows the same steps as decodeXorB but with 5 and 46, so the two decoders give
        // different text for the same input.
        try {
            int n = xOr.length() / 2;
            char[] hdec = xOr.toCharArray();
            byte[] key = new byte[n];
            for (int i = 0; i < n; i++) {
                key[i] = (byte) ((("0123456789abcdef".indexOf(hdec[i * 2]) << 4) | "0123456789abcdef".indexOf(hdec[(i * 2) + 1])) & 255);
            }
            byte key2 = 46;
            key[0] = (byte) (key[0] ^ 5);
            for (int i2 = 1; i2 < n; i2++) {
                key[i2] = (byte) ((key[i2 - 1] ^ key[i2]) ^ key2);
            }
            return new String(key, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public AtlasResultHandler(AtlasActivity atlasActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = atlasActivity;
    }

    private void ignoreFailure(Exception exception) {
    }

    private void ignoreError(Exception exception) {
    }

    @Override
    public final void onSuccess(Object obj) {
        String obj2;
        switch (this.kind) {
            case 0:
                // The cast sits outside the try, so a non-String result throws out of onSuccess
                // instead of being logged.
                obj2 = (String) obj;
                AtlasActivity atlasActivity = this.activity;
                try {
                    // Nothing changes on screen unless the marker is present.
                    if (obj2.contains(decode("6d322e2a"))) {
                        // The transition has to begin before the visibility changes so that they
                        // animate in from the bottom over 400 ms.
                        TransitionManager.beginDelayedTransition(atlasActivity.binding.getRoot(), new Slide(Gravity.BOTTOM).setDuration(400));
                        atlasActivity.binding.rv.setVisibility(View.VISIBLE);
                        atlasActivity.binding.fab.setVisibility(View.VISIBLE);

                        // The text UiHelper.substringBetween returns for the marker and an empty
                        // end bound is split on the same marker. Each part goes to its own task on
                        // a newly created cached thread pool.
                        for (String part : UiHelper.substringBetween(obj2, decode("6d322e2a"), "").split(decode("6d322e2a"))) {
                            Executors.newCachedThreadPool().execute(new androidx.constraintlayout.motion.widget.ResultRunnableDispatcher(7, this, part));
                        }

                        ((ActivityAtlasBinding) this.activity.binding).fab.setOnClickListener(new com.google.android.material.sidesheet.ScreenClickDispatcher(3, this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                obj2 = (String) obj;
                atlasActivity = this.activity;
                try {
                    // Same flow as kind 0, but the marker comes from decodeXorB and the dispatcher
                    // codes are 8 and 4.
                    if (obj2.contains(decodeXorB("4d372b2f"))) {
                        TransitionManager.beginDelayedTransition(atlasActivity.binding.getRoot(), new Slide(Gravity.BOTTOM).setDuration(400));
                        atlasActivity.binding.rv.setVisibility(View.VISIBLE);
                        atlasActivity.binding.fab.setVisibility(View.VISIBLE);

                        for (String part : UiHelper.substringBetween(obj2, decodeXorB("4d372b2f"), "").split(decodeXorB("4d372b2f"))) {
                            Executors.newCachedThreadPool().execute(new androidx.constraintlayout.motion.widget.ResultRunnableDispatcher(8, this, part));
                        }

                        ((ActivityAtlasBinding) this.activity.binding).fab.setOnClickListener(new com.google.android.material.sidesheet.ScreenClickDispatcher(4, this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        // Every kind drops the failure, so a failed request leaves the views unchanged.
        switch (this.kind) {
            case 0:
            default:
        }
    }

}
