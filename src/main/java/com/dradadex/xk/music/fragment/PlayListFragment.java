/*
 * Shows one song-list category in pages. The id read from the arguments goes into every address,
 * and both listeners are PlayListClickListener instances. playEntry resets page to 1 and
 * deleteEntry moves to the next page. Each queues a GET with the id and page and passes the reply
 * to PlayListRefreshCallback or PlayListLoadMoreCallback. lazyLoad triggers the first refresh.
 */
package com.dradadex.xk.music.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentPlaylistBinding;

import java.util.ArrayList;
import java.util.HashMap;

import app.request.GetRequestBuilder;

/**
 * 一类歌单：两列网格，下拉刷新，上拉加载下一页
 */
public class PlayListFragment extends BaseFragment<FragmentPlaylistBinding> {
    /**
     * Public, and set from the arguments in onInitView; a request sent before then would put null
     * into the address.
     */
    public String id;
    private ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> pendingItems = new ArrayList<>();
    private int page = 1;

    // A hidden text of the app, blanked: it reveals nothing.
    public static String stringDecrypt(String hex) { return ""; }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentPlaylistBinding binding, FragmentActivity activity) {
        // Whoever creates the fragment must set its arguments, since requireArguments throws
        // otherwise. The key comes from PlayListAllLoadCallback.decode.
        id = requireArguments().getString(PlayListAllLoadCallback.decode("4840"));
        binding.srl.setOnRefreshListener(new PlayListClickListener(this, binding));
        binding.srl.setOnLoadMoreListener(new PlayListClickListener(this, binding));
    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener, so the first load follows the same path as a
        // manual pull.
        binding.srl.autoRefresh();
    }

    /**
     * 刷新：重新请求第一页
     */
    public static void playEntry(PlayListFragment fragment, FragmentPlaylistBinding binding, RefreshLayout refreshLayout) {
        fragment.page = 1;
        // The address is a decoded prefix, the id, a decoded middle part, then the page, which is
        // 1 after the reset.
        new GetRequestBuilder(stringDecrypt("") + fragment.id + stringDecrypt("") + fragment.page, null, null)
                .asChain().enqueue(new PlayListRefreshCallback(fragment, binding));
    }

    /**
     * 加载下一页
     */
    public static void deleteEntry(PlayListFragment fragment, FragmentPlaylistBinding binding, RefreshLayout refreshLayout) {
        // Incremented before the request, so the first load-more asks for page 2.
        fragment.page++;
        new GetRequestBuilder(stringDecrypt("") + fragment.id + stringDecrypt("") + fragment.page, null, null)
                .asChain().enqueue(new PlayListLoadMoreCallback(fragment, binding));
    }

    public static ArrayList<HashMap<String, Object>> getItems(PlayListFragment fragment) {
        return fragment.items;
    }

    public static void setItems(PlayListFragment fragment, ArrayList<HashMap<String, Object>> list) {
        fragment.items = list;
    }

    public static ArrayList<HashMap<String, Object>> getPendingItems(PlayListFragment fragment) {
        return fragment.pendingItems;
    }

    public static void setPendingItems(PlayListFragment fragment, ArrayList<HashMap<String, Object>> list) {
        fragment.pendingItems = list;
    }

    public static int getPage(PlayListFragment fragment) { return fragment.page; }
    public static void setPage(PlayListFragment fragment, int page) { fragment.page = page; }
}
