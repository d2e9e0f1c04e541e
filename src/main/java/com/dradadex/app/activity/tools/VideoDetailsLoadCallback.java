package com.dradadex.app.activity.tools;

import android.content.Intent;

import com.bumptech.glide.ufe99u644ufea9u62c_2;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import collection.NodeList;
import html.Element;
import html.Node;
import selector.SelectorOptions;
import org.jsoup.internal.Normalizer;
import traversal.ViewLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses the details page HTML and starts PlayerActivity for the first matching node whose text
 * matches the pattern.
 */
public final class VideoDetailsLoadCallback extends ResponseReader {
    public final VideoDetailsActivity activity;
    public final HashMap map;

    public VideoDetailsLoadCallback(VideoDetailsActivity activity, HashMap map) {
        super(1);
        this.activity = activity;
        this.map = map;
    }

    /**
     * Same scheme as the other decoders but with this class's own keys. The strings here only
     * decode correctly with these keys.
     */
    public static java.lang.String decode(java.lang.String input) {
        try {
            int len = input.length();
            char[] data = input.toCharArray();
            byte[] bytes = new byte[len / 2];
            for (int i = 0; i + 1 < len; i += 2) {
                bytes[i / 2] = (byte) (("0123456789abcdef".indexOf(data[i]) << 4) | "0123456789abcdef".indexOf(data[i + 1]));
            }
            bytes[0] = (byte) (bytes[0] ^ 4);
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) ((bytes[i] ^ bytes[i - 1]) ^ 39);
            }
            return new java.lang.String(bytes, "UTF-8");
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public final void onSuccess(Object ResponseContent) {
        // The dialog is dismissed before parsing, so it closes even if parsing fails.
        UiHelper.loadingDialog.dismiss();
        Element doc = com.bumptech.glide.ufeb5ufeb1ufeedu639.غطدس((String) ResponseContent);
        String query = decode("7737363c3e23");
        org.jsoup.helper.Validate.notEmpty(query);
        SelectorOptions op = new SelectorOptions(Normalizer.normalize(query), 7, false);
        ArrayList allWithTag = new NodeList();
        // collects every node of doc that matches op into allWithTag
        ViewLocator.traverse(new com.google.android.material.floatingactionbutton.ufe99u644ufea9u62c_2(doc, allWithTag, op, 18), doc);
        // Only the first node whose text matches starts the player, because break stops the loop.
        // If nothing matches, no activity is started.
        for (Object node : allWithTag) {
            String text = ((Node) node).getText();
            Matcher matcher = Pattern.compile(decode("26702039693f3f2d673b2723240f225b5850242c")).matcher(text);
            if (matcher.find()) {
                // group(1) needs the pattern to define a capturing group.
                String group = matcher.group(1);
                Intent intent = new Intent();
                intent.putExtra(decode("712039"), group.replace(decode("58"), ""));
                // Combines a string extra from the launching intent with map's value for the same
                // key. A missing value is concatenated as "null".
                intent.putExtra(decode("703a3a3f2e"), activity.getIntent().getStringExtra(decode("6a282b2f")) + decode("29") + map.get(decode("6a282b2f")));
                intent.putExtra(decode("6d3d38223834"), false);
                intent.setClass(activity.context, PlayerActivity.class);
                activity.startActivity(intent);
                break;
            }
        }
    }

    @Override
    public final void onFailure(Exception e) {
        e.printStackTrace();
        UiHelper.loadingDialog.dismiss();
    }


}
