/*
 * Turns a search response into list rows for VideoSearchActivity. On success it dismisses the
 * loading dialog, clears the activity's list and parses the response text as HTML with Jsoup. It
 * then walks nested elements chosen by encoded selectors, stores one map per matching node and
 * installs a fresh VideoSearchAdapter. Every selector, attribute name and map key passes through
 * decode first.
 */
package com.dradadex.app.activity.tools;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.JsonSyntaxException;
import com.dradadex.xk.adapter.VideoSearchAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ActivityVideoSearchBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public final class VideoSearchResultHandler extends ResponseReader {
    public final VideoSearchActivity activity;

    public VideoSearchResultHandler(VideoSearchActivity videoSearchActivity) {
        super(1);
        this.activity = videoSearchActivity;
    }

    /**
     * Lowercase hex pairs become bytes; the first is XORed with 25 and each later one with the
     * previous decoded byte and the code of 'n'. Any exception, including the one an empty input
     * raises at bytes[0], yields an empty string.
     */
    public static String decode(String input) {
        try {
            String hexSource= input;
            int length = hexSource.length() / 2;
            char[] chars = hexSource.toCharArray();
            byte[] bytes = new byte[length];

            for (int i = 0; i < length; i++) {
                int firstNibble = "0123456789abcdef".indexOf(chars[i * 2]);
                int secondNibble = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (firstNibble << 4 | secondNibble);
            }

            byte key = (byte) 'n';
            byte currentByte = (byte) (25 ^ bytes[0]);
            bytes[0] = currentByte;

            for (int i = 1; i < length; i++) {
                currentByte = (byte) (currentByte ^ bytes[i] ^ key);
                bytes[i] = currentByte;
            }

            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(Object object) {
        String json = (String) object;
        // The loading dialog is dismissed first, on success and on failure alike.
        UiHelper.loadingDialog.dismiss();
        // Old rows are dropped before parsing. A caught parse failure therefore leaves the list
        // empty or partly filled, with the previous adapter still in place.
        VideoSearchActivity.getListmap(activity).clear();
        try {
            ArrayList entries = Jsoup.parse(json).select(decode("6a696f722a357765666b74693a2d61676a7d7a617f"));
            for (int i = 0; i < entries.size(); i++) {
                Element jsonItem = (Element) entries.get(i);
                ArrayList children = jsonItem.select(decode("6a696f722a357765666b7469456e58737f66"));
                for (int j = 0; j < children.size(); j++) {
                    Element jsonItem2 = (Element) children.get(j);
                    Element itemNode = jsonItem2.selectFirst(decode("782133696f722a357765666b7469456e4572737661"));
                    // A child without the target node adds no row.
                    if (itemNode != null) {
                        String suffixText = itemNode.attr(decode("7174796d"));
                        String firstText = itemNode.attr(decode("6d73737667"));
                        String secondText = itemNode.attr(decode("7d6b7b7b222c73756060696163"));
                        Element nestedNode = itemNode.selectFirst(decode("6a6d7f612e30776420377f7362"));
                        // A missing nested node gives empty text rather than skipping the row.
                        String nestedText = nestedNode != null ? nestedNode.text() : "";
                        HashMap<String, Object> map = new HashMap();
                        map.put(decode("77616266"), firstText);
                        // This value is a fixed decoded prefix joined with the first attribute
                        // read from the node.
                        map.put(decode("6c6970"), decode("71726e6a6d277b6e366e6e37296c7075796e3923626c") + suffixText);
                        map.put(decode("706a64"), secondText);
                        map.put(decode("776162663a"), nestedText);
                        map.put(decode("7761626639"), decode("ff12760a1f5926335f0c1e61"));
                        VideoSearchActivity.getListmap(activity).add(map);
                    }
                }
            }
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            // A new adapter is built on each success. Item clicks go through a
            // ToolCallbackDispatcher in mode 12 that holds this handler.
            BaseAdapter<HashMap<String, Object>> adapter = new VideoSearchAdapter(VideoSearchActivity.getListmap(activity));
            adapter.setOnItemClickListener(new ToolCallbackDispatcher(12,this));
            activity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onFailure(Exception exception) {
        // Failure only logs and closes the dialog; the list and the adapter keep their previous
        // contents.
        exception.printStackTrace();
        UiHelper.loadingDialog.dismiss();
    }
}
