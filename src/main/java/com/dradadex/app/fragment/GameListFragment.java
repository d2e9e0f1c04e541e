/*
 * Shows a paged list of games for one category, fetched from whichever server address is selected
 * in StartActivity's shared array. Pull-to-refresh asks for page 1 and load-more asks for pg + 1.
 * Both go through loadData, which builds a query URL and hands the response to
 * GameListPageCallback with the requested page. A route dialog lets the user pick another server;
 * confirming it updates both this fragment's gameUrl and the shared static index, then reloads.
 * The category and tab index are kept in the arguments Bundle so they survive fragment recreation.
 */
package com.dradadex.app.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dradadex.app.StartActivity;
import com.dradadex.app.activity.tools.ClickDispatcher;
import com.dradadex.xk.adapter.GameListAdapter;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentGameListBinding;
import app.request.GetRequestBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class GameListFragment extends BaseFragment<FragmentGameListBinding> {
    /**
     * Page size sent with each request; it is also used as the RecyclerView view cache size.
     */
    private static final int LIMIT = 20;
    /**
     * Read once when the fragment is built, so a later change to the shared index reaches this
     * field only when onRouteConfirmed runs here.
     */
    private String gameUrl = StartActivity.gameUrls[StartActivity.currentGameUrlIndex];
    /**
     * Last page stored. loadData never writes it, so it changes only through setPg, and
     * loadFollowingPage relies on it to request the next page.
     */
    private int pg = 1;
    private String categoryId;
    private GameListAdapter adapter;
    private boolean isLoaded = false;
    private int tabIndex;
    /**
     * Index checked in the route dialog, starting at the shared current index. Cancelling keeps
     * the last checked value, so the dialog reopens with that choice selected.
     */
    private int tries = StartActivity.currentGameUrlIndex;

    public GameListFragment() {
    }

    /**
     * 获取数据
     *
     * @param pg pg
     */
    private void loadData(final int pg) {
        // The fixed fragment is stripped from categoryId before the id is appended to the base
        // address and path segment.
        String url = gameUrl + stringDecrypt("", 126) + categoryId.replace(stringDecrypt("", 126), "");
        // LinkedHashMap keeps the page parameter before the limit, so the query order is stable;
        // for example, page 2 with LIMIT 20 gives the two parameters in that order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(stringDecrypt("", 126), String.valueOf(pg));
        params.put(stringDecrypt("", 126), String.valueOf(LIMIT));
        // append the parameters to the url as a query string
        if (url != null && !params.isEmpty()) {
            // Uri.Builder percent-encodes each key and value as it appends them.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (String key : params.keySet()) {
                builder.appendQueryParameter(key, params.get(key));
            }
            url = builder.build().toString();
        }

        // The requested page travels with the callback, because pg still holds the previous page
        // while the request is in flight.
        new GetRequestBuilder(url, params, null)
            .asChain()
            .enqueue(new GameListPageCallback(this, pg));
    }

    /**
     * Finishes whichever gesture is running, refresh or load-more; false shows the failure state
     * on the indicator.
     */
    private void finishRefresh(boolean success) {
        if (binding.srl.isRefreshing()) {
            binding.srl.finishRefresh(success);
        }
        if (binding.srl.isLoading()) {
            binding.srl.finishLoadMore(success);
        }
    }

    /**
     * The clicked view is ignored; only the list scrolls back to the first item.
     */
    private static void smoothScrollToTop(FragmentGameListBinding binding, View v) {
        binding.rv.smoothScrollToPosition(0);
    }

    @Override
    public void lazyLoad() {
    }

    public void reloadData() {
        // A zero delay starts the refresh, and with it the refresh listener, immediately.
        binding.srl.autoRefresh(0);
    }

    /**
     * @param categoryId Category
     */
    public GameListFragment(String categoryId) {
        this.categoryId = categoryId;
        // Also stored in the arguments, because the framework recreates fragments through the
        // no-arg constructor and onInitView reads categoryId back from the Bundle.
        Bundle arguments = new Bundle();
        arguments.putString("categoryId", categoryId);
        setArguments(arguments);
    }

    private void loadFirstPage(RefreshLayout i) {
        loadData(1);
    }

    private void loadFollowingPage(RefreshLayout i) {
        // Builds on pg as the last stored page, so pg 3 requests page 4.
        loadData(pg + 1);
    }

    public static GameListFragment newInstance(String categoryId, int index) {
        GameListFragment fragment = new GameListFragment(categoryId);
        fragment.tabIndex = index;
        // requireArguments succeeds here because the constructor always sets a Bundle; the index
        // goes there so onInitView can restore it.
        fragment.requireArguments().putInt("tabIndex", index);
        return fragment;
    }

    private void onRouteSelectionClick(View v) {
        routeSelection();
    }

    private void onRouteItemChecked(DialogInterface dialog, int which) {
        // Only records the checked item; nothing changes until the positive button applies it.
        tries = which;
    }

    private void onRouteConfirmed(DialogInterface dialog, int which) {
        // Swaps the placeholder layout for the list before reloading from the chosen server.
        binding.layout.setVisibility(View.GONE);
        binding.rv.setVisibility(View.VISIBLE);
        this.gameUrl = StartActivity.gameUrls[this.tries];
        // Writes the shared index so fragments created afterwards start on this route.
        StartActivity.currentGameUrlIndex = this.tries;
        binding.srl.autoRefresh();
    }

    private void routeSelection() {
        // Each label is this fixed prefix plus a 1-based number, so three addresses give prefix1,
        // prefix2 and prefix3.
        String t = stringDecrypt("", 126);
        String[] routes = new String[StartActivity.gameUrls.length];
        for (int i = 0; i < StartActivity.gameUrls.length; i++) {
            routes[i] = t + (i + 1);
        }
        // Item clicks and the positive button share one listener class, told apart by its second
        // argument. The negative button has no listener and only dismisses the dialog.
        new MaterialAlertDialogBuilder(context)
            .setTitle(stringDecrypt("", 126))
            .setSingleChoiceItems(routes, tries, new GameListDialogClickListener(this, 0))
            .setPositiveButton(stringDecrypt("", 126), new GameListDialogClickListener(this, 1))
            .setNegativeButton(stringDecrypt("", 126), null)
            .create()
            .show();
    }

    /**
     * Maps each pair of characters to one byte, using their positions in table as the high and low
     * nibbles. It XORs the first byte with a fixed key, and each later byte with the already
     * transformed previous byte and a seed derived from n. It then decodes the bytes with table as
     * the charset name, and any exception yields an empty string.
     */
    public static String stringDecrypt(String str, int n) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bytes = new byte[length];
            String table = "";

            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) ((table.indexOf(charArray[i * 2]) << 4) | (table.indexOf(charArray[(i * 2) + 1])));
            }

            byte seed = (byte) (n ^ 0x6d);
            int firstKey = 5;

            bytes[0] = (byte) ((bytes[0] ^ firstKey));

            int i = 1;
            while (i < length) {
                bytes[i] = (byte) ((bytes[i] ^ bytes[i - 1] ^ seed));
                i = i + 1;
            }

            return new String(bytes, table);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentGameListBinding binding, FragmentActivity activity) {
        categoryId = requireArguments().getString("categoryId");
        tabIndex = requireArguments().getInt("tabIndex");
        binding.rv.setItemViewCacheSize(9999);
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        // Replaces the 9999 set just above, so the effective view cache holds LIMIT (20) items.
        binding.rv.setItemViewCacheSize(LIMIT);
        // The adapter starts empty; outside this class it is reached only through getAdapter.
        adapter = new GameListAdapter(new ArrayList<>());
        binding.rv.setAdapter(adapter);
        binding.fab.setOnClickListener(new ClickDispatcher(9, binding));

        // Refresh and load-more each get their own instance of the same listener class.
        binding.srl.setOnRefreshListener(new GameListCallback(this));
        binding.srl.setOnLoadMoreListener(new GameListCallback(this));

        binding.sx.setOnClickListener(new ClickDispatcher(10, this));
        // Starts a refresh right away, as if the user had pulled, so the first page appears
        // without a gesture.
        binding.srl.autoRefresh();
    }

    /**
     * The static methods from here down take the fragment explicitly and forward to its private
     * members, so helper objects in this package can drive it.
     */
    public static void scrollToTop(FragmentGameListBinding binding, View v) {
        smoothScrollToTop(binding, v);
    }

    public static void refreshFirstPage(GameListFragment fragment, RefreshLayout i) {
        fragment.loadFirstPage(i);
    }

    public static void cancelRefresh(GameListFragment fragment) {
        fragment.finishRefresh(false);
    }

    public static int getTabIndex(GameListFragment fragment) {
        return fragment.tabIndex;
    }

    public static void setTries(GameListFragment fragment, DialogInterface dialog, int which) {
        fragment.onRouteItemChecked(dialog, which);
    }

    public static void loadNextPage(GameListFragment fragment, RefreshLayout i) {
        fragment.loadFollowingPage(i);
    }

    public static void openRouteSelection(GameListFragment fragment, View view) {
        fragment.onRouteSelectionClick(view);
    }

    public static void applySelectedRoute(GameListFragment fragment, DialogInterface dialog, int which) {
        fragment.onRouteConfirmed(dialog, which);
    }

    public static GameListAdapter getAdapter(GameListFragment fragment) {
        return fragment.adapter;
    }

    /**
     * The only writer of pg. Whoever handles a loaded page must call it, or load-more keeps
     * requesting the same page.
     */
    public static void setPg(GameListFragment fragment, int i) {
        fragment.pg = i;
    }

}
