/*
 * Shows a paged list fetched from URLs built on a prefix given at creation. Pull-to-refresh resets
 * to page 1 and fetches the prefix plus a fixed suffix, with results going to VideoListCallback.
 * Load-more advances the page and fetches the prefix plus the page number, with results going to
 * VideoListCallback2. No request is made while UiHelper.hasVpnInterface reports true. Static
 * accessors expose the lists, map and page counter outside the class.
 */
package com.dradadex.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentVideoListBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoListFragment extends BaseFragment<FragmentVideoListBinding> {
    private String prefix;
    /**
     * Number of the last requested page; refreshPage sets it back to 1.
     */
    private int page = 1;
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    private ArrayList<String> list = new ArrayList<>();
    private HashMap<String, Object> map = new HashMap<>();

    /**
     * The no-argument constructor lets the system recreate the fragment, and the prefix then comes
     * back from the arguments.
     */
    public VideoListFragment() {
    }

    /**
     * Also stores prefix in the arguments bundle so that it survives recreation, where only the
     * arguments are restored.
     */
    public VideoListFragment(String prefix) {
        this.prefix = prefix;
        Bundle arguments = new Bundle();
        arguments.putString("prefix", prefix);
        setArguments(arguments);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentVideoListBinding binding, FragmentActivity requireActivity) {
        // Reread here because an instance rebuilt through the empty constructor has no prefix
        // field set; requireArguments throws IllegalStateException when no arguments exist.
        prefix = requireArguments().getString("prefix");
        // Keeps up to 999 off-screen item views cached instead of rebinding them.
        binding.rv.setItemViewCacheSize(999);
        // Two separate listener objects are built the same way, one serving refresh and the other
        // load-more.
        binding.srl.setOnRefreshListener(new VideoListListener(this, binding));
        binding.srl.setOnLoadMoreListener(new VideoListListener(this, binding));
    }

    @Override
    public void lazyLoad() {
        // Starts a refresh through the layout, which invokes the refresh listener and so reaches
        // refreshPage.
        binding.srl.autoRefresh();
    }

    private void refreshPage(FragmentVideoListBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout successCallback) {
        if (!UiHelper.hasVpnInterface()) {
            page = 1;
            // The first page uses a fixed suffix instead of the number 1, so page 1 and later
            // pages are addressed differently.
            WindowHelper.request(prefix + stringDecrypt("", 111), null, null).into(new VideoListCallback(this, binding));
        }
    }

    private void loadNextPage(FragmentVideoListBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout successCallback) {
        if (!UiHelper.hasVpnInterface()) {
            // Advanced before the request is sent. This class never rolls it back, though setPage
            // lets outside code change it.
            page++;
            WindowHelper.request(prefix + page, null, null).into(new VideoListCallback2(this, binding));
        }
    }

    public static void refresh(VideoListFragment fragment, FragmentVideoListBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout successCallback) {
        fragment.refreshPage(binding, successCallback);
    }

    public static void loadMore(VideoListFragment fragment, FragmentVideoListBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout successCallback) {
        fragment.loadNextPage(binding, successCallback);
    }

    /**
     * These accessors return the live fields themselves, so changes made through them are seen by
     * the fragment and the reverse.
     */
    public static ArrayList getListmap(VideoListFragment fragment) {
        return fragment.listmap;
    }

    public static void setList(VideoListFragment fragment, ArrayList list) {
        fragment.list = list;
    }

    public static void setMap(VideoListFragment fragment, HashMap map2) {
        fragment.map = map2;
    }

    public static HashMap getMap(VideoListFragment fragment) {
        return fragment.map;
    }

    public static ArrayList getListmap1(VideoListFragment fragment) {
        return fragment.listmap1;
    }

    public static ArrayList<String> getList(VideoListFragment fragment) {
        return fragment.list;
    }

    // Decodes an obfuscated string constant
    public static String stringDecrypt(String s, int i) {
        // Uses the same pair-to-byte and chained XOR scheme as elsewhere. Here the key is i ^
        // 0x31, so 111 (0x6F) gives 0x5E, and the first byte is XORed with 0x1C; on any failure it
        // logs and returns an empty string.
        try {
            int i1 = s.length() / 2;
            char[] cs = s.toCharArray();
            byte[] bs = new byte[i1];
            for (int i2 = 0; i2 < i1; i2++) {
                int i3 = i2 * 2;
                int i4 = "".indexOf(cs[i3]) << 4;
                bs[i2] = (byte) ("".indexOf(cs[i3 + 1]) | i4);
            }
            byte b = (byte) (i ^ 0x31);
            byte b1 = (byte) (bs[0] ^ 0x1c);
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

    public static int getPage(VideoListFragment fragment) { return fragment.page; }
    public static void setPage(VideoListFragment fragment, int page) { fragment.page = page; }
}
