/*
 * Turns the text bodies of HTTP responses into screen updates for a set of tool activities, with
 * one handler class serving every screen. Each instance carries a kind number and a target object.
 * onSuccess and onFailure switch on that number, cast the target to the activity or callback that
 * kind expects, and fill its views or stored maps. Text constants such as JSON keys, markers, CSS
 * selectors and URL parts are kept as hex strings and turned back into text at call time by the
 * static decode helpers, which share one byte routine and differ only in their two constants.
 * Success and failure paths close the shared loading dialog in UiHelper, except where kind 0
 * starts a follow-up request.
 */
package com.dradadex.app.activity.tools;

import android.text.Html;
import android.view.View;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.adapter.PagerAdapter;
import com.dradadex.app.fragment.VideoListFragment;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import transform.RoundedCornersTransform;
import app.request.GetRequestBuilder;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class ResultHandler extends ResponseReader {
    /**
     * Selects the branch in both callbacks: 0 to 9 each have their own case, and any other value
     * falls to the default branch, which treats the target as a WebCodeActivity.
     */
    public final int kind;
    /**
     * The screen or callback the result goes to. Its runtime type must match the kind, since each
     * branch casts it and a mismatch throws ClassCastException.
     */
    public final Object target;

    /**
     * Stores kind and target unchanged with no checks, so a wrong pairing only shows once a
     * callback runs.
     */
    public ResultHandler(int kind, Object target) {
        // Passes 1 to the ResponseReader constructor for every instance, whatever the kind.
        super(1);
        this.kind = kind;
        this.target = target;
    }

    // Hex-decodes the input and undoes a chained XOR with a fixed key.
    public static String decode(String hex) {
        try {
            // Two hex characters make one byte, so an odd trailing character is ignored. An empty
            // input gives size 0, and the bytes[0] access below then throws, which the catch turns
            // into an empty string.
            int size = hex.length() / 2;
            byte[] bytes = new byte[size];
            char[] chars = hex.toCharArray();
            for (int i = 0; i < size; i++) {
                // Only lowercase hex digits are found. Any other character makes indexOf return
                // -1, which is not rejected but ORs into a wrong byte value.
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }
            byte key = (byte) 10;
            // The first byte is unmasked with its own constant, then each later byte is XORed with
            // the previous decoded byte and the key. Example with input "0a0b": bytes 0x0a and
            // 0x0b, the first becomes 0x0a^0x0f = 0x05, and the second becomes 0x05^0x0b^0x0a =
            // 0x04.
            byte prev = (byte) (bytes[0] ^ 0xf);
            bytes[0] = prev;
            for (int i = 1; i < size; i++) {
                // prev holds the decoded byte, not the raw one, so one wrong input byte also
                // changes every byte after it.
                byte current = (byte)(prev ^ bytes[i] ^ key);
                bytes[i] = current;
                prev = current;
            }
            // Byte sequences that are not valid UTF-8 become replacement characters rather than
            // raising an error.
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are logged and reported as an empty string, so callers get "" instead of an
            // exception and use it as a key, marker or URL part as is.
            return "";
        }
    }

    /**
     * Same byte routine as decode, with key 100 and first-byte mask 0x2e. Kind 5 uses it for its
     * JSON keys and separator.
     */
    public static String decodeHexXor100(String hex) {
        try {
            int size = hex.length() / 2;
            byte[] bytes = new byte[size];
            char[] chars = hex.toCharArray();
            for (int i = 0; i < size; i++) {
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }
            byte key = (byte) 100;
            byte prev = (byte) (bytes[0] ^ 0x2e);
            bytes[0] = prev;
            for (int i = 1; i < size; i++) {
                byte current = (byte)(prev ^ bytes[i] ^ key);
                bytes[i] = current;
                prev = current;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same routine with key 72 and first-byte mask 0x7c. Kind 4 uses it for its JSON keys, its
     * separator and one fixed display text.
     */
    public static String decodeHexXor72(String hex) {
        try {
            int size = hex.length() / 2;
            byte[] bytes = new byte[size];
            char[] chars = hex.toCharArray();
            for (int i = 0; i < size; i++) {
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }
            byte key = (byte) 72;
            byte prev = (byte) (bytes[0] ^ 0x7c);
            bytes[0] = prev;
            for (int i = 1; i < size; i++) {
                byte current = (byte)(prev ^ bytes[i] ^ key);
                bytes[i] = current;
                prev = current;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same routine with key 68 and first-byte mask 0x26. Kind 9 uses it for its two CSS selectors.
     */
    public static String decodeHexXor68(String hex) {
        try {
            int size = hex.length() / 2;
            byte[] bytes = new byte[size];
            char[] chars = hex.toCharArray();
            for (int i = 0; i < size; i++) {
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }
            byte key = (byte) 68;
            byte prev = (byte) (bytes[0] ^ 0x26);
            bytes[0] = prev;
            for (int i = 1; i < size; i++) {
                byte current = (byte)(prev ^ bytes[i] ^ key);
                bytes[i] = current;
                prev = current;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same routine with key 58 and first-byte mask 0x5e. Kind 7 uses it for its selectors,
     * fallback texts and subtitle prefix.
     */
    public static String decodeHexXor58(String hex) {
        try {
            int size = hex.length() / 2;
            byte[] bytes = new byte[size];
            char[] chars = hex.toCharArray();
            for (int i = 0; i < size; i++) {
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }
            byte key = (byte) 58;
            byte prev = (byte) (bytes[0] ^ 0x5e);
            bytes[0] = prev;
            for (int i = 1; i < size; i++) {
                byte current = (byte)(prev ^ bytes[i] ^ key);
                bytes[i] = current;
                prev = current;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same routine with key 19 and first-byte mask 0x41. Kind 8 uses it for its markers, the
     * intent extra name and the URL suffix.
     */
    public static String decodeHexXor19(String hex) {
        try {
            int size = hex.length() / 2;
            byte[] bytes = new byte[size];
            char[] chars = hex.toCharArray();
            for (int i = 0; i < size; i++) {
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }
            byte key = (byte) 19;
            byte prev = (byte) (bytes[0] ^ 0x41);
            bytes[0] = prev;
            for (int i = 1; i < size; i++) {
                byte current = (byte)(prev ^ bytes[i] ^ key);
                bytes[i] = current;
                prev = current;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Runs the same routine on a fixed four-byte constant with key 12 and first-byte mask 0x21.
     * Kind 1 uses the result as the top-level JSON key whose value it forwards.
     */
    public static String neteaseResponseKey() {
        try {
            String hex = "45091919";
            int size = hex.length() / 2;
            byte[] bytes = new byte[size];
            char[] chars = hex.toCharArray();
            for (int i = 0; i < size; i++) {
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }
            byte key = (byte) 12;
            byte prev = (byte) (bytes[0] ^ 0x21);
            bytes[0] = prev;
            for (int i = 1; i < size; i++) {
                byte current = (byte)(prev ^ bytes[i] ^ key);
                bytes[i] = current;
                prev = current;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same as the previous key method, with its own constant, key 57 and first-byte mask 0x4f.
     * Kind 2 uses the result.
     */
    public static String neteaseAlternateResponseKey() {
        try {
            String hex = "2b3c2c2c";
            int size = hex.length() / 2;
            byte[] bytes = new byte[size];
            char[] chars = hex.toCharArray();
            for (int i = 0; i < size; i++) {
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }
            byte key = (byte) 57;
            byte prev = (byte) (bytes[0] ^ 0x4f);
            bytes[0] = prev;
            for (int i = 1; i < size; i++) {
                byte current = (byte)(prev ^ bytes[i] ^ key);
                bytes[i] = current;
                prev = current;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same again, with key 90 and first-byte mask 7. Kind 3 uses the result.
     */
    public static String qqResponseKey() {
        try {
            String hex = "635f4f4f";
            int size = hex.length() / 2;
            byte[] bytes = new byte[size];
            char[] chars = hex.toCharArray();
            for (int i = 0; i < size; i++) {
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }
            byte key = (byte) 90;
            byte prev = (byte) (bytes[0] ^ 7);
            bytes[0] = prev;
            for (int i = 1; i < size; i++) {
                byte current = (byte)(prev ^ bytes[i] ^ key);
                bytes[i] = current;
                prev = current;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(Object obj2) {
        // The body arrives as an Object and each branch casts it to String. Every case ends in a
        // return, so exactly one branch runs per response.
        switch (kind) {
            case 0: {
                String responseBody = (String) obj2;
                // This cast sits outside the try, so a wrong target type leaves this method
                // instead of being logged.
                DictionaryActivity dictionaryActivity = (DictionaryActivity) target;
                try {
                    // Cuts the JSON out of the page between two decoded markers and adds a closing
                    // fragment before parsing. It then stores the map in the activity so later
                    // code can read it.
                    DictionaryActivity.setMap(dictionaryActivity, new Gson().fromJson(UiHelper.substringBetween(responseBody, decode("2d5f12171c2127024212"), decode("725b")).concat(decode("72")), new TypeToken<HashMap<String, Object>>() {
                    }.getType()));
                    // A field of the stored map decides which follow-up URL and callback class are
                    // used. Both URLs end with the text currently in the input field, appended as
                    // is.
                    if (String.valueOf(DictionaryActivity.getMap(dictionaryActivity).get(decode("7f130d1d1a0d"))).contains(decode("23"))) {
                        String url = decode("67160a0e09431f0a520a0a531c035d03175647060848441b134c4117095f410b1b1f020f595b05060252") + dictionaryActivity.binding.textInputEditText.getText();
                        // The loading dialog stays open on this path because a second request is
                        // now running, and its callback takes over.
                        new GetRequestBuilder(url, null, null).asChain().enqueue(new DictionaryLoadCallback2(this));
                    } else {
                        String url = decode("67160a0e09431f0a520a0a535e19070702051215135447060848441b134c5f19070702054b410b1b1f020f594212171c53") + dictionaryActivity.binding.textInputEditText.getText();
                        new GetRequestBuilder(url, null, null).asChain().enqueue(new DictionaryLoadCallback(this));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // Only a JSON syntax error closes the dialog here; other exception types are
                    // not caught in this branch.
                    UiHelper.loadingDialog.dismiss();
                }
                return;
            }
            case 1: {
                String responseBody2 = (String) obj2;
                // The dialog closes before parsing, so it is closed even when parsing fails.
                UiHelper.loadingDialog.dismiss();
                try {
                    HashMap<String, Object> o1 = new Gson().fromJson(responseBody2, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    // Takes one top-level value, serializes it back to JSON and parses it again,
                    // so the nested object arrives as a HashMap<String, Object>. A missing key
                    // round-trips through "null", so the activity receives null.
                    MusicNeteaseActivity.callSetListMap(((MusicNeteaseListCallback) target).activity, new Gson().fromJson(new Gson().toJson(o1.get(neteaseResponseKey())), new TypeToken<HashMap<String, Object>>() {
                    }.getType()));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 2: {
                String responseBody3 = (String) obj2;
                UiHelper.loadingDialog.dismiss();
                try {
                    HashMap<String, Object> o2 = new Gson().fromJson(responseBody3, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    // Same steps as kind 1, with a different top-level key and callback type, and
                    // the result goes to the same activity method.
                    MusicNeteaseActivity.callSetListMap(((MusicNeteaseDetailCallback) target).activity, new Gson().fromJson(new Gson().toJson(o2.get(neteaseAlternateResponseKey())), new TypeToken<HashMap<String, Object>>() {
                    }.getType()));
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                }
                return;
            }
            case 3: {
                String responseBody4 = (String) obj2;
                UiHelper.loadingDialog.dismiss();
                try {
                    HashMap<String, Object> o3 = new Gson().fromJson(responseBody4, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    // Same steps again, with its own key, reaching a different activity class
                    // through the callback's activity field.
                    MusicQqActivity.callSetListMap(((MusicQqLoadCallback) target).activity, new Gson().fromJson(new Gson().toJson(o3.get(qqResponseKey())), new TypeToken<HashMap<String, Object>>() {
                    }.getType()));
                } catch (Exception exception3) {
                    exception3.printStackTrace();
                }
                return;
            }
            case 4: {
                String responseBody5 = (String) obj2;
                NewsActivity newsActivity = (NewsActivity) target;
                UiHelper.loadingDialog.dismiss();
                try {
                    NewsActivity.setMap(newsActivity, new Gson().fromJson(responseBody5, new TypeToken<HashMap<String, Object>>() {
                    }.getType()));
                    // Replaces the stored top-level map with one nested object, so every later
                    // lookup in this branch reads from that inner object.
                    NewsActivity.setMap(newsActivity, new Gson().fromJson(new Gson().toJson(NewsActivity.getMap(newsActivity).get(decodeHexXor72("184d5d5d"))), new TypeToken<HashMap<String, Object>>() {
                    }.getType()));
                    // Both images load at immediate priority with a corner radius of 0, each from
                    // a different field of the inner map.
                    Glide.with(newsActivity.context).load(NewsActivity.getMap(newsActivity).get(decodeHexXor72("14454c4d737e4c444e4a"))).centerCrop().priority(Priority.IMMEDIATE).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(0))).into(newsActivity.binding.img);
                    Glide.with(newsActivity.context).load(NewsActivity.getMap(newsActivity).get(decodeHexXor72("154c444e4a"))).centerCrop().priority(Priority.IMMEDIATE).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(0))).into(newsActivity.binding.image);
                    // Started before the views change, so the updates below animate.
                    TransitionManager.beginDelayedTransition(newsActivity.binding.getRoot(), new AutoTransition());
                    StringBuilder stringBuilder2 = new StringBuilder();
                    // The list field goes through the same JSON round trip to become an
                    // ArrayList<String>. Every item, the last included, is followed by the decoded
                    // separator.
                    for (String string : ((ArrayList<String>) new Gson().fromJson(new Gson().toJson(NewsActivity.getMap(newsActivity).get(decodeHexXor72("12435a4c"))), new TypeToken<ArrayList<String>>() {
                    }.getType())).toArray(new String[0])) {
                        stringBuilder2.append(string).append(decodeHexXor72("7648"));
                    }
                    newsActivity.binding.news.setText(stringBuilder2.toString());
                    newsActivity.binding.name.setText(decodeHexXor72("9a0168220945d74e9f087d320f5c15294d2e1466393a51"));
                    // These casts need the fields to be JSON strings. Only JsonSyntaxException is
                    // caught in this branch.
                    newsActivity.binding.date.setText((CharSequence) NewsActivity.getMap(newsActivity).get(decodeHexXor72("184d5d59")));
                    newsActivity.binding.weiyu.setText((CharSequence) NewsActivity.getMap(newsActivity).get(decodeHexXor72("0b5a445844")));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                return;
            }
            case 5: {
                String responseBody6 = (String) obj2;
                RubbishActivity rubbishActivity = (RubbishActivity) target;
                UiHelper.loadingDialog.dismiss();
                try {
                    HashMap<String, Object> o7 = new Gson().fromJson(responseBody6, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    // If the key is missing, the list is null and the loop below throws. The catch
                    // below handles that failure.
                    ArrayList<HashMap<String, Object>> arrayList = new Gson().fromJson(new Gson().toJson(o7.get(decodeHexXor100("4a617171"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
                    System.out.println(arrayList);
                    StringBuilder stringBuilder3 = new StringBuilder();
                    // Walks the list from last to first, so items show in reverse order. The trim
                    // below removes the separator after the final item.
                    for (int i = arrayList.size() - 1; i >= 0; i--) {
                        // Concatenating with "" turns a missing field into the text "null" instead
                        // of throwing.
                        stringBuilder3.append("" + ((HashMap) arrayList.get(i)).get(decodeHexXor100("5a79797c6d"))).append(decodeHexXor100("2464"));
                    }
                    TransitionManager.beginDelayedTransition(rubbishActivity.binding.getRoot(), new AutoTransition());
                    // The card becomes visible before its texts are set, inside the same
                    // transition.
                    rubbishActivity.binding.cardview.setVisibility(View.VISIBLE);
                    // Reads the first list item. An empty list throws here and the catch logs it,
                    // leaving the card visible with its earlier texts.
                    rubbishActivity.binding.textview1.setText(Html.fromHtml("" + ((HashMap) arrayList.get(0)).get(decodeHexXor100("5a696d715e556b686c"))));
                    rubbishActivity.binding.textview2.setText(stringBuilder3.toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 6: {
                String responseBody7 = (String) obj2;
                UiHelper.loadingDialog.dismiss();
                PictureUrlActivity pictureUrlActivity = (PictureUrlActivity) target;
                TransitionManager.beginDelayedTransition(pictureUrlActivity.binding.getRoot(), new AutoTransition());
                // The raw body is shown unchanged, with no parsing.
                pictureUrlActivity.binding.textview.setText(responseBody7);
                return;
            }
            case 7: {
                String responseBody8 = (String) obj2;
                RandomArticleActivity randomArticleActivity = (RandomArticleActivity) target;
                UiHelper.loadingDialog.dismiss();
                try {
                    Element parse = Jsoup.parse(responseBody8);
                    Element jsonNode = parse.selectFirst(decodeHexXor58("366350123d372f336220692b27366376373f34336e633c31202b2d732640"));
                    // Each of the three lookups falls back to a fixed decoded text when its
                    // selector matches nothing, so every view is still filled when the page lacks
                    // that element.
                    String text = jsonNode != null ? jsonNode.text() : decodeHexXor58("b87c1d54710044400c76550d615702");
                    Element jsonNode2 = parse.selectFirst(decodeHexXor58("2d392b350f123d372f3362207036292f343d6e3031712b3f3a373d336730312640"));
                    String text2 = jsonNode2 != null ? jsonNode2.text() : decodeHexXor58("ba631b4e523f59400c76550d615702");
                    Element jsonNode3 = parse.selectFirst(decodeHexXor58("3a372562602b2736"));
                    String text3 = jsonNode3 != null ? jsonNode3.text() : decodeHexXor58("bb59395a712d65400c76550d615702");
                    TransitionManager.beginDelayedTransition(randomArticleActivity.binding.getRoot(), new AutoTransition());
                    randomArticleActivity.binding.ctl.setTitle(text.trim());
                    // The subtitle is a fixed prefix plus the trimmed text. The body text is
                    // rendered as HTML and is not trimmed.
                    randomArticleActivity.binding.ctl.setSubtitle(decodeHexXor58("ba631b4e523f50691c") + text2.trim());
                    randomArticleActivity.binding.text.setText(Html.fromHtml(text3));
                } catch (Exception exception4) {
                    exception4.printStackTrace();
                }
                return;
            }
            case 8: {
                String responseBody9 = (String) obj2;
                VideoActivity videoActivity = (VideoActivity) target;
                UiHelper.loadingDialog.dismiss();
                try {
                    // Fresh lists on each response, so a repeated load replaces the tabs instead
                    // of adding to them.
                    VideoActivity.setStrings(videoActivity, new ArrayList<>());
                    VideoActivity.setFragments(videoActivity, new ArrayList<>());
                    // Cuts the section between two markers and splits it into one chunk per
                    // category.
                    VideoActivity.setListFl(videoActivity, new ArrayList<>(Arrays.asList(UiHelper.substringBetween(responseBody9, decodeHexXor19("7d4c1c1e01135e115b1e"), decodeHexXor19("7d005f1c1e01135e")).split(decodeHexXor19("7d5b1e")))));
                    for (int i2 = 0; i2 < VideoActivity.getListFl(videoActivity).size(); i2++) {
                        // strings and fragments grow in step, so index i of each describes the
                        // same category. The PagerAdapter below receives both lists.
                        VideoActivity.getStrings(videoActivity).add(UiHelper.substringBetween((String) VideoActivity.getListFl(videoActivity).get(i2), decodeHexXor19("630f"), decodeHexXor19("7d00481e54")).trim());
                        // The fragment URL is the intent extra, plus an id cut from the chunk,
                        // plus a fixed suffix. A missing extra is null and becomes the text "null"
                        // through string concatenation.
                        VideoActivity.getFragments(videoActivity).add(new VideoListFragment(videoActivity.getIntent().getStringExtra(decodeHexXor19("34140d")) + UiHelper.substringBetween((String) VideoActivity.getListFl(videoActivity).get(i2), decodeHexXor19("281e4a0c"), decodeHexXor19("63")) + decodeHexXor19("67450449")));
                    }
                    TransitionManager.beginDelayedTransition(videoActivity.binding.getRoot(), new AutoTransition());
                    VideoActivity.setPagerAdapter(videoActivity, new PagerAdapter(videoActivity.getSupportFragmentManager(), VideoActivity.getFragments(videoActivity), VideoActivity.getStrings(videoActivity)));
                    videoActivity.binding.viewpager.setAdapter(VideoActivity.getPagerAdapter(videoActivity));
                    videoActivity.binding.tabs.setupWithViewPager(videoActivity.binding.viewpager);
                } catch (Exception exception5) {
                    exception5.printStackTrace();
                }
                return;
            }
            case 9: {
                String responseBody10 = (String) obj2;
                VideoDetailsActivity videoDetailsActivity = (VideoDetailsActivity) target;
                UiHelper.loadingDialog.dismiss();
                try {
                    Elements arrayValue = Jsoup.parse(responseBody10).select(decodeHexXor68("554345580019554b444f4d77447349404100074b4d4057504b55"));
                    int i3 = 0;
                    // Stops two short of the end, so the last two matched elements never become
                    // tabs. With fewer than three matches no tab is added; with three, only
                    // element 0 is checked.
                    while (i3 < arrayValue.size() - 2) {
                        Element jsonNode4 = ((Element) arrayValue.get(i3)).selectFirst(decodeHexXor68("4e1f591e59595c4d"));
                        if (jsonNode4 != null) {
                            String trim = jsonNode4.text().trim();
                            TabLayout tabLayout3 = videoDetailsActivity.binding.tabs;
                            TabLayout.Tab newTab = videoDetailsActivity.binding.tabs.newTab();
                            newTab.setText(trim);
                            // Only the first tab added is selected, because getTabCount() is 0
                            // only before that tab is added.
                            tabLayout3.addTab(newTab, tabLayout3.getTabCount() == 0);
                            // The list is loaded only for element 0. If element 0 has no matching
                            // child, no list loads even though later tabs are added.
                            if (i3 == 0) {
                                VideoDetailsActivity.callSetListmap(videoDetailsActivity, responseBody10, trim, 0);
                            }
                        }
                        i3++;
                    }
                    // Attached after the tabs exist, so the initial selection does not reach it,
                    // and the first list is loaded directly above instead. The listener gets the
                    // whole body for later tab changes.
                    videoDetailsActivity.binding.tabs.addOnTabSelectedListener(new VideoTabSelectListener(this, responseBody10));
                } catch (JsonSyntaxException e2) {
                    e2.printStackTrace();
                }
                return;
            }
            // Any kind outside 0 to 9 lands here.
            default: {
                String responseBody11 = (String) obj2;
                WebCodeActivity webCodeActivity = (WebCodeActivity) target;
                UiHelper.loadingDialog.dismiss();
                try {
                    TransitionManager.beginDelayedTransition(webCodeActivity.binding.getRoot(), new AutoTransition());
                    webCodeActivity.binding.text.setText(responseBody11);
                } catch (Exception exception6) {
                    exception6.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        // Every branch closes the shared dialog. Kinds 1, 2, 3 and 9 also log the exception, and
        // only kinds 6 and 8 show it to the user.
        switch (kind) {
            case 0: {
                UiHelper.loadingDialog.dismiss();
                break;
            }
            case 1: {
                exception.printStackTrace();
                UiHelper.loadingDialog.dismiss();
                break;
            }
            case 2: {
                exception.printStackTrace();
                UiHelper.loadingDialog.dismiss();
                break;
            }
            case 3: {
                exception.printStackTrace();
                UiHelper.loadingDialog.dismiss();
                break;
            }
            case 4: {
                UiHelper.loadingDialog.dismiss();
                break;
            }
            case 5: {
                UiHelper.loadingDialog.dismiss();
                break;
            }
            case 6: {
                // The alert gets the activity itself here, while kind 8 passes the activity's
                // context field. The title is empty and the message is the exception's toString.
                UiHelper.showAlertDialog((PictureUrlActivity) target, "", exception.toString());
                UiHelper.loadingDialog.dismiss();
                break;
            }
            case 7: {
                UiHelper.loadingDialog.dismiss();
                break;
            }
            case 8: {
                UiHelper.loadingDialog.dismiss();
                // Here the dialog closes before the alert opens, the reverse of the order in kind
                // 6.
                UiHelper.showAlertDialog(((VideoActivity) target).context, "", exception.toString());
                break;
            }
            case 9: {
                exception.printStackTrace();
                UiHelper.loadingDialog.dismiss();
                break;
            }
            default: {
                UiHelper.loadingDialog.dismiss();
                break;
            }
        }
    }
}
