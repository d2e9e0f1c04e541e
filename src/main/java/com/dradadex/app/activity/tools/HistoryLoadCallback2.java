/*
 * Parses a history page into rows for HistoryActivity. The text between two decoded markers is
 * split on a third marker, and each piece is scanned for four fields that fill a fresh map
 * appended to the activity's list. That list then backs a HistoryAdapter set on the RecyclerView
 * with an animated transition, with item clicks routed through ItemCallbackDispatcher under code
 * 16. Success and failure both dismiss UiHelper's loading dialog first.
 */
package com.dradadex.app.activity.tools;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.JsonSyntaxException;
import com.dradadex.xk.adapter.HistoryAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ActivityHistoryBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.HashMap;

public final class HistoryLoadCallback2 extends com.dradadex.xk.utils.ResponseReader {
    public final HistoryActivity activity;
    public HistoryLoadCallback2(HistoryActivity paramActivity) {
        super(1);
        activity = paramActivity;
    }

    // Decodes a hex string whose bytes are chained together with XOR
    public static String decode(String str) {
        try {
            final String hexAlphabet = "0123456789abcdef";
            final int strLen = str.length();
            final int byteLen = strLen / 2;
            final char[] chars = str.toCharArray();
            final byte[] data = new byte[byteLen];
            for (int i = 0; i < byteLen; i++) {
                data[i] = (byte) (
                        (hexAlphabet.indexOf(chars[i * 2]) << 4) |
                                (hexAlphabet.indexOf(chars[i * 2 + 1]))
                );
            }
            // The scheme matches the other decode helpers, but the key character and first-byte
            // constant differ, so a string encoded for one class decodes to different text in
            // another.
            final String key = "\u001d";
            data[0] ^= 0x3f;
            for (int i = 1; i < byteLen; i++) {
                data[i] ^= (byte) key.charAt(0) ^ data[i - 1];
            }
            return new String(data, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @Override
    public final void onSuccess(Object data) {
        final String result = (String) data;
        UiHelper.loadingDialog.dismiss();
        try {
            // substringBetween extracts the section that holds the records, and splitting on the
            // record marker yields one piece per record. String.split treats that marker as a
            // regular expression.
            final String[] split = com.dradadex.xk.utils.UiHelper.substringBetween(result,
                            decode("034515515e12100f1d53024b001c5859000c1550520208165101"),
                            decode("034510024b5e12100f1d53025b161153560f4b01"))
                    .split(decode("034515515e12100f1d53024b001c5859000c155201"));

            final HistoryActivity ctx = activity;
            final int length = split.length;
            // With no pieces the loop is skipped, and the adapter is still set on the list as it
            // stands.
            if (length != 0) {
                String str;
                for (int length2 = split.length, i = 0; i < length2; ++i) {
                    str = split[i];
                    // A new map per piece is required: the list stores references, so reusing one
                    // map would make every row show the last record.
                    HistoryActivity.setMap(ctx, new HashMap<>());
                    HistoryActivity.getMap(ctx).put(decode("4b001915"), com.dradadex.xk.utils.UiHelper.substringBetween(str, decode("030e57154e0d13"), decode("12")));
                    // The second field begins right after the first field's value and its closing
                    // marker, so the first lookup is repeated and its result joined with that
                    // marker to form the opening anchor. If the same value occurs earlier in the
                    // piece, the search anchors there instead.
                    HistoryActivity.getMap(ctx).put(decode("51121115"), com.dradadex.xk.utils.UiHelper.substringBetween(str, com.dradadex.xk.utils.UiHelper.substringBetween(str, decode("030e57154e0d13"), decode("12")) + decode("12"), decode("030e560d57")));
                    // The third field is the extracted text with a fixed decoded prefix in front.
                    HistoryActivity.getMap(ctx).put(decode("561917"), decode("57011d1957") + com.dradadex.xk.utils.UiHelper.substringBetween(str, decode("4c1c0c4302"), decode("1d")));
                    HistoryActivity.getMap(ctx).put(decode("5811"), com.dradadex.xk.utils.UiHelper.substringBetween(str, decode("034510024b5e12100f1d53025b1c0b0d5c01"), decode("030e56100255")));
                    // The list is not cleared here, so each successful load appends its rows to
                    // whatever the list already holds.
                    HistoryActivity.getListMap(ctx).add(HistoryActivity.getMap(ctx));
                }
            }
            // The transition is rooted at the RecyclerView itself, so only changes inside it
            // animate.
            TransitionManager.beginDelayedTransition(ctx.binding.rv, new AutoTransition());
            final BaseAdapter<HashMap<String, Object>> adapter = new HistoryAdapter(HistoryActivity.getListMap(ctx));
            adapter.setOnItemClickListener(new androidx.core.view.inputmethod.ItemCallbackDispatcher(16, this));
            ctx.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Failure only dismisses the dialog; the list and adapter are left as they were.
        UiHelper.loadingDialog.dismiss();
    }
}
