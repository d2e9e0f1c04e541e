/*
 * Shows a two-column grid of wall items scraped from HTML that a KWebView loads. A refresh calls
 * loadFirstPage, which resets page to 1 and loads a URL built from fixed pieces and the string
 * argument. The HTML callback set in onInitView receives the fragment and binding.
 * parseWallResult, exposed as handleWallResult, splits the markup into items of three extracted
 * fields and installs a fresh adapter. The string argument is kept in the Bundle so it survives
 * recreation.
 */
package com.dradadex.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.JsonSyntaxException;
import com.dradadex.xk.CallbackDispatcher;
import com.dradadex.app.activity.tools.ToolCallbackDispatcher;
import com.dradadex.xk.adapter.HcWallAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentWallBinding;
import com.dradadex.xk.utils.UiHelper;
import com.dradadex.xk.widget.KWebView;

import java.util.ArrayList;
import java.util.HashMap;

public class HcWallFragment extends BaseFragment<FragmentWallBinding> {
    /**
     * Created in onInitView; loadFirstPage dereferences it, so no refresh may start before
     * onInitView.
     */
    private KWebView webView;
    /**
     * Cleared and refilled on each parse, so the grid shows only the latest result.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    private String string;
    /**
     * Reset to 1 on every refresh and placed in the URL between fixed pieces.
     */
    private int page = 1;

    public HcWallFragment() {
    }

    /**
     * Creates the fragment for the given string.
     *
     * @param string Associated string
     */
    public HcWallFragment(String string) {
        this.string = string;
        Bundle arguments = new Bundle();
        arguments.putString("string", string);
        setArguments(arguments);
    }

    private void loadFirstPage(com.scwang.smart.refresh.layout.api.RefreshLayout loadSuccessCallback) {
        page = 1;
        webView.loadUrl(stringDecrypt("", 43) + string
                + stringDecrypt("", 43) + page + stringDecrypt("", 43));
    }

    /**
     * Matches the item-click signature but does nothing, for callers that need a listener with no
     * effect.
     */
    private static void onHtmlIgnored(View v, HashMap map, int position) {
        // do nothing
    }

    private boolean parseWallResult(FragmentWallBinding binding, String string) {
        // Null or empty HTML is reported as a failed refresh, yet true is still returned.
        if (TextUtils.isEmpty(string)) {
            binding.srl.finishRefresh(false);
            return true;
        }
        binding.srl.finishRefresh(true);

        try {
            // Cleared before parsing so each result replaces the earlier items instead of adding
            // to them.
            listmap.clear();

            // Takes the markup after a start marker and splits it into one piece per item.
            String[] split = UiHelper.substringBetween(string, stringDecrypt("", 43), "")
                    .split(stringDecrypt("", 43));
            // Skips the loop when the split yields no pieces, such as text made only of
            // separators; the grid is still rebuilt, empty.
            if (split.length != 0) {
                for (String item : split) {
                    HashMap<String, Object> map = new HashMap<>();

                    // Each item map gets three fields, each taken from the text between its own
                    // pair of markers.
                    map.put(stringDecrypt("", 43),
                            UiHelper.substringBetween(item, stringDecrypt("", 43), stringDecrypt("", 43)));
                    map.put(stringDecrypt("", 43),
                            UiHelper.substringBetween(item, stringDecrypt("", 43), stringDecrypt("", 43)));
                    map.put(stringDecrypt("", 43),
                            UiHelper.substringBetween(item, stringDecrypt("", 43), stringDecrypt("", 43)));
                    listmap.add(map);
                }
            }
            // Animates the change as the new adapter replaces the old content.
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());

            // A new adapter and layout manager are built on every parse, both wrapping the shared
            // listmap.
            BaseAdapter<HashMap<String, Object>> adapter = new HcWallAdapter(listmap);
            adapter.setOnItemClickListener(new androidx.constraintlayout.core.state.StatelessItemDispatcher(19));

            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            //防止布局交替
            manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            binding.rv.setLayoutManager(manager);
            binding.rv.setItemAnimator(new DefaultItemAnimator());
            binding.rv.setAdapter(adapter);
            return true;
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same scheme as GameListFragment.stringDecrypt, but with seed n XOR 14 and first key 126. Any
     * exception yields an empty string.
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

            byte seed = (byte) (n ^ 14);
            int firstKey = 126;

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
    public void lazyLoad() {
        // Starts a refresh, which reaches the refresh listener set in onInitView.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
        // Read back from the arguments because a recreated fragment comes through the no-arg
        // constructor with string unset.
        string = requireArguments().getString("string");
        // Built here because it needs the fragment's context.
        webView = new KWebView(context);
        // A very large cache keeps built item views instead of rebinding them while scrolling.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(new ToolCallbackDispatcher(25, this));
        webView.setHtmlCallback(new CallbackDispatcher(9, this, binding));
    }

    /**
     * Static bridges that take the fragment explicitly, so dispatcher objects can reach its
     * private methods.
     */
    public static void resetAndLoad(HcWallFragment fragment, com.scwang.smart.refresh.layout.api.RefreshLayout loadSuccessCallback) {
        fragment.loadFirstPage(loadSuccessCallback);
    }

    public static boolean handleWallResult(HcWallFragment fragment, FragmentWallBinding binding, String string) {
        return fragment.parseWallResult(binding, string);
    }

    public static void ignoreHtmlCallback(View v, HashMap map, int position) {
        onHtmlIgnored(v, map, position);
    }

}
