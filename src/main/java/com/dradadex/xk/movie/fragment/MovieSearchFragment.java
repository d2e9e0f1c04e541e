/*
 * Search version of the movie list. Fragment arguments supply a base URL and the search text. Both
 * loaders build the request URL by joining url, a decoded piece, the search text, another decoded
 * piece and a page number that starts at 1. Refresh goes through WindowHelper.request into
 * MovieSearchRefreshCallback, which rebuilds the adapter. Load-more uses RequestBuilder2 with a
 * user-agent header and hands the response to MovieSearchCallback. refresh(String) swaps the
 * search text and reloads.
 */
package com.dradadex.xk.movie.fragment;

import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.ViewUtils;
import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentMovieBinding;

import java.util.ArrayList;
import java.util.HashMap;

import http.RequestBuilder2;

public class MovieSearchFragment extends BaseFragment<FragmentMovieBinding> {
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    private int page = 1;
    private String url;
    private String string;

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMovieBinding binding, FragmentActivity activity) {
        // A cache this large keeps nearly all item views bound, so scrolling back does not rebind
        // them.
        binding.rv.setItemViewCacheSize(9999);
        if (getArguments() != null) {
            url = getArguments().getString(stringDecrypt("", 103));
            string = getArguments().getString(stringDecrypt("", 103));
        }

        RecyclerView rv = binding.rv;
        ViewUtils.doOnApplyWindowInsets(rv, new com.google.android.material.sidesheet.InsetsPaddingDispatcher(15, rv));
        binding.srl.setOnRefreshListener(new MovieSearchListener(this, binding));
        binding.srl.setOnLoadMoreListener(new MovieSearchListener(this, binding));
        // A delay of 0 starts the first search as soon as the view is set up.
        binding.srl.autoRefresh(0);
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * The new text is read by the refreshData that this autoRefresh leads to, and that call also
     * resets page to 1.
     */
    public void refresh(String content) {
        string = content;
        binding.srl.autoRefresh(0);
    }

    private void refreshData(FragmentMovieBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        // Pages here count from 1, unlike MovieFragment's item offset that starts at 0.
        page = 1;
        // Unlike loadMoreData, this request is sent with no explicit user-agent header and with
        // null for the other two arguments.
        WindowHelper.request(url + stringDecrypt("", 103) + string + stringDecrypt("", 103) + page, null, null).into(new MovieSearchRefreshCallback(this, binding));
    }

    private void loadMoreData(FragmentMovieBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        // The page number is increased before the request. For example, after a refresh has loaded
        // page 1, the first load-more asks for page 2.
        page++;
        RequestBuilder2 builder2 = new RequestBuilder2();
        builder2.url = url + stringDecrypt("", 103) + string + stringDecrypt("", 103) + page;
        builder2.addHeader(stringDecrypt("", 103), WebSettings.getDefaultUserAgent(context));

        builder2.build().enqueue(new MovieSearchCallback(this, binding));
    }

    // Decodes a hex-encoded string whose bytes are XOR-chained with a key derived from i.
    static void refreshData(MovieSearchFragment f, FragmentMovieBinding b, com.scwang.smart.refresh.layout.api.RefreshLayout l) { f.refreshData(b, l); }
    /**
     * Static bridge letting same-package listeners call the private load-more; dispatchLoadMore
     * below does the same.
     */
    static void loadMoreData(MovieSearchFragment f, FragmentMovieBinding b, com.scwang.smart.refresh.layout.api.RefreshLayout l) { f.loadMoreData(b, l); }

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
            // For example, i = 103 gives a key byte of 103 ^ 113 = 22. The first byte is XORed
            // with 42, and each later byte with the previous decoded byte and the key byte.
            byte b = (byte) (i ^ 113);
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
     * The live list is returned, not a copy, so the adapter built on it sees later changes made
     * through it.
     */
    public static ArrayList getListmap(MovieSearchFragment fragment) {
        return fragment.listmap;
    }

    public static int getPage(MovieSearchFragment fragment) {
        return fragment.page;
    }

    public static void setPage(MovieSearchFragment fragment, int page) {
        fragment.page = page;
    }

    public static void setListmap(MovieSearchFragment fragment, ArrayList listmap) {
        fragment.listmap = listmap;
    }

    public static void dispatchRefresh(MovieSearchFragment fragment, FragmentMovieBinding binding,
            com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        fragment.refreshData(binding, layout);
    }

    public static ArrayList getMorelistmap(MovieSearchFragment fragment) {
        return fragment.morelistmap;
    }

    public static void dispatchLoadMore(MovieSearchFragment fragment, FragmentMovieBinding binding,
            com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        fragment.loadMoreData(binding, layout);
    }

    public static void setMorelistmap(MovieSearchFragment fragment, ArrayList morelistmap) {
        fragment.morelistmap = morelistmap;
    }
}
