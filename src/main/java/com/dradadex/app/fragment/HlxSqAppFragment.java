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
 * 葫芦侠社区应用：搜索词的帖子列表，下拉刷新第一页，上拉加载下一页
 */
public class HlxSqAppFragment extends BaseFragment<FragmentMusicTwoBinding> {
    private final String keyword;
    private int page = 0;
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> newList = new ArrayList<>();

    public HlxSqAppFragment(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        binding.rv.setItemViewCacheSize(9999);
        binding.getRoot().setOnRefreshListener(new HlxSqRefreshListener(this, binding));
        binding.getRoot().setOnLoadMoreListener(new HlxSqRefreshListener(this, binding));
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
        WindowHelper.request(pageUrl(), null, null).into(new HlxSqAppLoadCallback(this, binding));
    }

    private void loadNextPage(FragmentMusicTwoBinding binding) {
        page++;
        WindowHelper.request(pageUrl(), null, null).into(new MusicListCallback(this, binding));
    }

    public static void onRefresh(HlxSqAppFragment fragment, FragmentMusicTwoBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadFirstPage(binding);
    }

    public static void onLoadMore(HlxSqAppFragment fragment, FragmentMusicTwoBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadNextPage(binding);
    }

    public static ArrayList<HashMap<String, Object>> getList(HlxSqAppFragment fragment) {
        return fragment.list;
    }

    public static void setList(HlxSqAppFragment fragment, ArrayList<HashMap<String, Object>> list) {
        fragment.list = list;
    }

    public static ArrayList<HashMap<String, Object>> getNewList(HlxSqAppFragment fragment) {
        return fragment.newList;
    }

    public static void setNewList(HlxSqAppFragment fragment, ArrayList<HashMap<String, Object>> newList) {
        fragment.newList = newList;
    }
}
