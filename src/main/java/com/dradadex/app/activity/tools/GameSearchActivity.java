/*
 * Lets the user type a query, loads a URL built from it in a KWebView and turns the returned HTML
 * into a list of result rows. The text field's end icon starts a load and shows a loading dialog.
 * The web view's HTML callback dismisses that dialog and hands the page to a worker thread, which
 * cuts fields out with nested substringBetween calls and posts the rows back to the UI thread.
 * There the shared listmap is replaced and a new GameSearchAdapter is bound, and tapping a row
 * opens GameBrowserActivity with a value built from that row.
 */
package com.dradadex.app.activity.tools;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.adapter.GameSearchAdapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ActivityGameSearchBinding;
import com.dradadex.xk.utils.UiHelper;
import com.dradadex.xk.widget.KWebView;

import java.util.ArrayList;
import java.util.HashMap;

import toast.ToastUtils;

public class GameSearchActivity extends BaseActivity<ActivityGameSearchBinding> {
    private final HashMap<String, Object> map = new HashMap<>();
    /**
     * Rows shown by the adapter. It is changed only inside runOnUiThread and is indexed by
     * position in onItemClick, so it must stay the same list instance the adapter was given.
     */
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Receives every search load, and its HTML callback is the only path into parsing.
     */
    private KWebView webView;

    @Override
    public void initActivity(Bundle bundle) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.md_theme_background);
        // Light status bar fonts are used only when uiMode equals exactly 0x21. Any other
        // combination of mode bits gets dark fonts, and the navigation bar line below follows the
        // same test.
        immersionBar.statusBarDarkFont(!(getResources().getConfiguration().uiMode == 0x21), 0.2f);
        immersionBar.navigationBarDarkIcon(!(getResources().getConfiguration().uiMode == 0x21), 0.2f);
        immersionBar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 0X6B));
        binding.ctl.setSubtitle(stringDecrypt("", 0X6B));
        binding.toolbar.setNavigationOnClickListener(this::goBack);
        webView = new KWebView(this);
        // With a cache of 9999 views, result rows that have been created are kept rather than
        // recycled as they scroll out.
        binding.rv.setItemViewCacheSize(9999);
        // This is set during setup, before any search can start, so that the first page load
        // already reaches startSearchThread.
        webView.setHtmlCallback(this::startSearchThread);
        binding.textInputLayout.setEndIconOnClickListener(this::onSearchClick);
    }

    private void goBack(View v) {
        onBackPressed();
    }// 返回

    private void onSearchClick(View v) {// 开始搜索
        // TextUtils.isEmpty covers both null and empty text, so only a non-empty query leads to a
        // load.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            ToastUtils.makeText(context, stringDecrypt("", 0X6B)).show();
        } else {
            UiHelper.showLoadingDialog(context);
            webView.loadUrl((stringDecrypt("", 0X6B)) + binding.textInputEditText.getText());
        }
    }

    private boolean startSearchThread(String result) {
        // Assumes onSearchClick already created the loading dialog; the callback always reports
        // true.
        UiHelper.loadingDialog.dismiss();
        // Parsing runs off the main thread, and only the finished list is posted back to it.
        new Thread(() -> parseResults(result)).start();
        return true;
    }

    private void parseResults(String result) {
        try {
            // Rows are collected in a local list so that listmap stays untouched until every item
            // has parsed. An exception part-way through leaves the previous results on screen.
            ArrayList<HashMap<String, Object>> found = new ArrayList<>();
            String listString = UiHelper.substringBetween(result, stringDecrypt("", 0X6B), stringDecrypt("", 0X6B));
            String results = UiHelper.substringBetween(listString, stringDecrypt("", 0X6B), stringDecrypt("", 0X6B));
            // Each piece produced by the split becomes one row holding three keys, which are
            // filled by the three map.put calls.
            final String[] results1 = results.split(stringDecrypt("", 0X6B));
            for (String item : results1) {
                HashMap<String, Object> map = new HashMap<>();
                map.put(stringDecrypt("", 0X6B), UiHelper.substringBetween(item, stringDecrypt("", 0X6B), stringDecrypt("", 0X6B)));
                String string_22_33 = UiHelper.substringBetween(item, stringDecrypt("", 0X6B), stringDecrypt("", 0X6B));
                String string = UiHelper.substringBetween(string_22_33, stringDecrypt("", 0X6B), stringDecrypt("", 0X6B));
                map.put(stringDecrypt("", 0X6B), string.replace(stringDecrypt("", 0X6B), stringDecrypt("", 0X6B)));
                map.put(stringDecrypt("", 0X6B), UiHelper.substringBetween(UiHelper.substringBetween(item, stringDecrypt("", 0X6B), stringDecrypt("", 0X6B)), stringDecrypt("", 0X6B), stringDecrypt("", 0X6B)));
                found.add(map);
            }
            // The list and the adapter are touched only on the UI thread, which keeps the list in
            // step with the RecyclerView.
            runOnUiThread(() -> {
                listmap.clear();
                listmap.addAll(found);
                initAdapter();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        // Animates the change of list contents when the new adapter is bound.
        TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
        // A fresh adapter is built for every result set, wrapping the same listmap instance.
        BaseAdapter<HashMap<String, Object>> adapter = new GameSearchAdapter(listmap);
        adapter.setOnItemClickListener((v, pos, data) -> onItemClick(v, data, pos));
        binding.rv.setAdapter(adapter);
    }

    private void onItemClick(View v, HashMap data, int pos) {
        Intent intent = new Intent();
        // The extra is looked up in listmap by position; the data argument passed in is not used.
        intent.putExtra(stringDecrypt("", 0X6B), stringDecrypt("", 0X6B) + listmap.get(pos).get(stringDecrypt("", 0X6B)));
        intent.setClass(context, GameBrowserActivity.class);
        startActivity(intent);
    }

    /**
     * Reads the input as pairs of characters, each pair mapped through hexChars to a high and a
     * low nibble of one byte. If the input has odd length, its last character is dropped. The
     * bytes are then unchained with an XOR and decoded, and any exception is printed and yields an
     * empty string.
     */
    public static String stringDecrypt(String encrypted, int key) {// 字符串解密
        try {
            int len = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[len];
            String hexChars = "";
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) (hexChars.indexOf(chars[i * 2]) << 4 | hexChars.indexOf(chars[i * 2 + 1]));
            }
            // With the key 0x6B used throughout this class, keyByte = 0x6B ^ 0x25 = 0x4E.
            byte keyByte = (byte) (key ^ 0x25);
            byte xor = (byte) (bytes[0] ^ 0x54);
            bytes[0] = xor;
            for (int i = 1; i < len; i++) {
                // Each output byte depends on the previous output byte. For raw bytes b0, b1, b2
                // the results are o0 = b0 ^ 0x54, o1 = o0 ^ b1 ^ 0x4E and o2 = o1 ^ b2 ^ 0x4E, so
                // the bytes must be processed in order.
                xor = (byte) (xor ^ bytes[i] ^ keyByte);
                bytes[i] = xor;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Static forwarders that let code outside the class call the private instance methods on a
     * given activity.
     */
    public static void parseResults(GameSearchActivity activity, String result) { activity.parseResults(result); }

    public static void goBack(GameSearchActivity activity, View v) { activity.goBack(v); }

    public static void onSearchClick(GameSearchActivity activity, View v) { activity.onSearchClick(v); }

    public static boolean startSearchThread(GameSearchActivity activity, String result) { return activity.startSearchThread(result); }

    public static void onItemClick(GameSearchActivity activity, View v, HashMap data, int pos) { activity.onItemClick(v, data, pos); }
}
