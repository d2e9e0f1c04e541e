/*
 * Handles the reply to the song search. It closes the loading dialog, parses the JSON into a map,
 * reads the song list under a hidden key and stores it with setMusicList. A new MusicKgAdapter
 * over that same list replaces the old one with an animated change, and its row clicks go through
 * CallbackDispatcher kind 4.
 */
package com.dradadex.app.activity.tools;

import android.transition.AutoTransition;
import android.transition.TransitionManager;

import com.google.gson.Gson;
import com.dradadex.xk.CallbackDispatcher;
import com.dradadex.xk.adapter.MusicKgAdapter;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.HashMap;

/**
 * 搜索结果：解析歌曲列表，换上新的适配器，点中一首交给 MusicKgActivity.selectSong
 */
public final class MusicKgLoadCallback extends ResponseReader {
    public final MusicKgActivity activity;

    public MusicKgLoadCallback(MusicKgActivity activity) {
        super(1);
        this.activity = activity;
    }

    // A hidden text of the app, blanked: it reveals nothing.
    public static String decode(String hex) { return ""; }

    @Override
    public void onSuccess(Object response) {
        UiHelper.loadingDialog.dismiss();
        try {
            Gson gson = new Gson();
            HashMap<String, Object> data = gson.fromJson((String) response, new MusicKgActivity$2$1().getType());
            // The toJson round trip turns Gson's loosely typed value into the typed list.
            MusicKgActivity.setMusicList(activity, gson.fromJson(gson.toJson(data.get(decode(""))), new MusicKgActivity$2$2().getType()));
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            MusicKgAdapter adapter = new MusicKgAdapter(MusicKgActivity.getMusicList(activity));
            adapter.setOnItemClickListener(new CallbackDispatcher(4, this, adapter));
            activity.binding.rv.setAdapter(adapter);
        } catch (Exception e) {
            // Errors are only logged; the rows already shown are kept.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        UiHelper.loadingDialog.dismiss();
    }
}
