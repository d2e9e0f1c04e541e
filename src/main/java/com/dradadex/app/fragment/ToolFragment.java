/*
 * Shows a grid of twelve tool shortcuts and opens the one picked. onInitView builds one HashMap
 * per tool, each holding three text values and an icon Drawable under keys produced by
 * stringDecrypt. It hands the list to a Tool2Adapter and routes item clicks through a
 * CallbackDispatcher. startToolActivity, reachable from outside through the static
 * openToolActivity, compares one text field of the clicked map against known values and starts the
 * matching Activity. List order decides grid order, while comparison order decides which branch
 * wins. stringDecrypt uses the same chained-XOR scheme as ThreeFragment's, but with different
 * constants.
 */
package com.dradadex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.dradadex.jzrjk.R;
import com.dradadex.app.BuyerWeifareActivity;
import com.dradadex.xk.CallbackDispatcher;
import com.dradadex.app.GameActivity;
import com.dradadex.app.QqBindingActivity;
import com.dradadex.app.RandomBeautiesActivity;
import com.dradadex.app.ShortVideoActivity;
import com.dradadex.app.VideoParseActivity;
import com.dradadex.app.activity.tools.MusicKgActivity;
import com.dradadex.app.activity.tools.MusicNeteaseActivity;
import com.dradadex.app.activity.tools.MusicQqActivity;
import com.dradadex.app.activity.tools.NewsActivity;
import com.dradadex.xk.adapter.Tool2Adapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentToolBinding;
import com.dradadex.xk.movie.activity.MovieActivity;
import com.dradadex.xk.music.activity.MusicActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ToolFragment extends BaseFragment<FragmentToolBinding> {
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentToolBinding binding, FragmentActivity activity) {
        // Entries are added in display order, one map per grid cell, and the adapter reads them by
        // position.
        ArrayList<HashMap<String, Object>> page2List = new ArrayList<>();
        // Each map gets four puts; a put whose key equals an earlier key in the same map replaces
        // that value rather than adding a field.
        HashMap<String, Object> temp2Map = new HashMap<>();
        temp2Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp2Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp2Map.put(stringDecrypt("",83), stringDecrypt("",83));
        // The map stores the resolved Drawable object itself, not the resource id, so each cell
        // keeps its own instance.
        temp2Map.put(stringDecrypt("",83), ContextCompat.getDrawable(context, R.drawable.icon_kw));
        page2List.add(temp2Map);
        // Every following block repeats this four-field layout, differing only in the decoded
        // values and the icon resource; adding a tool means adding a block here and a matching
        // branch in startToolActivity.
        HashMap<String, Object> temp3Map = new HashMap<>();
        temp3Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp3Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp3Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp3Map.put(stringDecrypt("",83), ContextCompat.getDrawable(context, R.drawable.icon_kg));
        page2List.add(temp3Map);
        HashMap<String, Object> temp4Map = new HashMap<>();
        temp4Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp4Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp4Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp4Map.put(stringDecrypt("",83), ContextCompat.getDrawable(context, R.drawable.icon_qq_music));
        page2List.add(temp4Map);
        HashMap<String, Object> temp5Map = new HashMap<>();
        temp5Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp5Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp5Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp5Map.put(stringDecrypt("",83), ContextCompat.getDrawable(context, R.drawable.icon_netease_music));
        page2List.add(temp5Map);
        HashMap<String, Object> temp6Map = new HashMap<>();
        temp6Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp6Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp6Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp6Map.put(stringDecrypt("",83), ContextCompat.getDrawable(context, R.drawable.icon_mnsp));
        page2List.add(temp6Map);
        HashMap<String, Object> temp7Map = new HashMap<>();
        temp7Map.put( stringDecrypt("",83),  stringDecrypt("",83));
        temp7Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp7Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp7Map.put(stringDecrypt("",83), ContextCompat.getDrawable(context, R.drawable.icon_movie) );
        page2List.add(temp7Map);
        HashMap<String, Object> temp8Map = new HashMap<>();
        temp8Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp8Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp8Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp8Map.put(stringDecrypt("",83), ContextCompat.getDrawable(context, R.drawable.icon_game));
        page2List.add(temp8Map);
        HashMap<String, Object> temp9Map = new HashMap<>();
        temp9Map.put( stringDecrypt("",83),  stringDecrypt("",83));
        temp9Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp9Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp9Map.put(stringDecrypt("",83), ContextCompat.getDrawable(context, R.drawable.icon_short) );
        page2List.add(temp9Map);
        HashMap<String, Object> temp10Map = new HashMap<>();
        temp10Map.put( stringDecrypt("",83),  stringDecrypt("",83));
        temp10Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp10Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp10Map.put(stringDecrypt("",83), ContextCompat.getDrawable(context, R.drawable.icon_video) );
        page2List.add(temp10Map);
        HashMap<String, Object> temp11Map = new HashMap<>();
        temp11Map.put( stringDecrypt("",83),  stringDecrypt("",83));
        temp11Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp11Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp11Map.put(stringDecrypt("",83), ContextCompat.getDrawable(context, R.drawable.icon_news) );
        page2List.add(temp11Map);
        HashMap<String, Object> temp12Map = new HashMap<>();
        temp12Map.put( stringDecrypt("",83),  stringDecrypt("",83));
        temp12Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp12Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp12Map.put(stringDecrypt("", 83), ContextCompat.getDrawable(context, R.drawable.icon_qbcx) );
        page2List.add(temp12Map);
        HashMap<String, Object> temp13Map = new HashMap<>();
        temp13Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp13Map.put(stringDecrypt("",83), stringDecrypt("",83));
        temp13Map.put(stringDecrypt("",83), stringDecrypt("",83));
        // Last of the twelve cells, matching the twelve branches tested in startToolActivity.
        temp13Map.put(stringDecrypt("",83), ContextCompat.getDrawable(context, R.drawable.icon_flx));
        page2List.add(temp13Map);
        // The adapter is held through its BaseAdapter type, which is where setOnItemClickListener
        // is declared.
        BaseAdapter<HashMap<String, Object>> adapter = new Tool2Adapter(page2List);
        // Click handling is delegated; openToolActivity takes this same fragment and the host
        // activity, plus the clicked view, map and position.
        adapter.setOnItemClickListener(new CallbackDispatcher(11,this,activity));
        // Lets up to 999 off-screen item views stay cached without rebinding, so with twelve items
        // every view is kept once it has been created.
        binding.rv.setItemViewCacheSize(999);
        binding.rv.setAdapter(adapter);
    }

    /**
     * Takes a raw HashMap, so map.get returns Object; String.valueOf turns a missing value into
     * the text "null" rather than throwing.
     */
    private void startToolActivity(FragmentActivity activity, View v, HashMap map, int position){
        // Branches are tested top to bottom and only the first equal match starts an Activity; if
        // none matches, the click does nothing.
        if (String.valueOf(map.get(stringDecrypt("",83))).equals(stringDecrypt("",83))) {
            // The activity passed in serves as the Intent's context, while startActivity is the
            // fragment's own, so the fragment must be attached to a host when the click arrives or
            // it throws IllegalStateException.
            startActivity(new Intent(activity, MusicActivity.class));
        } else if (String.valueOf(map.get(stringDecrypt("",83))).equals(stringDecrypt("",83))) {
            startActivity(new Intent(activity, MusicKgActivity.class));
        } else if (String.valueOf(map.get(stringDecrypt("",83))).equals(stringDecrypt("",83))) {
            startActivity(new Intent(activity, MusicQqActivity.class));
        } else if (String.valueOf(map.get(stringDecrypt("",83))).equals(stringDecrypt("",83))) {
            startActivity(new Intent(activity, MusicNeteaseActivity.class));
        } else if (String.valueOf(map.get(stringDecrypt("",83))).equals(stringDecrypt("",83))) {
            startActivity(new Intent(activity, MovieActivity.class));
        } else if (String.valueOf(map.get(stringDecrypt("",83))).equals(stringDecrypt("",83))) {
            startActivity(new Intent(activity, VideoParseActivity.class));
        } else if (String.valueOf(map.get(stringDecrypt("",83))).equals(stringDecrypt("",83))) {
            startActivity(new Intent(activity, ShortVideoActivity.class));
        } else if (String.valueOf(map.get(stringDecrypt("",83))).equals(stringDecrypt("",83))) {
            startActivity(new Intent(activity, NewsActivity.class));
        } else if (String.valueOf(map.get(stringDecrypt("",83))).equals(stringDecrypt("",83))) {
            startActivity(new Intent(activity, GameActivity.class));
        } else if (String.valueOf(map.get(stringDecrypt("",83))).equals(stringDecrypt("",83))) {
            startActivity(new Intent(activity, QqBindingActivity.class));
        } else if (String.valueOf(map.get(stringDecrypt("",83))).equals(stringDecrypt("",83))) {
            startActivity(new Intent(activity, BuyerWeifareActivity.class));
        } else if (String.valueOf(map.get(stringDecrypt("",83))).equals(stringDecrypt("",83))) {
            startActivity(new Intent(activity, RandomBeautiesActivity.class));
        }

    }


    /**
     * Static entry point that forwards to the private startToolActivity; a null frag throws
     * NullPointerException.
     */
    public static void openToolActivity(ToolFragment frag,FragmentActivity activity, View v, HashMap map, int position) {
        frag.startToolActivity(activity,v,map,position);
    }

    // Hex-decodes the input, then undoes a chained XOR keyed by the seed
    public static String stringDecrypt(String encrypt, int seed) {
        String ret = "";
        try {
            // Integer division drops an odd trailing character, and fewer than two characters
            // gives an empty array.
            int len = encrypt.length() / 2;
            char[] hex = encrypt.toCharArray();
            byte[] bytes = new byte[len];
            int k, j;
            for (int i = 0; i < len; i++) {
                k = i * 2;
                // The first character of each pair supplies the high four bits through its index
                // in the lookup literal, and the second supplies the low four; a character not
                // found returns -1, which sets every bit of the byte.
                j = "".indexOf(hex[k]) << 4;
                bytes[i] = (byte) ("".indexOf(hex[k + 1]) | j);
            }
            // For seed 83 (0x53) the key is 0x53 ^ 0x19 = 0x4a.
            byte key = (byte) (seed ^ 0x19);
            // Only the first byte is unmasked with the fixed 0x59, and it then seeds the chain.
            byte offset = (byte) (bytes[0] ^ 0x59);
            bytes[0] = offset;
            for (int i = 1; i < len; i++) {
                // Each output depends on the one before, so one wrong input byte corrupts every
                // later byte; e.g. inputs 0x60, 0x10 decode to 0x60 ^ 0x59 = 0x39, then 0x39 ^
                // 0x10 ^ 0x4a = 0x63.
                offset = (byte) (offset ^ bytes[i] ^ key);
                bytes[i] = offset;
            }
            ret = new String(bytes, "");
        } catch (Exception e) {
            // Printing the trace is the only failure signal; callers still get ret as first
            // assigned, for example when bytes[0] is read from an empty array.
            e.printStackTrace();
        }
        return ret;
    }
}
