/*
 * Handles the page returned after a search is submitted. It cuts a cookie-like fragment out of the
 * response, then queues a second request whose URL is derived from the activity's URL. That
 * request's parameters carry a value from the fragment and the current search text, and
 * SearchAppLoadCallback answers it.
 */
package com.dradadex.app;

import android.webkit.WebSettings;

import request.RequestBuilder;
import app.floatwindow.CallbackDispatcher;

import com.dradadex.xk.databinding.ActivitySearchAppBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

public final class SearchSubmitCallback extends ResponseReader {
    public final SearchAppActivity activity;
    public final int mode;

    public SearchSubmitCallback(SearchAppActivity activity, int mode) {
        super(1);
        this.activity = activity;
        this.mode = mode;
    }

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decode(final String hexString) {
        try {
            // Same hex-and-chained-XOR scheme as the other decoders, with its own two constants;
            // null or empty input returns an empty string through the catch.
            final int len = hexString.length() / 2;
            final char[] chars = hexString.toCharArray();
            final byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4)
                        | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            final byte key = 85;
            byte prev = (byte) (data[0] ^ 123);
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
    public void onSuccess(Object data) {
        final String responseStr = (String) data;
        final SearchAppActivity activity_1 = activity;
        // Any exception while extracting values or building the request is only logged, so no
        // follow-up request is made.
        try {
            String cookieString = UiHelper.substringBetween(responseStr, decode("1d464e58424853541b06797a4a4952095407"), decode("9e14400c0944"));
            RequestBuilder request_1 = CallbackDispatcher.newListHolder();
            request_1.url = decode("13495551") + UiHelper.substringBetween(SearchAppActivity.getUrl(activity_1), decode("13495551"), decode("5518595717")) + decode("551859571709435146445e1209080b4d4d");
            String cookieValue = UiHelper.substringBetween(cookieString, decode("5c014f5b5c1c48"), decode("5c5e"));
            // Every occurrence of one decoded string is stripped from the value before it becomes
            // a parameter.
            request_1.addParam(decode("084f5b5c"), cookieValue.replace(decode("5c"), ""));
            // The search text is read when the response arrives, so any edit made after submitting
            // is what gets sent.
            request_1.addParam(decode("0c46"), String.valueOf(activity_1.binding.searchText.getText()));
            request_1.addHeader(decode("0e5343420a1953575e4f"), WebSettings.getDefaultUserAgent(activity_1.context));
            request_1.build().enqueue(new SearchAppLoadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Failures are only logged; no dialog is dismissed and no retry is made.
        e.printStackTrace();
    }
}
