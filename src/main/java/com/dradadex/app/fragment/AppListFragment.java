/*
 * Shows a pull-to-refresh, paged list of app entries in a RecyclerView, fetched over HTTP from one
 * of several route URLs. onInitView restores the arguments, shows an optional tip banner taken
 * from StartActivity.lanzou, sets the layout and listeners, then starts a refresh. A refresh runs
 * loadData on a background thread and load-more runs loadNextPage; both enqueue an AppListTask
 * that is given this fragment. The static accessors at the end let code outside the class read and
 * replace private state, such as the lists, the page and the route fields. The layout choice
 * (linear or two-column staggered) can arrive before the view exists, so it is held back through
 * pendingApplyLayout.
 */
package com.dradadex.app.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradadex.app.StartActivity;
import com.dradadex.xk.adapter.AppListAdapter;
import com.dradadex.xk.application.Application;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentAppListBinding;
import com.dradadex.xk.utils.UpdateCounter;
import http.RequestBuilder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

public class AppListFragment extends BaseFragment<FragmentAppListBinding> {

    /**
     * Pinned entries that loadData copies to the front of listmap on every refresh; onInitView
     * replaces this with the list parsed from the JSON argument.
     */
    private ArrayList<HashMap<String, Object>> app_top = new ArrayList<>();
    private int position;
    private boolean isLinear;
    private ArrayList<String> urls;
    AppListAdapter appListAdapter;
    /**
     * Index into urls of the selected route, used by every request; the route dialog changes it
     * and it starts at 0, so it must stay below urls.size().
     */
    private int tries = 0;
    /**
     * Page number kept as text; loadNextPage parses and increments it, so a null or non-numeric
     * value makes that parse fail.
     */
    private String page;
    private String folderId;
    private String uid;
    private String token;
    private String reply;
    private String up;
    private String key;
    private String lx;

    private AppListFragment.BadgeUpdateListener badgeListener;

    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> folder = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * Set whenever the layout could not be fully applied (no binding, fragment not added, or no
     * adapter yet); only clearPendingApplyLayout resets it.
     */
    private boolean pendingApplyLayout = false;
    private HashMap<String, Object> map1 = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    public AppListFragment() {
    }

    /**
     * onInitView overwrites urls, position and app_top from getArguments(), and isLinear is also
     * read from preferences in onViewCreated, so these values hold only until then.
     */
    public AppListFragment(ArrayList<String> urls, int position, boolean isLinear, ArrayList<HashMap<String, Object>> top) {
        this.urls = urls;
        this.position = position;
        this.app_top = top;
        this.isLinear = isLinear;
    }

    /**
     * Values go into the arguments Bundle so they survive fragment recreation; the pinned list
     * travels as a JSON string and is parsed back by Gson in onInitView.
     */
    public static AppListFragment newInstance(ArrayList<String> urls, int position, boolean isLinear, String topJson) {
        AppListFragment fragment = new AppListFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(stringDecrypt("", 124), urls);
        args.putInt(stringDecrypt("", 124), position);
        args.putBoolean(stringDecrypt("", 124), isLinear);
        args.putString(stringDecrypt("", 124), topJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentAppListBinding binding, FragmentActivity activity) {
        Bundle args = getArguments();
        urls = args.getStringArrayList(stringDecrypt("", 124));
        position = args.getInt(stringDecrypt("", 124));
        String topJson = args.getString(stringDecrypt("", 124));
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds an ArrayList of
        // HashMap; numeric values inside the maps come back as Double.
        app_top = new Gson().fromJson(topJson, new TypeToken<ArrayList<HashMap<String, Object>>>() {
        }.getType());

        // A parent fragment that implements the listener is adopted; otherwise badgeListener keeps
        // whatever setBadgeUpdateListener stored.
        if (getParentFragment() instanceof AppListFragment.BadgeUpdateListener) {
            badgeListener = (AppListFragment.BadgeUpdateListener) getParentFragment();
            Log.d(
                    stringDecrypt("", 124),
                    stringDecrypt("", 124) + position);
        } else {
            Log.w(
                    stringDecrypt("", 124),
                    stringDecrypt("", 124));
        }

        // The bounds check guards the lanzou lookup; the banner is shown only when the trimmed tip
        // is non-empty and differs, ignoring case, from one fixed string, and is hidden otherwise.
        if (position >= 0 && position < StartActivity.lanzou.size()) {
            Object cViewsObj = StartActivity.lanzou.get(position).get(stringDecrypt("", 124));
            String tip = "";
            if (cViewsObj != null) {
                tip = String.valueOf(cViewsObj).trim();
            }

            if (!tip.isEmpty() && !tip.equalsIgnoreCase(stringDecrypt("", 124))) {
                binding.appbar.setVisibility(View.VISIBLE);
                binding.gdtz.setContent(tip);
            } else {
                binding.appbar.setVisibility(View.GONE);
            }

        } else {
            binding.appbar.setVisibility(View.GONE);
        }
        binding.getRoot().requestLayout();
        // A very large cache keeps bound item views around instead of rebinding them while
        // scrolling.
        binding.rv.setItemViewCacheSize(9999);
        applyLayoutTypeIfPossible();
        binding.fab.setOnClickListener(v -> {
            RecyclerView.LayoutManager layoutManager = binding.rv.getLayoutManager();
            if (layoutManager != null) {
                // Smooth-scrolls back to item 0 through whichever layout manager is currently set.
                RecyclerView.SmoothScroller scroller = new TopSmoothScroller(binding.getRoot().getContext());
                scroller.setTargetPosition(0);
                layoutManager.startSmoothScroll(scroller);
            }
        });
        binding.srl.setOnRefreshListener(refreshLayout -> runInitTask(binding));
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadNextPage(binding));
        binding.sx.setOnClickListener(v -> routeSelection());
        // Starts the refresh listener at once, which runs runInitTask, so the first page loads as
        // soon as the view is set up.
        binding.srl.autoRefresh(0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the saved layout choice, defaulting to linear when nothing is stored.
        isLinear = Application.sharedPreferences.getBoolean(stringDecrypt("", 124), true);

    }

    /**
     * 供 Fragment 外部调用的方法。
     * 当 binding 或 RecyclerView 尚未初始化时，只记录布局类型。
     */
    public void onLayoutTypeChanged(boolean isLinear) {
        // The choice is stored before the binding check, so a later applyLayoutTypeIfPossible
        // still uses it when the view was not ready.
        this.isLinear = isLinear;
        if (binding == null || binding.rv == null) {
            return;
        }
        // Scrolling to the top before swapping managers makes the new layout start from item 0.
        binding.rv.scrollToPosition(0);
        if (isLinear) {
            binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                    2,
                    StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            binding.rv.setLayoutManager(staggeredGridLayoutManager);
        }
        if (appListAdapter != null) {
            appListAdapter.setLinear(this.isLinear);
            // Clearing the pool drops view holders inflated for the old layout so they are not
            // reused in the new one; notifyDataSetChanged then rebinds every item.
            binding.rv.getRecycledViewPool().clear();
            appListAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Puts the layout manager for isLinear on the UI thread and marks the work pending when the
     * binding, the attachment or the adapter is missing; it never clears the flag itself.
     */
    private void applyLayoutTypeIfPossible() {
        if (binding == null) {
            pendingApplyLayout = true;
            return;
        }

        if (!isAdded()) {
            pendingApplyLayout = true;
            return;
        }


        requireActivity().runOnUiThread(() -> {
            // Checked again because the view can be destroyed between posting and running.
            if (binding == null) return;

            if (isLinear) {
                binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                binding.rv.setLayoutManager(manager);
            }

            if (appListAdapter != null) {
                appListAdapter.setLinear(isLinear);
                appListAdapter.notifyDataSetChanged();
            } else {
                pendingApplyLayout = true;
            }
        });
    }

    /**
     * Each refresh creates a new single-thread executor, so loadData and its request setup run off
     * the calling thread.
     */
    private void runInitTask(FragmentAppListBinding binding) {
        Executors.newSingleThreadExecutor().execute(() -> {
            loadData(binding);
        });
    }

    /**
     * Empties the three result lists and reseeds listmap with the pinned entries, then requests
     * the selected route with the WebView default user agent as a header value. The two
     * AppListTask constructors differ only in argument order: (fragment, binding, url) here for a
     * fresh load, (fragment, url, binding) in loadNextPage.
     */
    private void loadData(FragmentAppListBinding binding) {
        listmap.clear();
        list.clear();
        folder.clear();
        listmap.addAll(app_top);

        String finalUrl = urls.get(tries);
        RequestBuilder2 request = new RequestBuilder2();
        request.url = finalUrl;
        request.addHeader(
                stringDecrypt("", 124),
                WebSettings.getDefaultUserAgent(requireContext()));
        request.build().enqueue(new AppListTask(this, binding, finalUrl));
    }

    private void loadNextPage(FragmentAppListBinding binding) {
        try {
            // Increments the page before sending, for example "3" becomes "4"; a null or
            // non-numeric page throws NumberFormatException, which is caught and stops the
            // request.
            page = String.valueOf(Integer.parseInt(page) + 1);
            String finalUrl = urls.get(tries);
            RequestBuilder2 request = new RequestBuilder2();
            request.url = finalUrl;
            request.addHeader(
                    stringDecrypt("", 124),
                    WebSettings.getDefaultUserAgent(requireContext()));
            request.build().enqueue(new AppListTask(this, finalUrl, binding));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void routeSelection() {
        // Builds one label per route from a fixed prefix plus a 1-based number, so three urls give
        // labels ending in 1, 2 and 3.
        String[] routeArr = new String[urls.size()];
        for (int i = 0; i < urls.size(); i++) {
            routeArr[i] = stringDecrypt("", 124) + (i + 1);
        }

        // Tapping an item writes tries at once, so the choice stands even if the dialog is then
        // cancelled; the positive button hides binding.layout and refreshes, which reloads from
        // urls.get(tries).
        new MaterialAlertDialogBuilder(context)
                .setTitle(stringDecrypt("", 124))
                .setSingleChoiceItems(routeArr, tries, (dialog, which) -> tries = which)
                .setPositiveButton(stringDecrypt("", 124), (dialog, which) -> {
                    binding.layout.setVisibility(View.GONE);
                    binding.srl.autoRefresh();
                })
                .setNegativeButton(stringDecrypt("", 124), null)
                .create().show();
    }

    /**
     * 标记数据已查看
     */
    public void markAsViewed() {
        // 跳过空列表
        if (list == null || list.isEmpty()) {
            return;
        }

        // 保存到SharedPreferences
        Context context = requireContext();
        // Saves the current list as JSON under a key made of a fixed prefix plus the position, so
        // each tab keeps its own snapshot; mode 0 is Context.MODE_PRIVATE and apply() writes
        // asynchronously.
        int currentPosition = position;
        if (context != null && list != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(UpdateCounter.decode(""), 0);
            String json = new Gson().toJson(list);
            sharedPreferences.edit()
                    .putString(UpdateCounter.decode("") + currentPosition, json)
                    .apply();
        }

        // 日志记录
        Log.d(
                stringDecrypt("", 124),
                stringDecrypt("", 124) + position + stringDecrypt("", 124));
    }

    /**
     * 将十六进制字符串还原为字节，再按异或链解码为文本
     */
    public static String stringDecrypt(String s, int key) {
        try {
            // Reads two hex characters per byte, so any odd trailing character is ignored, and any
            // exception yields "".
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int j = 0; j < length; j++) {
                int index = j * 2;
                int high = "".indexOf(chars[index]) << 4;
                bytes[j] = (byte) ("".indexOf(chars[index + 1]) | high);
            }
            // With key 124 the mask is 124 ^ 0x64 = 0x18; the first byte is only XORed with 0x24.
            byte mask = (byte) (key ^ 0x64);
            byte current = (byte) (bytes[0] ^ 0x24);
            bytes[0] = current;
            for (int j = 1; j < length; j++) {
                // Each output byte is the previous output XOR this input XOR the mask, so every
                // byte depends on all earlier ones; for example, inputs 0x30 and 0x18 with key 124
                // give 0x14, then 0x14 ^ 0x18 ^ 0x18 = 0x14.
                current = (byte) (current ^ bytes[j] ^ mask);
                bytes[j] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Left empty because loading starts from autoRefresh in onInitView.
     */
    @Override
    public void lazyLoad() {
    }

    /**
     * Needs the binding, so it is only usable after the view has been created.
     */
    public void reloadData() {
        binding.srl.autoRefresh(0);
    }

    /** 父页面接收更新角标 */
    public interface BadgeUpdateListener {
        /**
         * Receives the list position and the count of updated entries for the parent's badge.
         */
        void onBadgeUpdate(int moduleIndex, int updateCount);
    }

    public void setBadgeUpdateListener(AppListFragment.BadgeUpdateListener listener) {
        this.badgeListener = listener;
    }

    /**
     * Accessors return the fragment's live objects rather than copies, so callers change its state
     * directly.
     */
    public static ArrayList<HashMap<String, Object>> getListmap(AppListFragment fragment) {
        return fragment.listmap;
    }

    public static ArrayList<HashMap<String, Object>> getListmap1(AppListFragment fragment) {
        return fragment.listmap1;
    }

    public static void setListmap1(AppListFragment fragment, Object value) {
        // Unchecked cast: a wrong element type is not caught here and fails only when the list is
        // read.
        fragment.listmap1 = (ArrayList<HashMap<String, Object>>) value;
    }

    public static HashMap<String, Object> getMap(AppListFragment fragment) {
        return fragment.map;
    }

    public static void setMap(AppListFragment fragment, Object value) {
        fragment.map = (HashMap<String, Object>) value;
    }

    public static HashMap<String, Object> getMap1(AppListFragment fragment) {
        return fragment.map1;
    }

    public static void setMap1(AppListFragment fragment, Object value) {
        fragment.map1 = (HashMap<String, Object>) value;
    }

    public static ArrayList<HashMap<String, Object>> getList(AppListFragment fragment) {
        return fragment.list;
    }

    public static void setList(AppListFragment fragment, Object value) {
        fragment.list = (ArrayList<HashMap<String, Object>>) value;
    }

    public static ArrayList<HashMap<String, Object>> getFolder(AppListFragment fragment) {
        return fragment.folder;
    }

    public static boolean isLinear(AppListFragment fragment) {
        return fragment.isLinear;
    }

    public static int getPosition(AppListFragment fragment) {
        return fragment.position;
    }

    /**
     * Static bridges matching the view, dialog and refresh-layout listener signatures; the extra
     * parameters are ignored.
     */
    public static void handleCategoryClick(AppListFragment f, View v) { f.routeSelection(); }
    static void onRouteSelected(AppListFragment f, DialogInterface d, int which) { f.tries = which; }
    /**
     * Does the same as the route dialog's positive button.
     */
    static void onRouteDialogDismissed(AppListFragment f, DialogInterface d, int which) { f.binding.layout.setVisibility(View.GONE); f.binding.srl.autoRefresh(); }
    static void loadNextPage(AppListFragment f, FragmentAppListBinding b, com.scwang.smart.refresh.layout.api.RefreshLayout rl) { f.loadNextPage(b); }
    static void runInitTask(AppListFragment f, FragmentAppListBinding b, com.scwang.smart.refresh.layout.api.RefreshLayout rl) { f.runInitTask(b); }

    public static AppListFragment.BadgeUpdateListener getBadgeListener(AppListFragment fragment) {
        return fragment.badgeListener;
    }

    /**
     * Read together with clearPendingApplyLayout so a caller can apply the deferred layout and
     * then reset the flag.
     */
    public static boolean getPendingApplyLayout(AppListFragment fragment) {
        return fragment.pendingApplyLayout;
    }

    public static void clearPendingApplyLayout(AppListFragment fragment) {
        fragment.pendingApplyLayout = false;
    }

    public static void applyLayoutType(AppListFragment fragment) {
        fragment.applyLayoutTypeIfPossible();
    }

    public static String getFid(AppListFragment fragment) {
        return fragment.folderId;
    }

    public static void setFid(AppListFragment fragment, Object value) {
        // The cast throws ClassCastException when the value is not a String; the String setters
        // below behave the same way.
        fragment.folderId = (String) value;
    }

    public static String getK(AppListFragment fragment) {
        return fragment.key;
    }

    public static void setK(AppListFragment fragment, Object value) {
        fragment.key = (String) value;
    }

    public static String getLx(AppListFragment fragment) {
        return fragment.lx;
    }

    public static void setLx(AppListFragment fragment, Object value) {
        fragment.lx = (String) value;
    }

    public static String getPg(AppListFragment fragment) {
        return fragment.page;
    }

    public static void setPg(AppListFragment fragment, Object value) {
        fragment.page = (String) value;
    }

    public static String getRep(AppListFragment fragment) {
        return fragment.reply;
    }

    public static void setRep(AppListFragment fragment, Object value) {
        fragment.reply = (String) value;
    }

    public static String getToken(AppListFragment fragment) {
        return fragment.token;
    }

    public static void setToken(AppListFragment fragment, Object value) {
        fragment.token = (String) value;
    }

    public static String getUid(AppListFragment fragment) {
        return fragment.uid;
    }

    public static void setUserId(AppListFragment fragment, Object value) {
        fragment.uid = (String) value;
    }

    public static String getUp(AppListFragment fragment) {
        return fragment.up;
    }

    public static void setUp(AppListFragment fragment, Object value) {
        fragment.up = (String) value;
    }

    /**
     * Unlike runInitTask, this runs loadData on the calling thread.
     */
    public static void loadData(AppListFragment fragment, FragmentAppListBinding binding) { fragment.loadData(binding); }
}
