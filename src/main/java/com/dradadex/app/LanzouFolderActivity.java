/*
 * Shows one shared folder's listing in a SmartRefreshLayout that supports pull-to-refresh and
 * load-more. Both gestures are wired to FolderActivityCallback instances. bindData starts again
 * from page 1 and loads with mode 0. showLoadError moves to the next page and loads with mode 1.
 * Both go through loadPage, which GETs the launching intent's address through WindowHelper and
 * gives the reply to a FolderLoadCallback carrying that mode. The public static accessors expose
 * the parsing state held here (uid, key, loadType, folderId, page, cookie, the maps and the lists)
 * to code outside the class.
 */
package com.dradadex.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.dradadex.xk.application.Application;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityLanzouFolderBinding;
import com.dradadex.xk.databinding.DialogTextBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享文件夹：打开时读取传入的文件夹地址，解析出文件列表；下拉重新加载，上拉加载下一页，点条目进入详情下载
 */
public class LanzouFolderActivity extends BaseActivity<ActivityLanzouFolderBinding> {
    /**
     * All string fields start as empty strings rather than null, so each getter returns a non-null
     * value until a setter writes something else.
     */
    private String uid = "";
    private String key = "";
    private String loadType = "";
    private String folderId = "";
    private String url = "";
    private String shareUrl = "";
    /**
     * The page number is kept as a decimal string. showLoadError parses it, adds one and writes it
     * back, and bindData resets it to "1".
     */
    private String page = "1";
    private String cookie = "";
    private HashMap map = new HashMap();
    private HashMap responseMap = new HashMap();
    private ArrayList list = new ArrayList();
    private ArrayList newItems = new ArrayList();
    private ArrayList results = new ArrayList();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.init();
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.srl.setOnRefreshListener(new FolderActivityCallback(this));
        // Refresh and load-more get two separate callback instances.
        binding.srl.setOnLoadMoreListener(new FolderActivityCallback(this));
        // The second argument tells the refresh button's listener from the layout toggle's.
        binding.refresh.setOnClickListener(new LanzouFolderClickListener(this, 0));
        binding.layoutToggle.setOnClickListener(new LanzouFolderClickListener(this, 1));
        binding.contentCard.setOnClickListener(v -> showContentSheet());
        // autoRefresh plays the header animation and fires the refresh listener, so the first page
        // loads by the same route as a pull-down.
        binding.srl.autoRefresh();
    }

    // 请求文件夹页面，交给 FolderLoadCallback 按 mode 解析
    private void loadPage(int mode) {
        // A missing extra becomes an empty address rather than null, so request() never receives
        // null.
        String address = getIntent().getStringExtra(FolderLoadCallback.decode("554950"));
        // Params and headers are null, so into() sets neither on the builder and the GET carries
        // only what the address itself holds.
        WindowHelper.request(address == null ? "" : address, null, null).into(new FolderLoadCallback(this, mode));
    }

    private void showContentSheet() {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        DialogTextBinding dialogBinding = DialogTextBinding.inflate(getLayoutInflater());
        // The sheet shows the text the content card holds at the moment it opens.
        dialogBinding.content.setText(binding.content.getText());
        dialog.setContentView(dialogBinding.getRoot());
        dialog.setOnShowListener(new DialogShowListener(this, dialog, dialogBinding, 2));
        dialog.show();
    }

    public static void bindData(LanzouFolderActivity activity, RefreshLayout refreshLayout) {
        // Starting over means the page goes back to "1" and list becomes a new object, so
        // references handed out earlier keep the old items. results is emptied in place, and then
        // mode 0 loads the first page.
        activity.page = "1";
        activity.list = new ArrayList();
        activity.results.clear();
        activity.loadPage(0);
    }

    public static void showLoadError(LanzouFolderActivity activity, RefreshLayout refreshLayout) {
        try {
            // The page advances before loading, so "3" becomes "4". If the stored page is not a
            // number, it stays unchanged and the same page is asked for again with mode 1.
            activity.page = String.valueOf(Integer.parseInt(activity.page) + 1);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        activity.loadPage(1);
    }

    public static void bindFolderButtons(LanzouFolderActivity activity, BottomSheetDialog dialog, DialogTextBinding binding, DialogInterface dialogInterface) {
        // This registers a LanzouFolderSheetCallback on the sheet's behaviour, with the dialog's
        // own binding, and gives the close button a BottomSheetClickListener.
        dialog.getBehavior().addBottomSheetCallback(new LanzouFolderSheetCallback(activity, binding));
        binding.close.setOnClickListener(new BottomSheetClickListener(dialog, 0));
    }

    public static void onLanzouSheetClick(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onRefreshClick(LanzouFolderActivity activity, View view) {
        // This reloads through the refresh layout's listener, the same route as a pull-down,
        // instead of calling loadPage directly.
        activity.binding.srl.autoRefresh();
    }

    // 列表和网格两种排列，记在偏好里，重新加载后生效
    public static void onLayoutToggleClick(LanzouFolderActivity activity, View view) {
        String linear = LanzouFolderLoadCallback.decodeHex("5f13362c0e020d1a");
        // An absent flag counts as false, so the first tap stores true. apply updates the
        // in-memory value at once, so the refresh that follows already reads the new layout.
        Application.sharedPreferences.edit().putBoolean(linear, !Application.sharedPreferences.getBoolean(linear, false)).apply();
        activity.binding.srl.autoRefresh();
    }

    public static String getUid(LanzouFolderActivity activity) {
        return activity.uid;
    }

    public static void setUid(LanzouFolderActivity activity, String uid) {
        activity.uid = uid;
    }

    public static String getKey(LanzouFolderActivity activity) {
        return activity.key;
    }

    /**
     * This String overload writes the key field, read back by getKey. The HashMap overload below
     * replaces map.
     */
    public static void setMap(LanzouFolderActivity activity, String key) {
        activity.key = key;
    }

    public static String getLoadType(LanzouFolderActivity activity) {
        return activity.loadType;
    }

    /**
     * setToken writes loadType, read back by getLoadType.
     */
    public static void setToken(LanzouFolderActivity activity, String loadType) {
        activity.loadType = loadType;
    }

    public static String getFolderId(LanzouFolderActivity activity) {
        return activity.folderId;
    }

    /**
     * setFileName writes folderId, read back by getFolderId.
     */
    public static void setFileName(LanzouFolderActivity activity, String folderId) {
        activity.folderId = folderId;
    }

    public static String getUrl(LanzouFolderActivity activity) {
        return activity.url;
    }

    public static void setUrl(LanzouFolderActivity activity, String url) {
        activity.url = url;
    }

    public static void setShareUrl(LanzouFolderActivity activity, String shareUrl) {
        activity.shareUrl = shareUrl;
    }

    public static String getShareUrl(LanzouFolderActivity activity) {
        return activity.shareUrl;
    }

    public static String getPage(LanzouFolderActivity activity) {
        return activity.page;
    }

    public static void setPage(LanzouFolderActivity activity, String page) {
        activity.page = page;
    }

    public static String getCookie(LanzouFolderActivity activity) {
        return activity.cookie;
    }

    /**
     * setReferer writes cookie, read back by getCookie.
     */
    public static void setReferer(LanzouFolderActivity activity, String cookie) {
        activity.cookie = cookie;
    }

    public static HashMap getMap(LanzouFolderActivity activity) {
        return activity.map;
    }

    public static void setMap(LanzouFolderActivity activity, HashMap map) {
        activity.map = map;
    }

    public static HashMap getResponseMap(LanzouFolderActivity activity) {
        return activity.responseMap;
    }

    public static void setResponseMap(LanzouFolderActivity activity, HashMap map) {
        activity.responseMap = map;
    }

    // 列表里的条目：文件在前，子文件夹在后
    public static ArrayList getList(LanzouFolderActivity activity) {
        return activity.list;
    }

    public static void setList(LanzouFolderActivity activity, ArrayList list) {
        activity.list = list;
    }

    /**
     * This returns the same list object as getList, so changes through either are seen by both.
     */
    public static ArrayList getItems(LanzouFolderActivity activity) {
        return activity.list;
    }

    /**
     * This also returns the list object itself, the same one getList and getItems return.
     */
    public static ArrayList getRelatedItems(LanzouFolderActivity activity) {
        return activity.list;
    }

    /**
     * newItems is a separate list from list and is replaced whole by setNewItems.
     */
    public static ArrayList getNewItems(LanzouFolderActivity activity) {
        return activity.newItems;
    }

    public static void setNewItems(LanzouFolderActivity activity, ArrayList items) {
        activity.newItems = items;
    }

    // 页面里解析出的子文件夹
    public static ArrayList getResults(LanzouFolderActivity activity) {
        return activity.results;
    }

    /**
     * This returns the same object as getResults, so bindData's clear empties both views of it.
     */
    public static ArrayList getExtraList(LanzouFolderActivity activity) {
        return activity.results;
    }
}
