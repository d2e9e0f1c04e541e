/*
 * Network response handler shared by three flows, chosen by mode. Mode 0 reads a JSON search
 * result into a GameListAdapter. Mode 1 decides whether an AppDetailsActivity parses the response
 * as HTML or falls back to a WebView. Mode 2 pulls values out of a fetched page into
 * SearchAppActivity, then queues a follow-up request that ReplyCallback answers. Both activity and
 * extra are cast per mode, so callers must pair them correctly, and string literals are kept as
 * hex for three decoders that differ only in their two constants.
 */
package com.dradadex.app;

import android.webkit.WebSettings;

import request.RequestBuilder;
import app.floatwindow.CallbackDispatcher;
import ui.Dialogs;

import com.google.gson.Gson;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.adapter.GameListAdapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public final class SearchAppCallback extends ResponseReader {
    public final int mode;
    public final BaseActivity activity;
    /**
     * Holds a GameListAdapter in mode 0 and a String in modes 1 and 2: mode 1 hands it to the
     * WebView fallback, and mode 2 cuts the request base out of it.
     */
    public final Object extra;

    public SearchAppCallback(BaseActivity activity, Object extra, int mode) {
        super(1);
        this.mode = mode;
        this.activity = activity;
        this.extra = extra;
    }

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decodeHexXorA(final String hexString) {
        try {
            // Same scheme as the other two decoders here: lowercase hex pairs become bytes, the
            // first byte is XORed with one constant and each later byte with the previous decoded
            // byte and key; only mode 1 uses this one.
            final int len = hexString.length() / 2;
            final char[] chars = hexString.toCharArray();
            final byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4)
                        | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            final byte key = 30;
            byte prev = (byte) (data[0] ^ 36);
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

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decodeHexXorB(final String hexString) {
        try {
            // Used only by mode 2; a null or empty argument fails on length() or data[0], and the
            // catch returns an empty string instead of throwing to the caller.
            final int len = hexString.length() / 2;
            final char[] chars = hexString.toCharArray();
            final byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4)
                        | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            final byte key = 66;
            byte prev = (byte) (data[0] ^ 50);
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

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decode(final String hexString) {
        try {
            final int len = hexString.length() / 2;
            final char[] chars = hexString.toCharArray();
            final byte[] data = new byte[len];
            // For example the pair "4f" gives 4<<4 | 15 = 79; an odd final character is dropped
            // because len rounds down.
            for (int i = 0; i < len; i++) {
                data[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4)
                        | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            final byte key = 102;
            byte prev = (byte) (data[0] ^ 115);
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
    public void onSuccess(Object response) {
        Object extra_1 = extra;
        switch (mode) {
            case 0:
                String responseStr = (String) response;
                GameListAdapter gameListAdapter_1 = (GameListAdapter) extra_1;
                final SearchAppActivity activity_1 = (SearchAppActivity) activity;
                try {
                    // The shared loading dialog is dismissed before parsing, so it closes even
                    // when the parse below fails.
                    UiHelper.loadingDialog.dismiss();
                    Type type_2 = new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() {
                    }.getType();
                    HashMap<String, Object> data_1 = new Gson().fromJson(responseStr, type_2);
                    // The value under one key comes back as generic Gson objects; serializing it
                    // again and parsing it with a list type yields an ArrayList of HashMaps. If
                    // the key is missing, the chain yields null, isEmpty throws, and the catch
                    // only logs it.
                    String jsonString_1 = new Gson().toJson(data_1.get(decode("17637373")));
                    Type type_3 = new com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType();
                    ArrayList<HashMap<String, Object>> gameList = new Gson().fromJson(jsonString_1, type_3);
                    // An empty list leaves the adapter unchanged and shows the not-found alert
                    // instead.
                    if (gameList.isEmpty()) {
                        Dialogs.showAlertDialog(activity_1.context, activity_1.getString(R.string.search_not_tips)).show();
                    } else {
                        gameListAdapter_1.refreshData(gameList);
                        // The listener is set again after every non-empty result, with this
                        // callback handed to the dispatcher.
                        gameListAdapter_1.setOnItemClickListener(new androidx.core.view.inputmethod.ItemCallbackDispatcher(8, this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                String responseStr2 = (String) response;
                AppDetailsActivity detailsActivity = (AppDetailsActivity) activity;
                UiHelper.loadingDialog.dismiss();
                // Falls back to the WebView only when the first marker appears together with at
                // least one of the other three; any other response is parsed as HTML. This branch
                // has no try block, so an exception in either call reaches the caller.
                if (responseStr2.contains(decodeHexXorA("18510e0f05071a54")) && (responseStr2.contains(decodeHexXorA("451c0a36320e221e375a")) || responseStr2.contains(decodeHexXorA("450d0b4812")) || responseStr2.contains(decodeHexXorA("40151208061615044453121e1a1c12")))) {
                    AppDetailsActivity.invokeFallbackToWebView(detailsActivity, (String) extra_1);
                } else {
                    AppDetailsActivity.invokeParseHtmlContent(detailsActivity, responseStr2);
                }
                return;
            default:
                String responseStr3 = (String) response;
                final SearchAppActivity activity_3 = (SearchAppActivity) activity;
                try {
                    // The config block cut from the page is the source for every value below; uid,
                    // load type, folder id, reply and upload URL are read from it directly.
                    String rawConfig = UiHelper.substringBetween(responseStr3, decodeHexXorB("5451594f555f44430c044d474b0f4310"), decodeHexXorB("db31483a3d5a"));
                    SearchAppActivity.setUid(activity_3, UiHelper.substringBetween(rawConfig, decodeHexXorB("1509561d5f"), decodeHexXorB("1e")));
                    SearchAppActivity.setLoadType(activity_3, UiHelper.substringBetween(rawConfig, decodeHexXorB("15034d4f015f"), decodeHexXorB("1e")));
                    SearchAppActivity.setFolderId(activity_3, UiHelper.substringBetween(rawConfig, decodeHexXorB("15105e4f015f5f"), decodeHexXorB("1549")));
                    // Page, title and key take two steps: the config names a variable, a suffix is
                    // appended, and that combined marker is then searched for in the whole
                    // response.
                    String pageSegment = UiHelper.substringBetween(rawConfig, decodeHexXorB("151555025f"), decodeHexXorB("1e")) + decodeHexXorB("125f");
                    SearchAppActivity.setPage(activity_3, UiHelper.substringBetween(responseStr3, pageSegment, decodeHexXorB("09")));
                    SearchAppActivity.setReply(activity_3, UiHelper.substringBetween(rawConfig, decodeHexXorB("15175557155f5f"), decodeHexXorB("1549")));
                    String titleSegment = UiHelper.substringBetween(rawConfig, decodeHexXorB("1511115f"), decodeHexXorB("1e")) + decodeHexXorB("125f5f45");
                    SearchAppActivity.setDialogTitle(activity_3, UiHelper.substringBetween(responseStr3, titleSegment, decodeHexXorB("15")));
                    String keySegment = UiHelper.substringBetween(rawConfig, decodeHexXorB("150e0e5f"), decodeHexXorB("1e")) + decodeHexXorB("125f5f45");
                    SearchAppActivity.setKey(activity_3, UiHelper.substringBetween(responseStr3, keySegment, decodeHexXorB("15")));
                    SearchAppActivity.setUploadUrl(activity_3, UiHelper.substringBetween(rawConfig, decodeHexXorB("151047155f"), decodeHexXorB("1e")));
                    // The request is built only after every setter above has run, because its
                    // parameters are read back through the matching getters; a throw anywhere
                    // earlier skips the request and is only logged.
                    RequestBuilder request_3 = CallbackDispatcher.newListHolder();
                    // The URL keeps the prefix marker, adds the part of extra between the two
                    // markers, then appends a fixed path.
                    request_3.url = decodeHexXorB("5a5e4246") + UiHelper.substringBetween((String) extra_1, decodeHexXorB("5a5e4246"), decodeHexXorB("1c0f4e4000")) + decodeHexXorB("1c0f4e40000b4d474b4a405f554649495b141c5a5a");
                    request_3.addHeader(decodeHexXorB("676454551d2e64404958"), WebSettings.getDefaultUserAgent(activity_3.context));
                    request_3.addParam(decodeHexXorB("5e56"), SearchAppActivity.getLoadType(activity_3));
                    request_3.addParam(decodeHexXorB("544d4f"), SearchAppActivity.getFolderId(activity_3));
                    request_3.addParam(decodeHexXorB("475e4f"), SearchAppActivity.getUid(activity_3));
                    request_3.addParam(decodeHexXorB("4255"), SearchAppActivity.getPage(activity_3));
                    request_3.addParam(decodeHexXorB("405557"), SearchAppActivity.getReply(activity_3));
                    request_3.addParam(decodeHexXorB("46"), SearchAppActivity.getDialogTitle(activity_3));
                    request_3.addParam(decodeHexXorB("59"), SearchAppActivity.getKey(activity_3));
                    request_3.addParam(decodeHexXorB("4747"), SearchAppActivity.getUploadUrl(activity_3));
                    request_3.build().enqueue(new ReplyCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // Mode 0 only logs and dismisses. Mode 1 also falls back to the WebView with the stored
        // string. Other modes post a ResultRunnableDispatcher carrying the exception to the
        // SearchAppActivity UI thread and do not dismiss here.
        switch (mode) {
            case 0:
                final Exception e = exception;
                e.printStackTrace();
                UiHelper.loadingDialog.dismiss();
                return;
            case 1:
                final Exception e2 = exception;
                final AppDetailsActivity activity_1 = (AppDetailsActivity) activity;
                UiHelper.loadingDialog.dismiss();
                e2.printStackTrace();
                AppDetailsActivity.invokeFallbackToWebView(activity_1, (String) extra);
                return;
            default:
                final Exception e3 = exception;
                final SearchAppActivity activity_2 = (SearchAppActivity) activity;
                activity_2.runOnUiThread(new androidx.constraintlayout.motion.widget.ResultRunnableDispatcher(10, this, e3));
                return;
        }
    }
}
