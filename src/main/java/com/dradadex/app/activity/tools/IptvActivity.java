/*
 * Fetches a channel playlist over the network, splits it with a regular expression into one map
 * per match, and lets the user narrow the shown list by typing in a search box. getIptv sends the
 * request, and IptvLoadCallback handles the reply, receiving this activity. The static accessors
 * at the end let that callback and other helper classes read and replace the adapter, list and map
 * fields. filter only does anything once an adapter has been set and listmap and list hold the
 * same number of entries.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.adapter.IptvAdapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityIptvBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IptvActivity extends BaseActivity<ActivityIptvBinding> {
    /**
     * Latest filter result; filter replaces it with a fresh list on every call, so earlier results
     * are never modified.
     */
    private ArrayList<HashMap<String, Object>> arrayList;
    private IptvAdapter iptvAdapter;
    /**
     * Replaced wholesale through setMap and read through getMap.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private HashMap<String, Object> map1 = new HashMap<>();
    /**
     * Full parsed playlist; parseM3U8Content only appends and nothing here clears it, so entries
     * from repeated parses accumulate.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Compared by size with listmap in filter; replaced through setList.
     */
    private ArrayList<String> list = new ArrayList<>();

    private void getIptv() {
        // The reply goes to a new IptvLoadCallback that holds this activity, so parsing and
        // adapter setup happen there rather than here.
        com.dradadex.app.WindowHelper.request(stringDecrypt("", 81), null, null).into(new IptvLoadCallback(this));
    }

    /**
     * Each match of the pattern yields one map holding capture groups 1 and 2 under two keys, so
     * three matches append three maps to listmap.
     */
    private void parseM3U8Content(String m3U8Content) {
        // 编译正则表达式
        Pattern pattern = Pattern.compile(stringDecrypt("", 81));

        // 使用正则表达式匹配 M3U8 内容
        Matcher matcher = pattern.matcher(m3U8Content);

        // 遍历匹配结果
        while (matcher.find()) {
            // A new local map per match, shadowing the field, keeps each listmap entry a separate
            // object.
            HashMap<String, Object> map = new HashMap<>();
            String firstGroup = matcher.group(1);
            String secondGroup = matcher.group(2);
            map.put(stringDecrypt("", 81), firstGroup);
            map.put(stringDecrypt("", 81), secondGroup);
            listmap.add(map);
        }
    }

    // Decodes a hex-encoded string whose bytes are XOR-chained with the key.
    public static String stringDecrypt(String string, int key) {
        try {
            // Every two input characters form one byte; an odd trailing character is dropped by
            // the integer division.
            int length = string.length() / 2;
            char[] data = string.toCharArray();
            byte[] bytes = new byte[length];

            for (int i = 0; i < length; i++) {
                // The first character's position in the lookup string gives the high four bits,
                // and the second character's position gives the low four bits.
                bytes[i] = (byte) (("".indexOf(data[i * 2]) << 4) | "".indexOf(data[i * 2 + 1]));
            }

            // For key 81 this gives 0x51 ^ 0x60 = 0x31.
            byte k = (byte) (key ^ 0x60);
            byte temp = (byte) (bytes[0] ^ 0x3e);
            bytes[0] = temp;
            for (int i = 1; i < length; i++) {
                // Each output byte folds in the previous output byte, so bytes must be decoded in
                // order, and an error in one byte carries into all later ones.
                temp = (byte) (bytes[i] ^ temp ^ k);
                bytes[i] = temp;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            // Any failure, including an unsupported charset name, yields an empty string rather
            // than an exception.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // uiMode 33 is UI_MODE_TYPE_NORMAL (1) plus UI_MODE_NIGHT_YES (32), so bar icons turn
        // light only for exactly that combination.
        ImmersionBar.with(this)
                .titleBar(binding.toolbar)
                .statusBarColor(android.R.color.transparent)
                .navigationBarColor(R.color.md_theme_background)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f)
                .init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 81));
        binding.ctl.setSubtitle(stringDecrypt("", 81));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // A cache this large keeps bound rows in memory instead of rebinding them while scrolling.
        binding.rv.setItemViewCacheSize(9999);
        // When a VPN interface is reported, no request is made and no adapter is ever set, so
        // filter does nothing.
        if (!com.dradadex.xk.utils.UiHelper.hasVpnInterface()) {
            com.dradadex.xk.utils.UiHelper.showLoadingDialog(this);
            getIptv();
        }
        // Text changes are routed through SearchTextWatcher with selector 4, which is given this
        // activity.
        binding.textInputEditText.addTextChangedListener(new com.dradadex.app.SearchTextWatcher(this, 4));
    }

    /**
     * Matching is a case-insensitive substring test on one field of each entry, so "abc" matches
     * "xABCy", and an empty query keeps every entry.
     */
    public void filter(String str) {
        arrayList = new ArrayList<>();
        if (iptvAdapter != null && listmap.size() == list.size()) {
            for (int i = 0; i < listmap.size(); i++) {
                if (String.valueOf(listmap.get(i).get(stringDecrypt("", 81))).toLowerCase().contains(str.toLowerCase())) {
                    arrayList.add(listmap.get(i));
                }
            }
            // The adapter is handed the new list; listmap itself is left untouched, so clearing
            // the query restores the full playlist.
            iptvAdapter.refreshData(arrayList);
        }
    }

    // Accessors used by the listener and callback classes.
    public static void handleBackClick(IptvActivity activity, View view) {
        activity.onBackPressed();
    }

    public static void setMap(IptvActivity activity, HashMap hashMap) {
        activity.map = hashMap;
    }

    public static ArrayList getList(IptvActivity activity) {
        return activity.list;
    }

    public static IptvAdapter getIptvAdapter(IptvActivity activity) {
        return activity.iptvAdapter;
    }

    public static HashMap getMap(IptvActivity activity) {
        return activity.map;
    }

    public static void setIptvAdapter(IptvActivity activity, IptvAdapter iptvAdapter) {
        activity.iptvAdapter = iptvAdapter;
    }

    public static ArrayList getListmap(IptvActivity activity) {
        return activity.listmap;
    }

    public static void setArrayList(IptvActivity activity, ArrayList arrayList) {
        activity.arrayList = arrayList;
    }

    public static void setList(IptvActivity activity, ArrayList arrayList) {
        // Replacing list changes the size check in filter, so it must end up the same length as
        // listmap for searching to work.
        activity.list = arrayList;
    }
}
