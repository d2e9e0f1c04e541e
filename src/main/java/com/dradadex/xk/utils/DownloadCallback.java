/*
 * Handles the outcome of a request whose body arrives as text, since super(1) selects the
 * body-reading branch of ResponseReader.readResponse. On success it closes the shared loading
 * dialog and builds a file name from two cleaned parameter values and a slice of the response. It
 * then starts an Aria download of a URL cut from the same response and shows a Snackbar whose
 * action is a ClickDispatcher. On failure it only closes the loading dialog.
 */
package com.dradadex.xk.utils;

import android.content.Context;

import com.arialyy.aria.core.Aria;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dradadex.jzrjk.R;
import com.dradadex.app.activity.tools.ClickDispatcher;

import java.util.HashMap;

import com.google.android.material.snackbar.Snackbar;

public final class DownloadCallback extends ResponseReader {
    /**
     * Values are read by two decoded keys. A missing key yields the text "null" through
     * String.valueOf rather than an exception.
     */
    public final HashMap params;
    public final Context context;
    /**
     * Serialized with Gson and attached to the download as its extend field.
     */
    public final HashMap extendFields;
    public final android.view.View view;

    public DownloadCallback(HashMap params, Context context, HashMap extendFields, android.view.View view) {
        super(1);
        this.params = params;
        this.context = context;
        this.extendFields = extendFields;
        this.view = view;
    }

    @Override
    public final void onSuccess(Object body) {
        String url = (String)body;
        // Closed before any parsing, so it goes away even if a later step throws.
        UiHelper.loadingDialog.dismiss();

        HashMap<String, String> params = this.params;
        // Both values get the same four substitutions: two characters are replaced by decoded
        // strings and two are removed.
        String namePart = String.valueOf(params.get(decode("51293c27203d"))).replace(decode("0a"), decode("df691d")).replace(decode("0f"), decode("df6919")).replace(decode("1f"), "").replace(decode("4c"), "");
        String authorPart = String.valueOf(params.get(decode("43263b3313153632"))).replace(decode("0a"), decode("df691d")).replace(decode("0f"), decode("df6919")).replace(decode("1f"), "").replace(decode("4c"), "");

        Context context = this.context;
        // The name is namePart, a separator, authorPart, a second separator, then the response
        // text between two decoded markers.
        String fileName = namePart + decode("1d") + authorPart + decode("1e") + UiHelper.substringBetween(url, decode("56332725362f73"), decode("3d3d"));
        try {
            // Only JsonSyntaxException and NullPointerException are caught below. Any other
            // exception from the download setup leaves onSuccess.
            Aria.download(context).load(UiHelper.substringBetween(url, decode("453d246b"), decode("3a"))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(new Gson().toJson(this.extendFields)).setFilePath(com.bumptech.glide.FileUtils.getStorageRoot() + decode("1f") + context.getString(R.string.app_name) + decode("1ffc4c1660710984") + fileName).create();
            // Duration 0 is Snackbar.LENGTH_LONG.
            Snackbar listener = Snackbar.make(this.view, decode("d5683f6e6b366455107f57026e6609596f3a625725457333"), 0);
            listener.setAction(decode("d5563e526104"), new ClickDispatcher(13, context));
            listener.show();
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void onFailure(Exception t) {
        UiHelper.loadingDialog.dismiss();
    }

    // Hex string to bytes, then a chained XOR over the bytes.
    public static String decode(String s) {
        try {
            int len = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }
            // Uses 0x30 on the first byte and 0x3A in the chain, so strings encoded for the other
            // decode methods do not come out right here.
            byte key = 0x3A;
            bytes[0] = (byte) (bytes[0] ^ 0x30);
            for (int i = 1; i < len; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i-1] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
