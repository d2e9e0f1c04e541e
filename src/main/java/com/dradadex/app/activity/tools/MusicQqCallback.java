/*
 * Handles one QQ track lookup for MusicQqActivity. It dismisses the shared loading dialog, stores
 * the nested info map on the activity, fills the two name views and the cover image, and then
 * reloads the activity's player with the track link and prepares it asynchronously. The download
 * card and the play row get click handlers that reuse the same link and map. On failure, the error
 * is printed and only the dialog is dismissed.
 */
package com.dradadex.app.activity.tools;

import android.content.Intent;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.ActivityMusicQqBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.HashMap;

import transform.RoundedCornersTransform;

public final class MusicQqCallback extends ResponseReader {
    public final MusicQqActivity activity;

    public MusicQqCallback(MusicQqActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * Uses the same hex parsing and chained XOR as the icon search decoder, but with 0x67 for the
     * first byte and 0x49 in the chain.
     */
    public static String decode(String encryptedStr) {
        try {
            int length = encryptedStr.length() / 2;
            char[] hexChars = encryptedStr.toCharArray();
            byte[] decryptedBytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                decryptedBytes[i] = (byte) ("0123456789abcdef".indexOf(hexChars[pos]) << 4 |
                        "0123456789abcdef".indexOf(hexChars[pos + 1]));
            }
            byte key = 0x49;
            decryptedBytes[0] ^= 0x67; // 与0x67异或
            for (int i = 1; i < length; i++) {
                decryptedBytes[i] ^= key ^ decryptedBytes[i - 1]; // 与key与前字节异或
            }
            return new String(decryptedBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(Object response) {
        String res = (String) response;
        MusicQqActivity qqActivity = activity;
        // The dialog is dismissed before parsing, so it closes even when parsing fails below.
        UiHelper.loadingDialog.dismiss();
        try {
            // Prints the raw response body to standard output.
            System.out.println(res);
            HashMap<String, Object> map = new Gson().fromJson(res, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // The toJson round trip turns the nested value into a HashMap, the type that
            // setInfoMap stores.
            HashMap<String, Object> map2 = new Gson().fromJson(new Gson().toJson(map.get(MusicQqCallback.decode("034c5c5c"))), new TypeToken<HashMap<String, Object>>() {
            }.getType());
            MusicQqActivity.setInfoMap(qqActivity, map2);
            // String.valueOf turns a missing field into the text "null", which is then shown in
            // the views or passed on as the link.
            String name = String.valueOf(MusicQqActivity.getInfoMap(qqActivity).get(MusicQqCallback.decode("14554840")));
            String name1 = String.valueOf(MusicQqActivity.getInfoMap(qqActivity).get(MusicQqCallback.decode("14534e404b5e")));
            String icon = String.valueOf(MusicQqActivity.getInfoMap(qqActivity).get(MusicQqCallback.decode("0445505a5e")));
            String url = String.valueOf(MusicQqActivity.getInfoMap(qqActivity).get(MusicQqCallback.decode("124e57")));
            String.valueOf(MusicQqActivity.getInfoMap(qqActivity).get(MusicQqCallback.decode("0b5c425243")));
            qqActivity.binding.nameOne.setText(name);
            qqActivity.binding.nameTwo.setText(name1);
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the cover is loaded at full size. The
            // rounded-corner transform is built with 0.
            Glide.with(qqActivity.context).load(icon).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(0))).into(qqActivity.binding.icon);
            // reset returns the MediaPlayer to idle, which is needed before setDataSource when
            // another track was loaded earlier.
            MusicQqActivity.getPlayer(qqActivity).reset();
            MusicQqActivity.getPlayer(qqActivity).setDataSource(url); // 装载直链
            // prepareAsync returns at once; the prepared listener with index 4 is notified later,
            // once the player is ready.
            MusicQqActivity.getPlayer(qqActivity).prepareAsync();
            MusicQqActivity.getPlayer(qqActivity).setOnPreparedListener(new MediaPreparedListener(4, this));
            MusicQqActivity.getPlayer(qqActivity).setOnCompletionListener(new MediaCompletionListener(2, this));
            // As NetEase's: download opens the song's link in a browser or downloader, the song's row shows its details.
            qqActivity.binding.downCard.setOnClickListener(v -> qqActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
            // The play row hands the same nested map to the activity.
            qqActivity.binding.playLayout.setOnClickListener(v -> MusicQqActivity.callSetListMap(qqActivity, map2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        e.printStackTrace();
        UiHelper.loadingDialog.dismiss();
    }
}
