/*
 * Shows sniffed videos through VideoSniffAdapter and opens a tapped one in PlayerActivity inside
 * the app, passing its address as a string extra.
 */
package com.dradadex.app.fragment;

import android.content.Intent;
import android.view.View;

import com.dradadex.app.FourClickListener;
import com.dradadex.app.activity.tools.PlayerActivity;
import com.dradadex.xk.adapter.VideoSniffAdapter;
import com.dradadex.xk.base.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 嗅探到的视频，点开在播放页播放
 */
public class SniffVideoFragment extends SniffListFragment {

    @Override
    protected BaseAdapter<HashMap<String, Object>> newAdapter(ArrayList<HashMap<String, Object>> items) {
        return new VideoSniffAdapter(items);
    }

    @Override
    protected void open(View v, HashMap<String, Object> item) {
        Intent intent = new Intent(context, PlayerActivity.class);
        // The extra's name comes from PlayerActivity.stringDecrypt, and the address is read under
        // the same key the image page uses. A missing value is sent as the text "null".
        intent.putExtra(PlayerActivity.stringDecrypt("", 62), String.valueOf(item.get(FourClickListener.decode("f5297e0b3b78"))));
        startActivity(intent);
    }
}
