/*
 * Fills in the three hooks of HlxListFragment for the app list: the listener that drives refresh
 * and load-more, and the callbacks that read the first and the following pages. The static refresh
 * and loadMore forward to the base class's page loads, which reset or advance its page counter.
 */
package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentMusicTwoBinding;
import com.dradadex.xk.utils.ResponseReader;

/**
 * 葫芦侠应用：搜索词的应用列表，下拉刷新第一页，上拉加载下一页
 */
public class HlxAppFragment extends HlxListFragment {

    public HlxAppFragment(String keyword) {
        super(keyword);
    }

    @Override
    protected void listen(FragmentMusicTwoBinding binding) {
        // Refresh and load-more each get their own HlxMusicCallback instance.
        binding.getRoot().setOnRefreshListener(new HlxMusicCallback(this, binding));
        binding.getRoot().setOnLoadMoreListener(new HlxMusicCallback(this, binding));
    }

    @Override
    protected ResponseReader firstPageCallback(FragmentMusicTwoBinding binding) {
        return new HlxAppLoadCallback(this, binding);
    }

    @Override
    protected ResponseReader nextPageCallback(FragmentMusicTwoBinding binding) {
        return new AppListCallback(this, binding);
    }

    public static void refresh(HlxAppFragment fragment, FragmentMusicTwoBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadFirstPage(binding);
    }

    public static void loadMore(HlxAppFragment fragment, FragmentMusicTwoBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadNextPage(binding);
    }
}
