/*
 * Fills in the three hooks of HlxListFragment for the community post list: HlxSqRefreshListener
 * drives refresh and load-more, HlxSqAppLoadCallback reads the first page and MusicListCallback
 * each following one. The static onRefresh and onLoadMore forward to the base class's page loads,
 * which reset or advance its page counter.
 */
package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentMusicTwoBinding;
import com.dradadex.xk.utils.ResponseReader;

/**
 * 葫芦侠社区应用：搜索词的帖子列表，下拉刷新第一页，上拉加载下一页
 */
public class HlxSqAppFragment extends HlxListFragment {

    public HlxSqAppFragment(String keyword) {
        super(keyword);
    }

    @Override
    protected void listen(FragmentMusicTwoBinding binding) {
        // Refresh and load-more each get their own HlxSqRefreshListener instance.
        binding.getRoot().setOnRefreshListener(new HlxSqRefreshListener(this, binding));
        binding.getRoot().setOnLoadMoreListener(new HlxSqRefreshListener(this, binding));
    }

    @Override
    protected ResponseReader firstPageCallback(FragmentMusicTwoBinding binding) {
        return new HlxSqAppLoadCallback(this, binding);
    }

    @Override
    protected ResponseReader nextPageCallback(FragmentMusicTwoBinding binding) {
        return new MusicListCallback(this, binding);
    }

    public static void onRefresh(HlxSqAppFragment fragment, FragmentMusicTwoBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadFirstPage(binding);
    }

    public static void onLoadMore(HlxSqAppFragment fragment, FragmentMusicTwoBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadNextPage(binding);
    }
}
