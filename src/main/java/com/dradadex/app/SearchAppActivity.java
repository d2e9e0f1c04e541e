/*
 * Runs a search screen where the keyboard's search action and the search icon both lead to
 * performSearch. After hiding the keyboard, it either loads a hidden list directly or asks the
 * user to pick a source from StartActivity.lanzou in a single-choice dialog. The chosen source
 * decides the next step: a page request handled by SearchSubmitCallback, or searchGame, which
 * fills a fresh GameListAdapter through SearchAppCallback. Request state lives in instance fields
 * that the callback classes read and write through the static accessors at the end.
 */
package com.dradadex.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.media.CommonHelpers;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import http.RequestBuilder2;
import com.dradadex.xk.adapter.GameListAdapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivitySearchAppBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchAppActivity extends BaseActivity<ActivitySearchAppBinding> {

    /**
     * Apart from url, none of these fields is assigned in this class; they are set and read by the
     * callback classes through the static accessors.
     */
    private String uid;

    private String loadType;
    private String uploadUrl;
    private String folderId;
    private String url;
    private String title;
    private String page;
    private String reply;
    private String key;
    /**
     * These three collections start non-null, so callbacks can use them before any request
     * finishes; listmap is cleared each time a source is chosen.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();

    @Override
    public void initActivity(Bundle bundle) {

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.blue);
        immersionBar.navigationBarColor(R.color.color_background);
        immersionBar.statusBarDarkFont(false, 0.2f);
        // The whole uiMode value is compared with 33, so every other value, flag combinations
        // included, asks for dark navigation icons.
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.init();

        binding.back.setOnClickListener(this::handleBackClick);

        UiHelper.setCardCorners(context, binding.cardOne, 18, 18, 0, 0);
        UiHelper.setCardCorners(context, binding.cardTwo, 24, 24, 24, 24);

        // Listeners are attached only after the bar and cards are set up.
        initData();
    }


    private void initData() {

        binding.searchText.setOnEditorActionListener(this::handleEditorAction);

        binding.searchIcon.setOnClickListener(this::handleSearchClick);
    }

    private void performSearch() {

        // Empty input returns before the keyboard is hidden or any dialog is shown.
        if (TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))){
            return;
        }

        InputMethodManager 管理器 = ((InputMethodManager) getSystemService(stringDecrypt("", 9)));

        // The keyboard is hidden only when the service exists and input is active, so a missing
        // service never causes a null dereference.
        if (管理器 != null && 管理器.isActive())
            管理器.hideSoftInputFromWindow(binding.searchText.getWindowToken(), 0);

        // A secret search term opens the hidden app list instead of the source chooser
        if (StartActivity.config != null && String.valueOf(binding.searchText.getText()).equals(String.valueOf(StartActivity.config.get(stringDecrypt("", 9))))) {
            loadHideLanZouApp(String.valueOf(StartActivity.config.get(stringDecrypt("", 9))));
            return;
        }

        // The array matches the source list one to one, so a dialog position maps straight back to
        // StartActivity.lanzou; String.valueOf turns a missing value into the text "null" rather
        // than failing.
        String[] 名字 = new String[StartActivity.lanzou.size()];

        for (int 遍历 = 0; 遍历 < StartActivity.lanzou.size(); 遍历++) {
            名字[遍历] = String.valueOf(StartActivity.lanzou.get(遍历).get(stringDecrypt("", 9)));
        }

        // The item listener is null and item 0 is preselected, so the choice is read only when the
        // positive button fires, via getCheckedItemPosition; the negative button just dismisses.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                .setPositiveButton(stringDecrypt("", 9), this::handleSourceChosen)
                .setNegativeButton(stringDecrypt("", 9), null)
                .setSingleChoiceItems(名字, 0, null);
        AlertDialog songDialog = builder.create();
        songDialog.setTitle(stringDecrypt("", 9));
        songDialog.show();
        // The attributes are read after show(), once the dialog window exists.
        WindowManager.LayoutParams dialogParams = songDialog.getWindow().getAttributes();
        // Dividing before multiplying drops the remainder, e.g. 1085 px gives 1085 / 10 = 108,
        // times 9 = 972.
        dialogParams.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;

        WindowHelper.applyAttributes(songDialog, dialogParams, R.style.MyDialogScale);


    }

    private void searchGame(String 地址) {

        // Each search installs a new empty adapter, so results from an earlier search are dropped
        // before the request starts.
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.setItemViewCacheSize(20);
        GameListAdapter gameListAdapter = new GameListAdapter(new ArrayList<>());
        binding.rv.setAdapter(gameListAdapter);

        // The URL is the current game base followed by a fragment, the raw search text, then
        // another fragment; mode 0 tells SearchAppCallback to fill gameListAdapter.
        WindowHelper.request(CommonHelpers.builderOf(StartActivity.getCurrentGameUrl()).append(stringDecrypt("", 9)).append((Object) binding.searchText.getText()).append(stringDecrypt("", 9)).toString(), null, null).into(new SearchAppCallback(this,gameListAdapter,0));
    }


    /**
     * Fetches the given url with the WebView default user agent as a header; mode 2 makes
     * SearchAppCallback treat the reply as the hidden list.
     */
    private void loadHideLanZouApp(String url) {

        UiHelper.showLoadingDialog(context);

        RequestBuilder2 api = new RequestBuilder2();
        api.url = url;
        api.addHeader(stringDecrypt("", 9), WebSettings.getDefaultUserAgent(this));
        api.build().enqueue(new SearchAppCallback(this, url, 2));

    }

    /**
     * The event is consumed only for the search action; returning false for every other action
     * leaves the default editor handling in place.
     */
    private boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }

    private void handleSearchClick(View view) {
        performSearch();
    }

    private void handleBackClick(View view) {
        onBackPressed();
    }

    /**
     * Uses the checked position rather than the clicked button index; -1 means nothing is checked,
     * in which case nothing happens.
     */
    private void handleSourceChosen(DialogInterface dialogInterface, int 回调) {

        int index = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        if (index != -1) {
            // Clearing first keeps entries from a previously chosen source out of the new results.
            listmap.clear();

            // Stored in the field rather than a local so callbacks can read it back through
            // getUrl.
            url = String.valueOf(StartActivity.lanzou.get(index).get(stringDecrypt("", 9)));
            UiHelper.showLoadingDialog(context);

            // URLs that match either prefix are fetched as pages and parsed by
            // SearchSubmitCallback with the source index; any other URL is searched directly.
            if (this.url == null || this.url.startsWith(stringDecrypt("", 9)) || this.url.startsWith(stringDecrypt("", 9))) {

                RequestBuilder2 api = new RequestBuilder2();
                api.url = url;
                api.addHeader(stringDecrypt("", 9), WebSettings.getDefaultUserAgent(context));
                api.build().enqueue(new SearchSubmitCallback(SearchAppActivity.this, index));
            } else {
                searchGame(url);
            }
        }
    }

    /**
     * Each pair of characters becomes one byte, high nibble first: positions 3 and 10 in the
     * alphabet give (3 << 4) | 10 = 58. The first byte is then XORed with 5, and each later byte
     * with the previous result and with num ^ 103 (for num 9 that is 110). Any exception yields
     * "".
     */
    public static String stringDecrypt(String str, int num) {
        try {
            // With an odd length the last character is ignored.
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int index = 0; index < length; index++) {
                int index2 = index * 2;
                bArr[index] = (byte) (("".indexOf(charArray[index2 + 1]) | ("".indexOf(charArray[index2]) << 4)));
            }
            byte b = (byte) (num ^ 103);
            byte b2 = (byte) (bArr[0] ^ 5);
            bArr[0] = b2;
            for (int i = 1; i < bArr.length; i++) {
                // Each byte depends on the byte decoded just before it, so decoding must run in
                // order from index 1.
                byte b3 = (byte) (b2 ^ bArr[i] ^ b);
                bArr[i] = b3;
                b2 = b3;
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Entry points used by the callback and listener classes
    public static String getUid(SearchAppActivity activity) { return activity.uid; }
    public static void setUid(SearchAppActivity activity, String uid) { activity.uid = uid; }
    public static String getLoadType(SearchAppActivity activity) { return activity.loadType; }
    public static void setLoadType(SearchAppActivity activity, String loadType) { activity.loadType = loadType; }
    public static String getFolderId(SearchAppActivity activity) { return activity.folderId; }
    public static void setFolderId(SearchAppActivity activity, String folderId) { activity.folderId = folderId; }
    public static String getPage(SearchAppActivity activity) { return activity.page; }
    public static void setPage(SearchAppActivity activity, String page) { activity.page = page; }
    public static String getReply(SearchAppActivity activity) { return activity.reply; }
    public static void setReply(SearchAppActivity activity, String reply) { activity.reply = reply; }
    public static String getKey(SearchAppActivity activity) { return activity.key; }
    public static void setKey(SearchAppActivity activity, String key) { activity.key = key; }
    public static String getUploadUrl(SearchAppActivity activity) { return activity.uploadUrl; }
    public static void setUploadUrl(SearchAppActivity activity, String uploadUrl) { activity.uploadUrl = uploadUrl; }
    public static String getUrl(SearchAppActivity activity) { return activity.url; }
    /**
     * url has no setter; only handleSourceChosen assigns it.
     */
    public static HashMap<String, Object> getMap(SearchAppActivity activity) { return activity.map; }
    public static void setMap(SearchAppActivity activity, HashMap<String, Object> map) { activity.map = map; }
    public static ArrayList<HashMap<String, Object>> getListmap(SearchAppActivity activity) { return activity.listmap; }
    public static void setListmap(SearchAppActivity activity, ArrayList<HashMap<String, Object>> listmap) { activity.listmap = listmap; }
    /**
     * list has no setter, so callers must change the returned list in place.
     */
    public static ArrayList<HashMap<String, Object>> getList(SearchAppActivity activity) { return activity.list; }
    public static String getDialogTitle(SearchAppActivity activity) { return activity.title; }
    public static void setDialogTitle(SearchAppActivity activity, String title) { activity.title = title; }
    /**
     * These forward to the private handlers so that outside listener classes can trigger the same
     * behaviour as the screen's own buttons and keyboard.
     */
    public static void onSearchClick(SearchAppActivity activity, View view) { activity.handleSearchClick(view); }
    public static void onBackClick(SearchAppActivity activity, View view) { activity.handleBackClick(view); }
    public static boolean onEditorAction(SearchAppActivity activity, TextView view, int actionId, KeyEvent event) { return activity.handleEditorAction(view, actionId, event); }
}
