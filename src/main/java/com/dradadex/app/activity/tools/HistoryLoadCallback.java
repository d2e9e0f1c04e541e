/*
 * Handles the reply to a history request. On success it cuts the response text into pieces, turns
 * each piece into a map of four extracted fields, and shows the list in a two-column staggered
 * grid; on failure it only closes the loading dialog. Every marker and map key is rebuilt at call
 * time by decode. The rows live in the activity's map and list, which each success clears and
 * refills.
 */
package com.dradadex.app.activity.tools;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.JsonSyntaxException;
import com.dradadex.xk.adapter.HistoryAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ActivityHistoryBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.HashMap;

public final class HistoryLoadCallback extends ResponseReader {

    public final HistoryActivity activity;

    public HistoryLoadCallback(HistoryActivity activity) {
        super(1);
        this.activity = activity;
    }

    // Decodes a hex string whose bytes are XOR-chained with a fixed key.
    public static String decode(String hex) {
        try {
            int byteLen = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] bytes = new byte[byteLen];
            for (int i = 0; i < byteLen; i++) {
                int high = "0123456789abcdef".indexOf(hexChars[2 * i]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[2 * i + 1]);
                bytes[i] = (byte) (high | low);
            }
            byte key = (byte) 51;
            byte xorKey = (byte) 35;
            bytes[0] = (byte) (bytes[0] ^ xorKey);
            for (int i = 1; i < byteLen; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(final Object responseBody) {
        final HistoryActivity activity = this.activity;
        // Dismissing first means the dialog closes even when the parsing below throws.
        UiHelper.loadingDialog.dismiss();
        try {
            // Clearing both collections first makes a repeated success replace the rows instead of
            // appending to them.
            HistoryActivity.getMap(activity).clear();
            HistoryActivity.getListMap(activity).clear();
            // The text between a start marker and an end marker is split on a separator, and each
            // piece becomes one row.
            for (String video : UiHelper.substringBetween(
                    (String) responseBody,
                    decode("1f6b3b7f703c3e21337d2c652e3276772e223b7e7c2c26387f2f"),
                    decode("1f6b3e2c65703c3e21337d2c75383f7d7821652f"))
                    .split(decode("1f6b3b7f703c3e21337d2c652e3276772e223b7c2f"))) {
                // A new map per piece is needed because the list holds references; reusing one map
                // would repeat the last row everywhere.
                HistoryActivity.setMap(activity, new HashMap<>());
                HistoryActivity.getMap(activity).put(decode("572e373b"),
                        UiHelper.substringBetween(video, decode("1f20793b60233d"), decode("0e")));
                // This field starts right after the first field's value plus its end marker, so it
                // depends on that earlier extraction.
                HistoryActivity.getMap(activity).put(decode("4d3c3f3b"),
                        UiHelper.substringBetween(video,
                                UiHelper.substringBetween(video, decode("1f20793b60233d"), decode("0e"))
                                        + decode("0e"),
                                decode("1f20782379")));
                // This value is a fixed decoded prefix joined to the extracted text.
                HistoryActivity.getMap(activity).put(decode("4a3739"),
                        decode("4b2f333779") + UiHelper.substringBetween(video, decode("5032226d2c"), decode("01")));
                HistoryActivity.getMap(activity).put(decode("443f"),
                        UiHelper.substringBetween(video, decode("1f6b3e2c65703c3e21337d2c75322523722f"), decode("1f20783e2c7b")));
                HistoryActivity.getListMap(activity).add(HistoryActivity.getMap(activity));
            }
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            BaseAdapter<HashMap<String, Object>> historyAdapter = new HistoryAdapter(HistoryActivity.getListMap(activity));
            historyAdapter.setOnItemClickListener(new androidx.core.view.inputmethod.ItemCallbackDispatcher(17, this));
            // Two spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL.
            activity.binding.rv.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
            activity.binding.rv.setAdapter(historyAdapter);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught; other runtime errors leave the method, with the
            // dialog already closed.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception t) {
        // Failure closes the dialog but keeps the rows from any earlier success.
        UiHelper.loadingDialog.dismiss();
    }
}
