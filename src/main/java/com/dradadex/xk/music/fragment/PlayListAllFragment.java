/*
 * Playlists page: on each first display it clears the page fragments and category titles, shows a
 * loading dialog and requests the categories. PlayListAllLoadCallback gets the response and
 * reaches both lists through the static getters. onInitView sets nothing up.
 */
package com.dradadex.xk.music.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentPlaylistAllBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;

import app.request.GetRequestBuilder;

/**
 * 歌单页：左边分类，右边每类一页歌单
 */
public class PlayListAllFragment extends BaseFragment<FragmentPlaylistAllBinding> {
    /**
     * Cleared at every lazyLoad, so its contents come only from the latest request.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Kept beside fragments and cleared together with it.
     */
    private final ArrayList<String> titles = new ArrayList<>();

    // A hidden text of the app, blanked: it reveals nothing.
    public static String stringDecrypt(String hex) { return ""; }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentPlaylistAllBinding binding, FragmentActivity activity) {
    }

    @Override
    public void lazyLoad() {
        fragments.clear();
        titles.clear();
        UiHelper.showLoadingDialog(context);
        new GetRequestBuilder(stringDecrypt(""), null, null).asChain().enqueue(new PlayListAllLoadCallback(this));
    }

    public static ArrayList<Fragment> getFragments(PlayListAllFragment fragment) {
        return fragment.fragments;
    }

    public static ArrayList<String> getTitles(PlayListAllFragment fragment) {
        return fragment.titles;
    }
}
