/*
 * Fragment showing a paged movie list in a RecyclerView inside a smart refresh layout. The base
 * URL comes from the fragment arguments. Refresh resets an item offset to 0 and load-more adds 30.
 * Each request puts the offset into the URL by text replacement, sends the device's default
 * WebView user agent as a header, and passes the response to MovieCallback for refresh or
 * EmptyRxCallbacks for load-more. Static accessors let those same-package callbacks read and
 * replace listmap, morelistmap and page.
 */
package com.dradadex.xk.movie.fragment;

import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentMovieBinding;

import java.util.ArrayList;
import java.util.HashMap;

import http.RequestBuilder2;

public class MovieFragment extends BaseFragment<FragmentMovieBinding> {
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    private int page = 0;
    private String url;

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMovieBinding binding, FragmentActivity activity) {
        // A cache this large keeps nearly every item view alive, so scrolling back does not rebind
        // it.
        binding.rv.setItemViewCacheSize(9999);
        if (getArguments() != null) {
            // Without arguments, url stays null and the first url.replace in refreshData throws.
            url = getArguments().getString(stringDecrypt("", 73));
        }
        // Separate MovieListener instances serve refresh and load-more; each holds this fragment
        // and binding.
        binding.srl.setOnRefreshListener(new MovieListener(this, binding));
        binding.srl.setOnLoadMoreListener(new MovieListener(this, binding));
        // A delay of 0 starts the first refresh as soon as the view is set up, without waiting for
        // a pull.
        binding.srl.autoRefresh(0);
    }

    @Override
    public void lazyLoad() {

    }

    private void refreshData(FragmentMovieBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        page = 0;
        RequestBuilder2 builder2 = new RequestBuilder2();
        // String.replace swaps every occurrence of the decoded placeholder for the offset, giving
        // 0 on refresh, then 30, 60 and so on.
        builder2.url = url.replace(stringDecrypt("", 73), String.valueOf(page));
        builder2.addHeader(stringDecrypt("", 73), WebSettings.getDefaultUserAgent(context));
        builder2.build().enqueue(new MovieCallback(this, binding));
    }

    private void loadMoreData(FragmentMovieBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        // The offset is advanced before the request is sent; EmptyRxCallbacks.onFailure takes the
        // same 30 back off.
        page += 30;
        RequestBuilder2 builder2 = new RequestBuilder2();
        builder2.url = url.replace(stringDecrypt("", 73), String.valueOf(page));
        builder2.addHeader(stringDecrypt("", 73), WebSettings.getDefaultUserAgent(context));
        builder2.build().enqueue(new EmptyRxCallbacks(this, binding));
    }

    /**
     * These package-level static bridges let listener classes call the private loaders.
     * dispatchRefresh and dispatchLoadMore below do the same.
     */
    static void refreshData(MovieFragment f, FragmentMovieBinding b, com.scwang.smart.refresh.layout.api.RefreshLayout l) { f.refreshData(b, l); }
    static void loadMoreData(MovieFragment f, FragmentMovieBinding b, com.scwang.smart.refresh.layout.api.RefreshLayout l) { f.loadMoreData(b, l); }

    // Decodes a hex-encoded string whose bytes are XOR-chained with a key derived from i.
    public static String stringDecrypt(String str, int i) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                int iIndexOf = "".indexOf(charArray[i3]) << 4;
                bArr[i2] = (byte) ("".indexOf(charArray[i3 + 1]) | iIndexOf);
            }
            // For example, i = 73 gives a key byte of 73 ^ 17 = 88. The first byte is XORed with
            // 42 instead.
            byte b = (byte) (i ^ 17);
            byte b2 = (byte) (bArr[0] ^ 42);
            bArr[0] = b2;
            for (int i4 = 1; i4 < length; i4++) {
                b2 = (byte) ((bArr[i4] ^ b2) ^ b);
                bArr[i4] = b2;
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The live list is returned, not a copy, so appends by callbacks change what the adapter
     * shows.
     */
    public static ArrayList getListmap(MovieFragment fragment) {
        return fragment.listmap;
    }

    public static void setListmap(MovieFragment fragment, ArrayList listmap) {
        fragment.listmap = listmap;
    }

    public static void setMorelistmap(MovieFragment fragment, ArrayList morelistmap) {
        fragment.morelistmap = morelistmap;
    }

    public static void dispatchLoadMore(MovieFragment fragment, FragmentMovieBinding binding,
            com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        fragment.loadMoreData(binding, layout);
    }

    public static ArrayList getMorelistmap(MovieFragment fragment) {
        return fragment.morelistmap;
    }

    public static void dispatchRefresh(MovieFragment fragment, FragmentMovieBinding binding,
            com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        fragment.refreshData(binding, layout);
    }

    /**
     * page holds an item offset in steps of 30, not a page number.
     */
    public static int getPage(MovieFragment fragment) { return fragment.page; }
    public static void setPage(MovieFragment fragment, int page) { fragment.page = page; }
}
