/*
 * Handles the response of a live-list request and shows it in the activity's RecyclerView. Both
 * success and failure dismiss the shared loading dialog first. On success the JSON text is parsed
 * with Gson into a map, one keyed entry is pulled out as a list of maps, and a new LiveListAdapter
 * holding that list replaces the current one with an animated transition. Keys are stored encoded
 * and recovered by decode at run time.
 */
package com.dradadex.app.activity.tools;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.adapter.LiveListAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ActivityLiveListBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public final class LiveListLoadCallback extends ResponseReader {
    public final LiveListActivity activity;

    public LiveListLoadCallback(LiveListActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object ResponseContent) {
        LiveListActivity activity = this.activity;
        UiHelper.loadingDialog.dismiss();
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
            HashMap<String, Object> map = gson.fromJson((String) ResponseContent, type);
            // Gson returns null for null or empty JSON text, and the early return then leaves the
            // current adapter in place.
            if (map == null) {
                return;
            }
            // The entry is serialized back to JSON and parsed again so that Gson's untyped values
            // become a typed list of maps; a missing key serializes to "null", which parses back
            // to a null list.
            String json = new Gson().toJson(map.get(decode("27010e041e")));
            Gson gson2 = new Gson();
            Type type2 = new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType();
            ArrayList<HashMap<String, Object>> listmap = gson2.fromJson(json, type2);
            // The delayed transition must begin before setAdapter so that AutoTransition can
            // animate the layout change the new adapter causes.
            TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
            LiveListAdapter adapter = new LiveListAdapter(listmap);
            // 里氏替换
            BaseAdapter<HashMap<String, Object>> baseAdapter = adapter;
            baseAdapter.setOnItemClickListener(new androidx.core.view.inputmethod.ItemCallbackDispatcher(23, this));
            activity.binding.rv.setAdapter(baseAdapter);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the input as lowercase hex, two digits per byte, then unmasks the bytes: the first is
     * XORed with 93, and each later one with the already unmasked byte before it and with 19. The
     * result is read as UTF-8. Input shorter than two characters leaves the array empty, so
     * bytes[0] throws and the catch returns an empty string; a trailing odd digit is ignored.
     */
    public static java.lang.String decode(java.lang.String input) {
        try {
            int len = input.length();
            char[] data = input.toCharArray();
            byte[] bytes = new byte[len / 2];
            for (int i = 0; i + 1 < len; i += 2) {
                bytes[i / 2] = (byte) (("0123456789abcdef".indexOf(data[i]) << 4) | "0123456789abcdef".indexOf(data[i + 1]));
            }
            bytes[0] = (byte) (bytes[0] ^ 93);
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) ((bytes[i] ^ bytes[i - 1]) ^ 19);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public final void onFailure(Exception e) {
        UiHelper.loadingDialog.dismiss();
    }


}
