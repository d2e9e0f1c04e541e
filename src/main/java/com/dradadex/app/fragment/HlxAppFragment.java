package com.dradadex.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentMusicTwoBinding;

import java.util.ArrayList;
import java.util.HashMap;

import crypto.StringDecoder;

/**
 * 葫芦侠应用：搜索词的应用列表，下拉刷新第一页，上拉加载下一页
 */
public class HlxAppFragment extends BaseFragment<FragmentMusicTwoBinding> {
    private final String keyword;
    private int page = 0;
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> newList = new ArrayList<>();

    public HlxAppFragment(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        binding.rv.setItemViewCacheSize(9999);
        binding.getRoot().setOnRefreshListener(new HlxMusicCallback(this, binding));
        binding.getRoot().setOnLoadMoreListener(new HlxMusicCallback(this, binding));
    }

    @Override
    public void lazyLoad() {
        binding.getRoot().autoRefresh();
    }

    // The address is hidden like the app's others
    private String pageUrl() {
        return StringDecoder.decode("") + keyword + StringDecoder.decode("") + page;
    }

    private void loadFirstPage(FragmentMusicTwoBinding binding) {
        page = 0;
        WindowHelper.request(pageUrl(), null, null).into(new HlxAppLoadCallback(this, binding));
    }

    private void loadNextPage(FragmentMusicTwoBinding binding) {
        page++;
        WindowHelper.request(pageUrl(), null, null).into(new AppListCallback(this, binding));
    }

    public static void refresh(HlxAppFragment fragment, FragmentMusicTwoBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadFirstPage(binding);
    }

    public static void loadMore(HlxAppFragment fragment, FragmentMusicTwoBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadNextPage(binding);
    }

    public static ArrayList<HashMap<String, Object>> getList(HlxAppFragment fragment) {
        return fragment.list;
    }

    public static void setList(HlxAppFragment fragment, ArrayList<HashMap<String, Object>> list) {
        fragment.list = list;
    }

    public static ArrayList<HashMap<String, Object>> getNewList(HlxAppFragment fragment) {
        return fragment.newList;
    }

    public static void setNewList(HlxAppFragment fragment, ArrayList<HashMap<String, Object>> newList) {
        fragment.newList = newList;
    }
}
