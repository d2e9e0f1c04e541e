/*
 * A list fragment that pages through a remote feed for one category, fetching with
 * WindowHelper.request and letting a callback fill its lists and adapter. Pull-to-refresh calls
 * loadFirstPage, which resets the offset to 0, and load-more calls loadMorePage, which advances it
 * by 30. The useAlt flag picks one of two URL templates and, with it, which callback class handles
 * the response. The fields map, items and moreItems are shared with those callbacks through the
 * getters, setters and static accessors.
 */
package com.dradadex.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentWallBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class WallFragment extends BaseFragment<FragmentWallBinding> {

    /**
     * Chooses between the two URL templates and their callback classes in both load methods.
     */
    private boolean useAlt;
    private String category;
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * WallLoadCallback replaces this list with each first-page result.
     */
    private ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> moreItems = new ArrayList<>();
    /**
     * Offset placed in the request URL: 0 for the first page, then 30 more per load-more, so after
     * two load-mores it is 60.
     */
    private int page = 0;

    /**
     * Android recreates fragments through this no-argument constructor, which is why the values
     * are also kept in the arguments Bundle.
     */
    public WallFragment() {
    }

    public WallFragment(String category, boolean useAlt) {
        this.category = category;
        this.useAlt = useAlt;
        // Storing both values in the arguments lets onInitView restore them after recreation, when
        // the fields set here would be lost.
        Bundle arguments = new Bundle();
        arguments.putString("category", category);
        arguments.putBoolean("useAlt", useAlt);
        setArguments(arguments);
    }

    public HashMap<String, Object> getMap() {
        return map;
    }

    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }

    public ArrayList<HashMap<String, Object>> getListmap() {
        return items;
    }

    public void setListmap(ArrayList<HashMap<String, Object>> listmap) {
        this.items = listmap;
    }

    public ArrayList<HashMap<String, Object>> getListmap1() {
        return moreItems;
    }

    public void setListmap1(ArrayList<HashMap<String, Object>> listmap1) {
        this.moreItems = listmap1;
    }

    /**
     * Static forms of the accessors that read or write the fields of the given instance.
     */
    static HashMap<String, Object> getMap(WallFragment f) { return f.map; }
    static void setMap(WallFragment f, HashMap<String, Object> map) { f.map = map; }
    static ArrayList<HashMap<String, Object>> getListmap(WallFragment f) { return f.items; }
    static void setListmap(WallFragment f, ArrayList<HashMap<String, Object>> listmap) { f.items = listmap; }
    static ArrayList<HashMap<String, Object>> getListmap1(WallFragment f) { return f.moreItems; }
    static void setListmap1(WallFragment f, ArrayList<HashMap<String, Object>> listmap1) { f.moreItems = listmap1; }
    static void loadFirstPage(WallFragment f, FragmentWallBinding b, com.scwang.smart.refresh.layout.api.RefreshLayout rl) { f.loadFirstPage(b, rl); }
    static void loadMorePage(WallFragment f, FragmentWallBinding b, com.scwang.smart.refresh.layout.api.RefreshLayout rl) { f.loadMorePage(b, rl); }

    @Override
    public void lazyLoad() {
        // autoRefresh runs the refresh listener registered in onInitView, so this starts
        // loadFirstPage and needs onInitView to have run first.
        binding.srl.autoRefresh();
    }

    /**
     * Same decoding scheme as the callbacks' decode, except that the chain key is derived from the
     * key argument and the first byte is XORed with 0x18.
     */
    public static String stringDecrypt(String str, int key) {
        try {
            int len = str.length() / 2;
            char[] c = str.toCharArray();
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                b[i] = (byte) (("".indexOf(c[i * 2]) << 4) | "".indexOf(c[(i * 2) + 1]));
            }
            // With the 91 used by every call here, key1 is 0x5B ^ 0x4B = 0x10.
            byte key1 = (byte) (key ^ 0x4b);
            byte value = (byte) (b[0] ^ 0x18);
            b[0] = value;
            // each byte is chained with the previous decoded byte
            for (int i = 1; i < len; i++) {
                value = (byte) (value ^ b[i] ^ key1);
                b[i] = value;
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity ctx) {
        // Read from the arguments rather than the fields, which are unset when the no-argument
        // constructor was used.
        category = requireArguments().getString("category");
        useAlt = requireArguments().getBoolean("useAlt");
        // Keeps up to 9999 off-screen item views cached instead of rebinding them on scroll.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(refreshLayout -> loadFirstPage(binding, refreshLayout));
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadMorePage(binding, refreshLayout));
    }

    private void loadFirstPage(FragmentWallBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // 加载第一页
        page = 0;
        // The alternate template's result goes to WallLoadCallback, the other one's to
        // WallLoadCallback2.
        if (useAlt) {
            // The URL is a decoded prefix, the category, a decoded middle part, the page offset
            // and a decoded suffix.
            WindowHelper.request(
                            stringDecrypt(
                                    "",
                                    91) + category +
                                    stringDecrypt(
                                            "",
                                            91) + page +
                                    stringDecrypt("", 91),
                            null,
                            null)
                    .into(new WallLoadCallback(this, binding));
        } else {
            WindowHelper.request(
                            stringDecrypt("",
                                    91) + category +
                                    stringDecrypt("",
                                            91) + page +
                                    stringDecrypt("", 91),
                            null,
                            null
                    )
                    .into(new WallLoadCallback2(this, binding));
        }
    }

    private void loadMorePage(FragmentWallBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // 加载更多页
        page += 30;
        // Load-more responses go to WallLoadMoreCallback for the alternate template and to
        // WallCallback otherwise.
        if (useAlt) {
            WindowHelper.request(
                            stringDecrypt(
                                    "",
                                    91) + category +
                                    stringDecrypt(
                                            "",
                                            91) + page +
                                    stringDecrypt("", 91),
                            null,
                            null)
                    .into(new WallLoadMoreCallback(this, binding));
        } else {
            WindowHelper.request(
                            stringDecrypt(
                                    "",
                                    91) + category +
                                    stringDecrypt(
                                            "",
                                            91) + page +
                                    stringDecrypt("", 91),
                            null,
                            null)
                    .into(new WallCallback(this, binding));
        }
    }

    /**
     * Static access to the offset for code holding a fragment reference.
     */
    public static int getPage(WallFragment fragment) { return fragment.page; }
    public static void setPage(WallFragment fragment, int page) { fragment.page = page; }
}
