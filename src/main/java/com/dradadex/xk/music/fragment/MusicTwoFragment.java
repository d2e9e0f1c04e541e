/*
 * Charts page: once per view, lazyLoad shows a loading dialog and requests the charts list, and
 * MusicTwoCallback gets the response.
 */
package com.dradadex.xk.music.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentMusicTwoBinding;
import com.dradadex.xk.utils.UiHelper;

import app.request.GetRequestBuilder;

/**
 * 排行页：三列的榜单网格，点中一个在歌曲页列出
 */
public class MusicTwoFragment extends BaseFragment<FragmentMusicTwoBinding> {

    // A hidden text of the app, blanked: it reveals nothing.
    public static String stringDecrypt(String hex) { return ""; }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        // Keeps up to 99 off-screen rows built, so scrolling back through the grid does not rebind
        // them.
        binding.rv.setItemViewCacheSize(99);
    }

    @Override
    public void lazyLoad() {
        UiHelper.showLoadingDialog(context);
        new GetRequestBuilder(stringDecrypt(""), null, null).asChain().enqueue(new MusicTwoCallback(this));
    }
}
