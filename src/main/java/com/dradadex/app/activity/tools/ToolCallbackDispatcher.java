/*
 * Routes events from several UI libraries to static handlers on many tool activities and
 * fragments, with one instance per registration. Each instance holds a kind code and an owner
 * object. Each callback method switches on kind, or ignores it, and casts owner to the class that
 * branch expects, so a mismatched pair fails only when the event fires. Activity results, menu
 * clicks, refresh, load-more and slider-label requests are forwarded unchanged. Item clicks for
 * several kinds are handled inline: building intents from the clicked HashMap, queuing Aria
 * downloads, or sending network requests whose replies go to other callback objects.
 */
package com.dradadex.app.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.arialyy.aria.core.Aria;
import com.google.android.material.slider.LabelFormatter;
import com.google.gson.Gson;
import com.dradadex.jzrjk.R;
import com.dradadex.app.WindowHelper;
import com.dradadex.app.BrowserActivity;
import com.dradadex.app.DownActivity;
import com.dradadex.app.GameDetailsActivity;
import com.dradadex.xk.base.BaseItemListener;
import com.dradadex.xk.utils.UiHelper;
import com.dradadex.app.fragment.AvatarFragament;
import com.dradadex.app.fragment.AvatarListCallback;
import com.dradadex.app.fragment.FiveFragment;
import com.dradadex.app.fragment.GameFragment;
import com.dradadex.app.fragment.GameListPageCallback;
import com.dradadex.app.fragment.GameListFragment;
import com.dradadex.app.fragment.GameSearchCallback;
import com.dradadex.app.fragment.HcWallFragment;
import com.dradadex.app.fragment.HomeToolsCallback;
import com.dradadex.app.fragment.MusicOneFragment;
import com.dradadex.app.fragment.MusicOneRefreshCallback;
import com.dradadex.app.fragment.MusicPlayCallback;
import com.dradadex.app.fragment.MusicTwoFragment;
import com.dradadex.app.fragment.MusicTwoLoadCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import app.floatwindow.CallbackDispatcher;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import request.RequestBuilder;

/**
 * Shared callback whose behaviour is chosen by {@code kind}; {@code owner} is the
 * activity, fragment or callback the event is handed to.
 */
public final class ToolCallbackDispatcher
        implements ActivityResultCallback, BaseItemListener,
        Toolbar.OnMenuItemClickListener,
        OnLoadMoreListener, OnRefreshListener,
        LabelFormatter {

    /**
     * Selects the branch in each switch. Any value a method does not list falls to that method's
     * default branch, so an unlisted kind is handled as whatever class that default casts owner
     * to.
     */
    public final int kind;
    /**
     * Must be an instance of the class that the chosen kind casts it to in whichever callback
     * fires. Nothing checks it before the cast, so a wrong pairing throws ClassCastException at
     * event time.
     */
    public final Object owner;

    public ToolCallbackDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Casts the result to Uri for every kind. A result of another type throws ClassCastException,
     * while a null result is passed through to the handler as is.
     */
    @Override
    public void onActivityResult(Object pictureUri) {
        switch (kind) {
            case 0:
                PictureColorActivity.loadPalettesInBackground((PictureColorActivity) owner, (Uri) pictureUri);
                break;
            case 1:
                PictureCompressActivity.zoomImg((PictureCompressActivity) owner, (Uri) pictureUri);
                break;
            case 2:
                PictureGreyActivity.extractImageDeckRecord((PictureGreyActivity) owner, (Uri) pictureUri);
                break;
            case 4:
                PictureSketchActivity.setupDownArrowClick((PictureSketchActivity) owner, (Uri) pictureUri);
                break;
            case 5:
                PictureTextActivity.collectPatchedLayoutNodes((PictureTextActivity) owner, (Uri) pictureUri);
                break;
            case 6:
                PictureUrlActivity.focusDetectionEntryAppend((PictureUrlActivity) owner, (Uri) pictureUri);
                break;
            case 7:
                PictureWaterActivity.encodeRuntimeMemberForMigration((PictureWaterActivity) owner, (Uri) pictureUri);
                break;
            // Every kind not listed above, including 3, is routed to the video wallpaper handler.
            default:
                VideoWallpaperActivity.methodStartHookEntries((VideoWallpaperActivity) owner, (Uri) pictureUri);
                break;
        }
    }

    /**
     * Ignores kind: owner is always treated as ToolsActivity. The handler's boolean is returned to
     * the toolbar as its signal of whether the click was consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return ToolsActivity.performListResetOffset((ToolsActivity) owner, item);
    }

    /**
     * Kinds 15 and 17 have their own load-more handlers. Any other kind is treated as the second
     * wallpaper screen.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        switch (kind) {
            case 15:
                VideoWallpaperTwoActivity.buildLayoutMtx((VideoWallpaperTwoActivity) owner, refreshLayout);
                break;
            case 17:
                WallpaperSearchActivity.calculateRealEngineSpeed((WallpaperSearchActivity) owner, refreshLayout);
                break;
            default:
                WallpaperTwoActivity.beginFabAnimation((WallpaperTwoActivity) owner, refreshLayout);
                break;
        }
    }

    /**
     * Ignores kind and always hands the refresh to HcWallFragment, so any instance registered as a
     * refresh listener needs that fragment as owner.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        HcWallFragment.resetAndLoad((HcWallFragment) owner, refreshLayout);
    }

    /**
     * Builds the slider label from its value. Here owner is a MusicPlayCallback, and the fragment
     * is one level further in. For kind 27 it is that callback's owner field itself; for every
     * other kind it is the fragment held by that owner. The float is truncated toward zero before
     * use, so 59.9 is formatted as 59.
     */
    @Override
    public String getFormattedValue(float volume) {
        switch (kind) {
            case 27:
                return MusicOneFragment.decode((MusicOneFragment) ((MusicPlayCallback) owner).owner,
                        (int) volume);
            default:
                return MusicTwoFragment.saveCurrentPosition(((MusicTwoLoadCallback) ((MusicPlayCallback) owner).owner).fragment,
                        (int) volume);
        }
    }

    /**
     * Receives the clicked row view, its adapter position and the row data. Each branch that reads
     * item expects the row data to be a HashMap.
     */
    @Override
    public void onItemClick(View view, int position, Object item) {
        switch (kind) {
            case 8:
                SearchToolActivity.callItemClick((SearchToolActivity) owner, view,
                        (HashMap) item, position);
                break;
            case 11:
                VideoDetailsActivity.buildLayoutHm((VideoDetailsActivity) owner, view,
                        (HashMap) item, position);
                break;
            // Opens video details, copying four row fields into extras under the same decoded
            // keys. String.valueOf turns a missing field into the text "null" rather than leaving
            // the extra out.
            case 12: {
                VideoSearchResultHandler cb = (VideoSearchResultHandler) owner;
                HashMap map = (HashMap) item;
                Intent play = new Intent();
                VideoSearchActivity a = cb.activity;
                play.setClass(a.context, VideoDetailsActivity.class);
                play.putExtra(VideoSearchResultHandler.decode("77616266"), String.valueOf(map.get(VideoSearchResultHandler.decode("77616266"))));
                play.putExtra(VideoSearchResultHandler.decode("776162663a"), String.valueOf(map.get(VideoSearchResultHandler.decode("776162663a"))));
                play.putExtra(VideoSearchResultHandler.decode("706a64"), String.valueOf(map.get(VideoSearchResultHandler.decode("706a64"))));
                play.putExtra(VideoSearchResultHandler.decode("6c6970"), String.valueOf(map.get(VideoSearchResultHandler.decode("6c6970"))));
                a.startActivity(play);
                break;
            }
            // Opens the second video wallpaper screen. The first extra is filled from a row field
            // whose key differs from the extra's own key; the second keeps the same key for both.
            case 14: {
                VideoWallpaperOneCallback cb = (VideoWallpaperOneCallback) owner;
                HashMap map = (HashMap) item;
                Intent play = new Intent();
                Context a = cb.activity;
                play.setClass(a, VideoWallpaperTwoActivity.class);
                play.putExtra(VideoWallpaperOneCallback.decode("0224"), String.valueOf(map.get(VideoWallpaperOneCallback.decode("0e3d3e3a"))));
                play.putExtra(VideoWallpaperOneCallback.decode("093f"), String.valueOf(map.get(VideoWallpaperOneCallback.decode("093f"))));
                a.startActivity(play);
                break;
            }
            // Same pattern as kind 14, but for the second wallpaper screen, using
            // WallpaperOneCallback's decoded keys.
            case 16: {
                WallpaperOneCallback cb = (WallpaperOneCallback) owner;
                HashMap map = (HashMap) item;
                Intent play = new Intent();
                Context a = cb.activity;
                play.setClass(a, WallpaperTwoActivity.class);
                play.putExtra(WallpaperOneCallback.decode("2d00"), String.valueOf(map.get(WallpaperOneCallback.decode("21191a1e"))));
                play.putExtra(WallpaperOneCallback.decode("261b"), String.valueOf(map.get(WallpaperOneCallback.decode("261b"))));
                a.startActivity(play);
                break;
            }
            // Downloads the clicked image. The file name joins a decoded prefix, the current time
            // formatted by a decoded pattern, and a decoded suffix. The URL read from the row
            // serves as both the download source and the task's extend field. The target path is
            // the storage root, then the app name, then a decoded folder. The download screen is
            // started right after create() is called on the task.
            case 18: {
                WallpaperSearchCallback2 cb = (WallpaperSearchCallback2) owner;
                HashMap map = (HashMap) item;
                String fileName = WallpaperSearchCallback2.decode("20113933377d") + new SimpleDateFormat(WallpaperSearchCallback2.decode("2135507535756b35")).format(new Date()) + WallpaperSearchCallback2.decode("476b2b3c");
                WallpaperSearchActivity a = cb.activity;
                Aria.download(a.context)
                        .load(String.valueOf(map.get(WallpaperSearchCallback2.decode("00313f")))).ignoreCheckPermissions()
                        .ignoreFilePathOccupy()
                        .setExtendField(String.valueOf(map.get(WallpaperSearchCallback2.decode("00313f"))))
                        .setFilePath(
                                com.bumptech.glide.FileUtils.getStorageRoot() + WallpaperSearchCallback2.decode("46")
                                        + a.getString(R.string.app_name)
                                        + WallpaperSearchCallback2.decode("46ff4b106c5b3b9d")
                                        + fileName).create();
                a.startActivity(new Intent(a.context, DownActivity.class));
                break;
            }
            // Same download flow as kind 18, but using WallpaperTwoCallback's decoded strings and
            // its activity.
            case 20: {
                WallpaperTwoCallback cb = (WallpaperTwoCallback) owner;
                HashMap map = (HashMap) item;
                String fileName = WallpaperTwoCallback.decode("2e527a70743e") + new SimpleDateFormat(WallpaperTwoCallback.decode("2f76133676362876")).format(new Date()) + WallpaperTwoCallback.decode("4928687f");
                WallpaperTwoActivity a = cb.activity;
                Aria.download(a.context)
                        .load(String.valueOf(map.get(WallpaperTwoCallback.decode("0e727c")))).ignoreCheckPermissions()
                        .ignoreFilePathOccupy()
                        .setExtendField(String.valueOf(map.get(WallpaperTwoCallback.decode("0e727c"))))
                        .setFilePath(
                                com.bumptech.glide.FileUtils.getStorageRoot() + WallpaperTwoCallback.decode("48")
                                        + a.getString(R.string.app_name)
                                        + WallpaperTwoCallback.decode("48bc08532f1878de")
                                        + fileName).create();
                a.startActivity(new Intent(a.context, DownActivity.class));
                break;
            }
            // Same download flow, run against the avatar fragment. This branch queues the download
            // but does not start DownActivity afterwards.
            case 21: {
                AvatarListCallback cb = (AvatarListCallback) owner;
                HashMap map = (HashMap) item;
                String fileName = AvatarListCallback.decode("14557d777339") + new SimpleDateFormat(AvatarListCallback.decode("1571143171312f71")).format(new Date()) + AvatarListCallback.decode("732f6f78");
                AvatarFragament f = cb.fragment;
                Aria.download(f.context)
                        .load(String.valueOf(map.get(AvatarListCallback.decode("296d6c697e")))).ignoreCheckPermissions()
                        .ignoreFilePathOccupy()
                        .setExtendField(String.valueOf(map.get(AvatarListCallback.decode("296d6c697e"))))
                        .setFilePath(
                                com.bumptech.glide.FileUtils.getStorageRoot() + AvatarListCallback.decode("72")
                                        + f.getString(R.string.app_name)
                                        + AvatarListCallback.decode("72bb0f54281f7fd9")
                                        + fileName).create();
                break;
            }
            case 22:
                FiveFragment.onCategorySelected((FiveFragment) owner, view,
                        (HashMap) item, position);
                break;
            // The id appended to the prefix is taken from the fragment's own list at position, not
            // from the clicked item. Position must therefore be a valid index into
            // GameFragment.getListmap(f).
            case 23: {
                GameSearchCallback cb = (GameSearchCallback) owner;
                HashMap map = (HashMap) item;
                Intent play = new Intent();
                String listStr = GameSearchCallback.decode("8233451d1174");
                String strPrefix = GameSearchCallback.decode("0d75696d6a207c69316969303e796b6f2a296278");
                GameFragment f = cb.fragment;
                Object listNum = ((HashMap) GameFragment.getListmap(f).get(position))
                        .get(GameSearchCallback.decode("8c1344310142"));
                play.putExtra(listStr, strPrefix + listNum);
                play.setClass(f.context, GameBrowserActivity.class);
                f.startActivity(play);
                break;
            }
            // Rows that carry a true flag under the first decoded key open a URL. All other rows
            // open GameDetailsActivity.
            case 24: {
                GameListPageCallback cb = (GameListPageCallback) owner;
                HashMap map = (HashMap) item;
                GameListFragment f = cb.fragment;
                // containsKey is checked first, and && short-circuits, so the Boolean cast and
                // unboxing run only when the flag key is present. A present value that is not a
                // Boolean would throw ClassCastException.
                if(map.containsKey(GameListPageCallback.decode("005c6a7843"))&&((Boolean)map.get(GameListPageCallback.decode("005c6a7843")))){
                    final String finalviewurl = String.valueOf(map.get(GameListPageCallback.decode("1c4158")));
                    // When the row's type field equals the decoded marker, the URL opens in the
                    // in-app BrowserActivity. Any other value sends it out through an intent whose
                    // action string is decoded.
                    if (String.valueOf(map.get(GameListPageCallback.decode("0659534d776d4b4f53"))).equals(GameListPageCallback.decode("00415c57515a494b"))) {
                        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                        intent.putExtra(GameListPageCallback.decode("8f0061280d7c"), String.valueOf(map.get(GameListPageCallback.decode("1d5b5b5e4f"))));
                        intent.putExtra(GameListPageCallback.decode("8e1c6a323e5b"), finalviewurl);
                        f.startActivity(intent);
                    }else {
                        // If no installed activity accepts the intent, startActivity throws
                        // ActivityNotFoundException. The catch logs it, so the click does nothing
                        // instead of crashing.
                        try {
                            Uri uri = Uri.parse(finalviewurl);
                            Intent intent = new Intent(GameListPageCallback.decode("08494c505b404b0c01415c574d5c1c0944515b4047063e594a54"),uri);
                            f.startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else{
                    // Copies row fields into the detail extras, several of them under keys that
                    // differ from the row's own. The nested value at the last key is serialized to
                    // JSON with Gson, because it is passed on as a string.
                    Intent play = new Intent(f.context,GameDetailsActivity.class);
                    play.putExtra(GameListPageCallback.decode("0a445357444e5b4d60704b"),String.valueOf(map.get(GameListPageCallback.decode("0a445357444e5b4d60704b"))));
                    play.putExtra(GameListPageCallback.decode("1d5b5b5e4f"),String.valueOf(map.get(GameListPageCallback.decode("07494a4e"))));
                    play.putExtra(GameListPageCallback.decode("0d475056"),String.valueOf(map.get(GameListPageCallback.decode("0d475056575d5f425b4047"))));
                    play.putExtra(GameListPageCallback.decode("00424a4044"),String.valueOf(map.get(GameListPageCallback.decode("004c4a47"))));
                    play.putExtra(GameListPageCallback.decode("00414e4f7670424a4044"),String.valueOf(map.get(GameListPageCallback.decode("00424a4044"))));
                    play.putExtra(GameListPageCallback.decode("1a5c5559"),String.valueOf(map.get(GameListPageCallback.decode("1a5c5559"))));
                    play.putExtra(GameListPageCallback.decode("1d5b424e"),String.valueOf(map.get(GameListPageCallback.decode("0a5751425357476373"))));
                    play.putExtra(GameListPageCallback.decode("1c4158"),String.valueOf(map.get(GameListPageCallback.decode("07494a4e"))));
                    play.putExtra(GameListPageCallback.decode("0d4d5e5f444548437d754341435e6a735f5a47"),new Gson().toJson(map.get(GameListPageCallback.decode("0d4d5e5f444548436e6341435e"))));
                    f.startActivity(play);
                }
                break;
            }
            // Shows a loading dialog, then builds a request URL from three parts. They are a
            // decoded prefix, the piece that UiHelper.substringBetween extracts from a row field
            // between a decoded marker and an empty end string, and a decoded suffix. The reply is
            // delivered to a HomeToolsCallback of kind 0 that wraps this callback.
            case 26: {
                MusicOneRefreshCallback cb = (MusicOneRefreshCallback) owner;
                HashMap map = (HashMap) item;
                MusicOneFragment f = cb.fragment;
                UiHelper.showLoadingDialog(f.context);
                FragmentActivity activity = f.context;
                WindowHelper.request(MusicOneRefreshCallback.decode(
                        "367d61652b74612322247f6379202c6c20206a737e3c7b3d7b66686a68773d3d7d60686f6669686f6e6b697f703d3379677b6b4b4c38")
                        + UiHelper.substringBetween(String.valueOf(map.get(MusicOneRefreshCallback.decode("1379677b6b707a6c"))), MusicOneRefreshCallback.decode("1379677b6b7d"), "")
                        + MusicOneRefreshCallback.decode(
                        "782f7d6165624146747460672f6d76357675594c38646e3331656132327d786d3c357d7d6135662e2d6466317f2e676365673d3d3c6b626732")
                , null, null)
                        .into(new HomeToolsCallback(0, cb));
                break;
            }
            // Any kind not matched above is treated as the second music fragment. It shows a
            // loading dialog, then queues a request whose reply goes to a MusicPlayCallback of
            // kind 1, together with the row.
            default: {
                MusicTwoLoadCallback cb = (MusicTwoLoadCallback) owner;
                HashMap map = (HashMap) item;
                UiHelper.showLoadingDialog(cb.fragment.context);
                // CallbackDispatcher.newListHolder supplies the builder. Its url and params are
                // all set before build().enqueue sends it.
                RequestBuilder builder = CallbackDispatcher.newListHolder();
                builder.url =MusicTwoLoadCallback.decode("683c20246a35206238263a2a6d683f6f746c6d2c226266272a213d776238263a2a");
                // The row's numeric id may arrive in decimal form such as "12.0", so it is parsed
                // as a double and rounded: "12.0" becomes "12" and "12.5" becomes "13". A missing
                // field yields "null", for which parseDouble throws NumberFormatException.
                builder.addParam(MusicTwoLoadCallback.decode("692d"), String.valueOf(Math.round(Double.parseDouble(String.valueOf(map.get(MusicTwoLoadCallback.decode("692d")))))));
                builder.addParam(MusicTwoLoadCallback.decode("742d2935"), MusicTwoLoadCallback.decode("6e2b3131243236"));
                builder.build().enqueue(new MusicPlayCallback(cb, map, 1));
                break;
            }
        }
    }

}
