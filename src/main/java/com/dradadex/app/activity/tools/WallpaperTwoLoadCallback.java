/*
 * Handles one load-more page of wallpapers. On success it parses the JSON response, descends two
 * keyed levels to a list of maps, appends that list to the activity's accumulated list, and
 * notifies the RecyclerView of only the inserted range. On failure it ends the load-more as failed
 * and lowers the activity's page counter by 30. The activity's map is overwritten at each parsing
 * step, so after success it holds the inner object rather than the whole response.
 */
package com.dradadex.app.activity.tools;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.ActivityWallpaperTwoBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class WallpaperTwoLoadCallback extends ResponseReader {
    public final WallpaperTwoActivity activity;

    public WallpaperTwoLoadCallback(WallpaperTwoActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object ResponseContent) {
        WallpaperTwoActivity activity = this.activity;
        // Load-more is reported as finished and successful before parsing, so a parse error caught
        // below still counts as a success for the refresh layout.
        activity.binding.srl.finishLoadMore(true);
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
            WallpaperTwoActivity.setMap(activity, gson.fromJson((String) ResponseContent, type));
            String mapJson = new Gson().toJson(WallpaperTwoActivity.getMap(activity).get(decode("476f6e")));
            Gson gson1 = new Gson();
            Type type1 = new TypeToken<HashMap<String, Object>>() {}.getType();
            // Serializing the inner value and parsing it again turns Gson's untyped tree into a
            // HashMap. A missing key yields JSON "null" and so a null map; the next get then
            // throws NullPointerException, which the catch swallows.
            WallpaperTwoActivity.setMap(activity, gson1.fromJson(mapJson, type1));
            Gson gson2 = new Gson();
            String json = gson2.toJson(WallpaperTwoActivity.getMap(activity).get(decode("436b6f7e65727a75")));
            Gson gson3 = new Gson();
            Type type2 = new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType();
            WallpaperTwoActivity.setListmap1(activity, gson3.fromJson(json, type2));
            // listmap1 holds only this page while listmap accumulates every page; addAll must run
            // before the notify call, because the range there is derived from both sizes.
            WallpaperTwoActivity.getListmap(activity).addAll(WallpaperTwoActivity.getListmap1(activity));
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            // The start position is the total size minus the page size, and the count is the page
            // size. For example, 30 items before and 20 new ones give a total of 50, so positions
            // 30 to 49 are reported as inserted.
            Objects.requireNonNull(activity.binding.rv.getAdapter()).notifyItemRangeInserted(WallpaperTwoActivity.getListmap(activity).size() - WallpaperTwoActivity.getListmap1(activity).size(), WallpaperTwoActivity.getListmap1(activity).size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same hex-then-XOR scheme, with 53 masking the first byte and 120 as the running
     * mask; malformed input returns an empty string from the catch.
     */
    public static java.lang.String decode(java.lang.String input) {
        try {
            int len = input.length();
            char[] data = input.toCharArray();
            byte[] bytes = new byte[len / 2];
            for (int i = 0; i + 1 < len; i += 2) {
                bytes[i / 2] = (byte) (("0123456789abcdef".indexOf(data[i]) << 4) | "0123456789abcdef".indexOf(data[i + 1]));
            }
            bytes[0] = (byte) (bytes[0] ^ 53);
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) ((bytes[i] ^ bytes[i - 1]) ^ 120);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public final void onFailure(Exception e) {
        activity.binding.srl.finishLoadMore(false);
        WallpaperTwoActivity.setPage(activity, WallpaperTwoActivity.getPage(activity) - 30);
    }


}
