/*
 * Handles the response to a load-more request for the app list. The JSON text is parsed into a
 * map, and one entry of that map is turned into a list of row maps. Those rows are appended to the
 * fragment's shown list, and the RecyclerView is told which tail range was inserted. The load-more
 * is first ended as successful, then ended as failed if parsing or a null lookup throws, or if the
 * request itself fails. All parsed state is stored on the AppListFragment reached through the
 * AppListTask host.
 */
package com.dradadex.app.fragment;

import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.FragmentAppListBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class AppListCallback2 extends ResponseReader {
    public final AppListTask host;

    /**
     * Turns a fixed eight-digit hex string into four bytes. The first byte is XORed with one
     * constant, and each later byte with a key XORed with the previous already-decoded byte. The
     * result is returned as UTF-8 text, or as an empty string if an exception is thrown.
     */
    public static String decodeConstant() {
        try {
            char[] hexChars = "655b5746".toCharArray();
            byte[] bytes = new byte[4];
            String hexDigits = "0123456789abcdef";
            for(int i=0; i<4; i++) {
                int hi = hexDigits.indexOf(hexChars[i*2]);
                int lo = hexDigits.indexOf(hexChars[i*2+1]);
                bytes[i] = (byte)((hi<<4) | lo);
            }
            byte key = (byte)74;
            byte xor = (byte)0x11;
            bytes[0] ^= xor;
            byte prevKey = bytes[0];
            for(int i=1; i<bytes.length; i++) {
                bytes[i] ^= key ^ prevKey;
                prevKey = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public AppListCallback2(AppListTask host) {
        super(1);
        this.host = host;
    }

    @Override
    public void onSuccess(Object o) {
        String json = (String) o;
        FragmentAppListBinding b = host.binding;
        try {
            AppListFragment f = host.fragment;

            // Called before parsing, so the layout stops loading even when the try block throws.
            // The catch then reports the load as failed.
            b.srl.finishLoadMore(true);

            AppListFragment.setMap1(f, new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType()));
            // Gson turns the loosely typed entry back into JSON and reads it again, which yields
            // typed row maps. A missing entry or a missing adapter ends in a NullPointerException
            // that the catch handles.
            AppListFragment.setListmap1(f, new Gson().fromJson(new Gson().toJson(AppListFragment.getMap1(f).get(decodeConstant())), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));

            // The transition starts before the list changes, so the inserted rows slide in from
            // the bottom over 400 ms.
            TransitionManager.beginDelayedTransition(b.rv, new Slide(Gravity.BOTTOM).setDuration(400));
            AppListFragment.getListmap(f).addAll(AppListFragment.getListmap1(f));
            // The start is the new size minus the new rows. With 20 old rows and 10 new, the size
            // becomes 30, so the start is 20 and the count is 10.
            Objects.requireNonNull(b.rv.getAdapter()).notifyItemRangeInserted(AppListFragment.getListmap(f).size() - AppListFragment.getListmap1(f).size(), AppListFragment.getListmap1(f).size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            b.srl.finishLoadMore(false);

        }

    }

    @Override
    public void onFailure(Exception e) {
        host.binding.srl.finishLoadMore(false);
    }
}
