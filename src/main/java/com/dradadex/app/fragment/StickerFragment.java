/*
 * Shows a keyword's sticker wall with pull-to-refresh and load-more on the srl layout. Both
 * listeners are StickerWallCallback instances. The static refresh and loadMore reach the private
 * loaders, which set the offset and send a request. The reply goes to StickerLoadCallback for the
 * first page or StickerCallback for later ones. lazyLoad starts the first load by triggering the
 * refresh, and the static accessors let those readers reach the fragment's lists and offset.
 */
package com.dradadex.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentWallBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 表情贴纸：搜索词的贴纸墙，下拉刷新第一页，上拉加载下一页
 */
public class StickerFragment extends BaseFragment<FragmentWallBinding> {
    private String keyword;
    /**
     * Works as an offset rather than a page number: 0 for the first request, then 30, 60 and so
     * on, as loadNextPage adds 30.
     */
    private int page = 0;
    /**
     * Held alongside list and newList, which hold strings. list has a getter but no setter, so it
     * stays the same instance.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<String> newList = new ArrayList<>();

    public StickerFragment() {
    }

    public StickerFragment(String keyword) {
        this.keyword = keyword;
        Bundle arguments = new Bundle();
        arguments.putString("keyword", keyword);
        setArguments(arguments);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
        // Read from the arguments that the keyword constructor fills, so a recreated fragment
        // keeps its keyword. requireArguments throws when none were set.
        keyword = requireArguments().getString("keyword");
        binding.rv.setItemViewCacheSize(9999);
        // Refresh and load-more get two separate StickerWallCallback objects, and each holds this
        // fragment and its binding.
        binding.srl.setOnRefreshListener(new StickerWallCallback(this, binding));
        binding.srl.setOnLoadMoreListener(new StickerWallCallback(this, binding));
    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener, so the first load follows the same path as a
        // manual pull.
        binding.srl.autoRefresh();
    }

    // The sticker search shares the wall's hidden address parts
    private String pageUrl() {
        // Five parts: decoded text, keyword, decoded text, offset, decoded text. Each decoded part
        // comes from WallFragment.stringDecrypt with 91.
        return WallFragment.stringDecrypt("", 91) + keyword + WallFragment.stringDecrypt("", 91) + page + WallFragment.stringDecrypt("", 91);
    }

    private void loadFirstPage(FragmentWallBinding binding) {
        // Reset first, so a refresh always asks from offset 0.
        page = 0;
        WindowHelper.request(pageUrl(), null, null).into(new StickerLoadCallback(this, binding));
    }

    private void loadNextPage(FragmentWallBinding binding) {
        // Added before the request, so the first load-more asks for offset 30 and the next for 60.
        page += 30;
        WindowHelper.request(pageUrl(), null, null).into(new StickerCallback(this, binding));
    }

    /**
     * Static entry points that let the listener objects reach the private loaders.
     */
    public static void refresh(StickerFragment fragment, FragmentWallBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadFirstPage(binding);
    }

    public static void loadMore(StickerFragment fragment, FragmentWallBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadNextPage(binding);
    }

    public static ArrayList<HashMap<String, Object>> getListmap(StickerFragment fragment) {
        return fragment.listmap;
    }

    public static void setListmap(StickerFragment fragment, ArrayList<HashMap<String, Object>> listmap) {
        fragment.listmap = listmap;
    }

    public static ArrayList<String> getList(StickerFragment fragment) {
        return fragment.list;
    }

    public static ArrayList<String> getNewList(StickerFragment fragment) {
        return fragment.newList;
    }

    public static void setNewList(StickerFragment fragment, ArrayList<String> newList) {
        fragment.newList = newList;
    }

    public static int getPage(StickerFragment fragment) { return fragment.page; }
    public static void setPage(StickerFragment fragment, int page) { fragment.page = page; }
}
