/*
 * Shows a paged list for one category, fetched from URLs that place the category and page number
 * around two fixed strings. Refresh sets the page to 1 and delivers to VxatAppLoadCallback, while
 * load-more increments the page and delivers to VxatAppLoadCallback2. The category is kept in the
 * arguments so a recreated instance restores it in onInitView. Static accessors expose both lists
 * and the page counter.
 */
package com.dradadex.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentVxatAppBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class VxatAppFragment extends BaseFragment<FragmentVxatAppBinding> {
    /**
     * The page number placed in the request URL: 1 after a refresh and one higher after each
     * load-more.
     */
    private int page = 1;
    private String category;
    /**
     * Final, so both lists keep their identity for the fragment's lifetime and the accessors
     * always hand out these same objects.
     */
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private final ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();

    /**
     * Needed so the system can recreate the fragment, with the category then restored from the
     * arguments.
     */
    public VxatAppFragment() {
    }

    public VxatAppFragment(String str) {
        this.category = str;
        Bundle arguments = new Bundle();
        arguments.putString("category", str);
        setArguments(arguments);
    }

    @Override
    public void lazyLoad() {
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentVxatAppBinding binding, FragmentActivity requireActivity) {
        // Restored from the arguments because the empty constructor leaves category unset.
        category = requireArguments().getString("category");
        // Keeps up to 9999 off-screen item views cached instead of rebinding them.
        binding.rv.setItemViewCacheSize(9999);
        // Separate VxatAppCallback instances handle refresh and load-more.
        binding.srl.setOnRefreshListener(new VxatAppCallback(this, binding));
        binding.srl.setOnLoadMoreListener(new VxatAppCallback(this, binding));
    }

    private void refreshList(FragmentVxatAppBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout successCallback) {
        page = 1;
        // Page 1 uses the same URL shape as later pages, with the number itself placed at the end.
        WindowHelper.request(stringDecrypt("", 106) + category + stringDecrypt("", 106) + page, null, null)
                .into(new VxatAppLoadCallback(this, binding));
    }

    private void loadMoreList(FragmentVxatAppBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout successCallback) {
        // Advanced before the request and not rolled back in this class; setPage allows outside
        // changes.
        page++;
        WindowHelper.request(stringDecrypt("", 106) + category + stringDecrypt("", 106) + page, null, null)
                .into(new VxatAppLoadCallback2(this, binding));
    }

    /**
     * Returns the same list as the static getListmap below.
     */
    public ArrayList<HashMap<String, Object>> getListmap() { return listmap; }

    public static ArrayList getListmap(VxatAppFragment fragment) {
        return fragment.listmap;
    }

    public static ArrayList getMorelistmap(VxatAppFragment fragment) {
        return fragment.morelistmap;
    }

    public static void refresh(VxatAppFragment fragment, FragmentVxatAppBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout successCallback) {
        fragment.refreshList(binding, successCallback);
    }

    public static void loadMore(VxatAppFragment fragment, FragmentVxatAppBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout successCallback) {
        fragment.loadMoreList(binding, successCallback);
    }

    // Decodes an obfuscated string constant
    public static String stringDecrypt(String s, int i) {
        // Uses the same pair-to-byte and chained XOR scheme. The key is i ^ 0x63, so 106 (0x6A)
        // gives 0x09, and the first byte is XORed with 0x66.
        try {
            int i1 = s.length() / 2;
            char[] cs = s.toCharArray();
            byte[] bs = new byte[i1];
            for (int i2 = 0; i2 < i1; i2++) {
                int i3 = i2 * 2;
                int i4 = "".indexOf(cs[i3]) << 4;
                bs[i2] = (byte) ("".indexOf(cs[i3 + 1]) | i4);
            }
            byte b = (byte) (i ^ 0x63);
            byte b1 = (byte) (bs[0] ^ 0x66);
            bs[0] = b1;
            for (int i2 = 1; i2 < i1; i2++) {
                b1 = (byte) (b1 ^ bs[i2] ^ b);
                bs[i2] = b1;
            }
            return new String(bs, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getPage(VxatAppFragment fragment) { return fragment.page; }
    public static void setPage(VxatAppFragment fragment, int page) { fragment.page = page; }
}
