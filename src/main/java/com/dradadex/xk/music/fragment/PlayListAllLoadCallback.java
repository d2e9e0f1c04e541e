/*
 * Builds the tabbed playlist screen from the reply to its category request. Each category in the
 * reply becomes one PlayListFragment page, which takes the category's value under one key as a
 * string argument. Each category also adds a title, and both the page and the title are appended
 * to the parent fragment's lists. The pages go into a ViewPager2 that cannot be swiped, and a
 * button list built from the same categories switches pages, so button positions match page
 * positions. The loading dialog is hidden on both success and failure.
 */
package com.dradadex.xk.music.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.adapter.ViewPager2Adapter;
import com.dradadex.xk.movie.adapter.MovieButtonAdapter;
import com.dradadex.xk.utils.UiHelper;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

public final class PlayListAllLoadCallback extends ResponseReader {
    public final PlayListAllFragment fragment;

    public PlayListAllLoadCallback(PlayListAllFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    // Decodes the hex string, then undoes the chained XOR applied to each byte.
    public static String decode(String hex) {
        try {
            char[] chars = hex.toCharArray();
            byte[] result = new byte[chars.length / 2];
            for (int i = 0; i < result.length; i++) {
                result[i] = (byte) ((("0123456789abcdef".indexOf(chars[i * 2]) << 4)) |
                        "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            byte previous = (byte) (result[0] ^ 0x21);
            result[0] = previous;
            for (int i = 1; i < result.length; i++) {
                // Each later byte is XORed with the previously decoded byte and 77; the first byte
                // uses its own constant instead.
                previous = (byte) (previous ^ result[i] ^ 77);
                result[i] = previous;
            }
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(Object o) {
        String result = (String) o;
        UiHelper.loadingDialog.dismiss();
        try {
            HashMap<String, Object> res = new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>(){}.getType());
            // The top-level value is read as a list of maps, and the categories sit under the same
            // key inside its second element, index 1.
            ArrayList<HashMap<String, String>> data = new Gson().fromJson(new Gson().toJson(res.get(decode("45485858"))), new TypeToken<ArrayList<HashMap<String, String>>>(){}.getType());
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(data.get(1).get(decode("45485858"))), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
            for (int i = 0; i < list.size(); i++) {
                Bundle bundle = new Bundle();
                // Gson parses JSON numbers into Double, so a value of 12 becomes the Double 12.0.
                // String.valueOf then stores it in the page's arguments as "12.0", and a missing
                // value is stored as "null".
                bundle.putString(decode("4840"), String.valueOf(list.get(i).get(decode("4840"))));
                Fragment newFragment;
                newFragment = new PlayListFragment();
                newFragment.setArguments(bundle);
                PlayListAllFragment.getFragments(fragment).add(newFragment);
                PlayListAllFragment.getTitles(fragment).add(String.valueOf(list.get(i).get(decode("4f424145"))));
            }
            ViewPager2Adapter adapter= new ViewPager2Adapter(fragment.requireActivity(), PlayListAllFragment.getFragments(fragment));
            // Up to three pages on each side of the current one stay created. Swiping is turned
            // off, so only the buttons change pages.
            fragment.binding.viewPager.setOffscreenPageLimit(3);
            fragment.binding.viewPager.setAdapter(adapter);
            fragment.binding.viewPager.setUserInputEnabled(false);
            MovieButtonAdapter asda = new MovieButtonAdapter(list);
            asda.setOnItemClickListener((view, position, item) -> {
                asda.setSelection(position);
                // The highlight moves first, then the pager jumps without animation to the page at
                // the tapped button's index.
                fragment.binding.viewPager.setCurrentItem(position, false);
            });
            // The first button is marked selected, matching the pager's initial page 0.
            asda.setSelection(0);
            LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.context);
            TransitionManager.beginDelayedTransition(fragment.binding.flRv, new AutoTransition());
            fragment.binding.flRv.setLayoutManager(layoutManager);
            fragment.binding.flRv.setAdapter(asda);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception err) {
        UiHelper.loadingDialog.dismiss();
    }
}
