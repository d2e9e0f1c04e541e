/*
 * Handles a network response that lists the quality channels available for an item, and shows a
 * single-choice dialog of them. onSuccess dismisses the shared loading dialog, parses the JSON
 * string into nested maps using three token types, and tests the channel field for four
 * substrings. Each match adds a display name and a url value at the same index of two parallel
 * lists. The positive button passes those lists and the parsed maps to ChoiceClickListener.
 * onFailure only dismisses the loading dialog.
 */
package com.dradadex.xk.utils;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;

final public class ChannelDialogHandler extends ResponseReader {
    public final Context context;
    public final View view;

    public ChannelDialogHandler(Context context, View view) {
        super(1);
        this.context = context;
        this.view = view;
    }

    // 解码十六进制形式的混淆字符串
    public static String decode(String s) {
        // Same pair-of-hex-digits and chained-XOR scheme as the other decode helpers, but the
        // first byte is XORed with 0x62 and the chain key is 62 (0x3e). It returns "" on any
        // exception.
        try {
            byte k = (byte) 62;
            int len = s.length() / 2;
            char[] charArray = s.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int p = i * 2;
                data[i] = (byte) (("0123456789abcdef".indexOf(charArray[p]) << 4)
                        | "0123456789abcdef".indexOf(charArray[p + 1]));
            }
            data[0] = (byte) (data[0] ^ 0x62);
            for (int i = 1; i < len; i++) {
                data[i] = (byte) (data[i] ^ data[i - 1] ^ k);
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(Object o) {
        // A non-String argument throws ClassCastException, which the catch below does not handle.
        String response = (String) o;
        // Dismissed before parsing, so the loading dialog closes even when parsing fails.
        UiHelper.loadingDialog.dismiss();

        try {
            HashMap<String, Object> map = new Gson().fromJson(response, new RootMapToken().getType());
            // Round-trips each nested value through toJson and fromJson to turn Gson's untyped map
            // value into a HashMap. A missing key serializes as "null" and parses to null, so the
            // next get throws NullPointerException, which is caught below.
            HashMap<String, Object> data = new Gson().fromJson(new Gson().toJson(map.get(decode("063b2b2b"))), new DataMapToken().getType());
            final HashMap<String, Object> channelRoot = new Gson().fromJson(new Gson().toJson(data.get(decode("11223f3730393637"))), new ItemMapToken().getType());
            // String.valueOf turns a missing channel field into "null", which matches none of the
            // checks and leaves both lists empty.
            String channels = String.valueOf(channelRoot.get(decode("04372321322b39")));
            final ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> qualityNames = new ArrayList<>();

            // Each check appends to qualityNames and urls together, so dialog item i corresponds
            // to urls.get(i).
            if (channels.contains(decode("23333434333c")))
            {
                qualityNames.add(decode("844f0978552c8c7534333c"));
                urls.add(decode("503c3e3e"));
            }

            if (channels.contains(decode("2f235d45")))
            {
                qualityNames.add(decode("8b7c0d43482c927e237d"));
                urls.add(decode("513f3c6538237d"));
            }

            if (channels.contains(decode("2f235d3c3d34")))
            {
                qualityNames.add(decode("8478195c5c3f957e237d"));
                urls.add(decode("533d34"));
            }

            if (channels.contains(decode("233e3c4932")))
            {
                qualityNames.add(decode("846d0a584c2e96723e3c"));
                urls.add(decode("5632"));
            }

            String[] strings = qualityNames.toArray(new String[0]);

            AlertDialog alertDialog = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(decode("86620d5d6b3e"), new ChoiceClickListener(this, context, urls, channelRoot, data, view))
                    .setNegativeButton(decode("8754274e6e00"), null)
                    .setSingleChoiceItems(strings, 0, null)
                    .create();

            alertDialog.setTitle(decode("8b48126562227f573751531c"));
            alertDialog.show();

            WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
            // Divides before multiplying, so width is 90% rounded down in steps of 9 pixels: 1080
            // gives 108 * 9 = 972, and 1085 also gives 972.
            params.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            alertDialog.getWindow().setAttributes(params);
        } catch (JsonSyntaxException | NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        UiHelper.loadingDialog.dismiss();
    }
}
