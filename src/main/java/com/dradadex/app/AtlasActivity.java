/*
 * Shows a list of items in a RecyclerView through `ShortVideoAdapter`, backed by `listmap`. On
 * start, an index from the launching intent selects a request description in
 * `StartActivity.atlas_api`. From that entry the screen takes the URL, method, headers and params,
 * and fills a placeholder in the params with the intent's search text. `getVideoUrl` sends the
 * request either through `WindowHelper` or through a `RequestBuilder`. Results go to an
 * `AtlasResultHandler` created with mode 0 or 1, and the static accessors at the end expose the
 * adapter and list to code outside the class.
 */
package com.dradadex.app;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.ScrapeHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.adapter.ShortVideoAdapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityAtlasBinding;
import com.dradadex.xk.utils.UiHelper;

import android.support.v4.media.CommonHelpers;
import app.floatwindow.CallbackDispatcher;
import request.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class AtlasActivity extends BaseActivity<ActivityAtlasBinding> {
    /**
     * Handed to the adapter at creation and exposed by `getListMap`, so whoever fills the list
     * works with the adapter's data source.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ShortVideoAdapter shortVideoAdapter;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.blue);
        immersionBar.navigationBarColor(R.color.color_background);
        immersionBar.statusBarDarkFont(false,0.2f);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL), 0.2f);
        immersionBar.init();
        binding.back.setOnClickListener(this::handleBackClick);
        UiHelper.setCardCorners(context, binding.cardOne, 18, 18, 0, 0);
        UiHelper.setCardCorners(context, binding.cardTwo, 24, 24, 24, 24);
        // A cache of 9999 keeps views that scroll off screen instead of rebinding them, trading
        // memory for smoother scrolling.
        binding.rv.setItemViewCacheSize(9999);
        shortVideoAdapter = new ShortVideoAdapter(listmap);

        // The adapter reports (view, position, map), and the lambda reorders these into
        // `handleItemClick`'s (view, map, position).
        shortVideoAdapter.setOnItemClickListener((v, pos, m) -> handleItemClick(v, m, pos));
        SlideInUpAnimator animator = new SlideInUpAnimator();
        animator.setAddDuration(200);
        binding.rv.setItemAnimator(animator);
        binding.rv.setAdapter(shortVideoAdapter);
        initData();
    }

    private void getVideoUrl(String url, String method, HashMap<String, String> headers,HashMap<String, String> params , String query) {
        if (method.equals(stringDecrypt("",40))) {
            // The request URL is the base URL followed by the URL-decoded query, plus any params
            // appended as encoded query parameters; for example, base "h/p?", query "x%3D1" and
            // params {k: "v w"} give "h/p?x=1&k=v%20w".
            String getUrl = CommonHelpers.builderOf(url)
                    .append(ScrapeHelper.urlDecode(query)).toString();
            if (params != null && !params.isEmpty()) {
                Uri.Builder builder = Uri.parse(getUrl).buildUpon();
                for (String key : params.keySet()) {
                    builder.appendQueryParameter(key, params.get(key));
                }
                getUrl = builder.build().toString();
            }
            // Mode 0 tells the result handler that the reply came through the `WindowHelper` path.
            WindowHelper.request(getUrl, params,headers).into(new AtlasResultHandler(AtlasActivity.this, 0));
        }

        if (method.equals(stringDecrypt("",40))) {
            // This path gives the builder the raw base URL with headers and params, not the
            // composed URL, and reports with mode 1.
            RequestBuilder requestBuilder = CallbackDispatcher.newListHolder();
            requestBuilder.headers = headers;
            requestBuilder.params = params;
            requestBuilder.url = url;
            requestBuilder.build().enqueue(new AtlasResultHandler(AtlasActivity.this, 1));
        }
    }

    private void initData() {
        // The int extra indexes `atlas_api` and defaults to 0, so a launch without it uses the
        // first entry.
        int className = getIntent().getIntExtra(stringDecrypt("",40), 0);
        // Each argument is read from the selected entry under a decoded key. Headers and params
        // are JSON parsed by Gson into `String` maps. Before the params JSON is parsed, a
        // placeholder in it is replaced by the URL-decoded string extra. A missing key becomes the
        // text "null" through `String.valueOf`.
        getVideoUrl(String.valueOf(StartActivity.atlas_api.get(className).get(stringDecrypt("",40))),String.valueOf(StartActivity.atlas_api.get(className).get(stringDecrypt("",40))),new Gson().fromJson(String.valueOf( StartActivity.atlas_api.get(className).get(stringDecrypt("",40))),new TypeToken<HashMap<String,String>>(){}.getType()),new Gson().fromJson(String.valueOf( StartActivity.atlas_api.get(className).get(stringDecrypt("",40))).replace(stringDecrypt("",40),ScrapeHelper.urlDecode(getIntent().getStringExtra(stringDecrypt("",40)))),new TypeToken<HashMap<String,String>>(){}.getType()), getIntent().getStringExtra(stringDecrypt("",40)));
    }
    private void handleBackClick(View v){
        onBackPressed();
    }

    private static void handleItemClick(View v, HashMap m, int pos){

    }

    // Maps each character pair to a byte, then undoes a chained XOR keyed by skuKey
    public static String stringDecrypt(String cipherText, int skuKey){

        try {
            int len = cipherText.length() / 2;
            char[] chars = cipherText.toCharArray();
            byte[] bytes = new byte[len];

            for (int i = 0; i < len; i++) {
                int index = i * 2;
                int high = "".indexOf(chars[index]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[index + 1]) | high);
            }

            // The chain key is `skuKey` XOR 0x20 and the first byte is XORed with 6; with `skuKey`
            // 40 (0x28) the key is 0x08, so raw bytes 0x10, 0x20 decode to 0x16, then 0x16 ^ 0x20
            // ^ 0x08 = 0x3e.
            byte key = (byte) (skuKey ^ 0x20);
            byte value = (byte) (bytes[0] ^ 6);
            bytes[0] = value;
            for (int i = 1; i < len; i ++){
                value = (byte) (value ^ bytes[i] ^ key);
                bytes[i] = value;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Static accessors that give outside code the adapter, the back handling and the backing list
     * of a given activity instance.
     */
    public static ShortVideoAdapter getShortVideoAdapter(AtlasActivity activity) { return activity.shortVideoAdapter; }

    public static void onBackClick(AtlasActivity activity, View v) { activity.handleBackClick(v); }

    public static ArrayList<HashMap<String, Object>> getListMap(AtlasActivity activity) { return activity.listmap; }
}
