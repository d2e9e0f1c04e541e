/*
 * Routes a click, by clickId, to one of many screens. Most ids pass the click to a static handler
 * on an activity class. Ids 3 and 4 create a download task for each entry of an atlas list and
 * then open the download screen. Ids 9 and 10 open the download screen from the short video
 * screen. Id 12 starts an activity for a configured URI, and id 24 sends an HTTP request built
 * from the music screen's current query. clickId and target are fixed at construction, and no
 * other state is shared between branches.
 */
package com.google.android.material.sidesheet;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;

import com.arialyy.aria.core.Aria;
import com.dradadex.app.AaaActivity;
import com.dradadex.app.AtlasActivity;
import com.dradadex.app.DownActivity;
import com.dradadex.app.FavoritesActivity;
import com.dradadex.app.FourClickListener;
import com.dradadex.app.GameActivity;
import com.dradadex.app.LanzouActivity;
import com.dradadex.app.MainActivity;
import com.dradadex.app.AtlasResultHandler;
import com.dradadex.app.ParseCallback;
import com.dradadex.app.ResultCallback;
import com.dradadex.app.ShortVideoActivity;
import com.dradadex.app.StartActivity;
import com.dradadex.app.activity.tools.AvatarActivity;
import com.dradadex.app.activity.tools.BrowserHideActivity;
import com.dradadex.app.activity.tools.ClockActivity;
import com.dradadex.app.activity.tools.CompassActivity;
import com.dradadex.app.activity.tools.DecibelActivity;
import com.dradadex.app.activity.tools.HotSearchActivity;
import com.dradadex.app.activity.tools.IptvActivity;
import com.dradadex.app.activity.tools.LevelActivity;
import com.dradadex.app.activity.tools.LiveListActivity;
import com.dradadex.app.activity.tools.LivePlayActivity;
import com.dradadex.app.activity.tools.MetalDetectingActivity;
import com.dradadex.app.activity.tools.MusicNeteaseActivity;
import com.dradadex.app.activity.tools.NewsActivity;
import com.dradadex.app.activity.tools.PlayerActivity;
import com.dradadex.app.activity.tools.RandomArticleActivity;
import com.dradadex.app.activity.tools.ScreenActivity;
import com.dradadex.app.activity.tools.SearchToolActivity;
import com.dradadex.app.activity.tools.MusicNeteaseDetailCallback;
import com.dradadex.app.activity.tools.ResultHandler;
import com.dradadex.jzrjk.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import http.RequestBuilder2;

/**
 * One listener is shared by many screens. clickId picks the branch and fixes what target must be,
 * so a mismatched pair throws ClassCastException only when clicked.
 */
public final class ScreenClickDispatcher implements View.OnClickListener {
    /**
     * Ids 1 to 28 have their own branches. Zero and negative ids also fall through to the default
     * branch.
     */
    public final int clickId;

    /**
     * Its type depends on clickId. For most ids it is the activity itself. For 3 and 4 it is an
     * AtlasResultHandler, and for 9 and 10 a FourClickListener whose callback is a ParseCallback.
     * For 12 it is a ResultCallback, and for 24 a MusicNeteaseDetailCallback.
     */
    public final Object target;

    public ScreenClickDispatcher(int clickId, Object target) {
        this.clickId = clickId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Each case passes target through a cast before using it, so no case touches another
        // case's type.
        switch (clickId) {
            case 1:
                // Ids 1, 2, 5 to 8, 11, 13 to 23 and 25 to 28 each pass target and the clicked
                // view to a single static method on the matching activity class.
                AaaActivity.onBackClick((AaaActivity) target, v);
                break;
            case 2:
                AtlasActivity.onBackClick((AtlasActivity) target, v);
                break;
            case 3: {
                // The activity is taken from the handler, and its list map supplies every entry.
                final AtlasActivity activity = ((AtlasResultHandler) target).activity;
                // The list size is read again on every pass. One download task is created per
                // entry, and the entry's URL is also stored as its extend field.
                for (int i = 0; i < AtlasActivity.getListMap(activity).size(); i++) {
                    // A missing URL key turns into the text "null" through String.valueOf.
                    // Permission checks and the path-occupied check are skipped for each task.
                    Aria.download(activity.context)
                            .load(String.valueOf(AtlasActivity.getListMap(activity).get(i).get(AtlasResultHandler.decode("702930"))))
                            .ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .setExtendField(String.valueOf(AtlasActivity.getListMap(activity).get(i).get(AtlasResultHandler.decode("702930"))))//设置扩展字段
                            .setFilePath(com.bumptech.glide.FileUtils.getStorageRoot() + AtlasResultHandler.decode("2a") + activity.getString(R.string.app_name) + AtlasResultHandler.decode("2ae4500b77402086480a22282c66") + new SimpleDateFormat(AtlasResultHandler.decode("4d2e4b6e2e6e702e")).format(new Date()) + i + AtlasResultHandler.decode("2b703027"))
                            .create();
                }
                // DownActivity opens after every task is created, even when the list was empty.
                activity.startActivity(new Intent(activity.context, DownActivity.class));
                break;
            }
            // This matches case 3, but the map key and path pieces go through decodeXorB instead
            // of decode.
            case 4: {
                final AtlasActivity activity = ((AtlasResultHandler) target).activity;
                for (int i = 0; i < AtlasActivity.getListMap(activity).size(); i++) {
                    Aria.download(activity.context)
                            .load(String.valueOf(AtlasActivity.getListMap(activity).get(i).get(AtlasResultHandler.decodeXorB("502c35"))))
                            .ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .setExtendField(String.valueOf(AtlasActivity.getListMap(activity).get(i).get(AtlasResultHandler.decodeXorB("502c35"))))//设置扩展字段
                            .setFilePath(com.bumptech.glide.FileUtils.getStorageRoot() + AtlasResultHandler.decodeXorB("0a") + activity.getString(R.string.app_name) + AtlasResultHandler.decodeXorB("0ae1550e724525834d0f272d2963") + new SimpleDateFormat(AtlasResultHandler.decodeXorB("6d2b4e6b2b6b752b")).format(new Date()) + i + AtlasResultHandler.decodeXorB("0b753522"))
                            .create();
                }
                activity.startActivity(new Intent(activity.context, DownActivity.class));
                break;
            }
            case 5:
                FavoritesActivity.invokeBackClick((FavoritesActivity) target, v);
                break;
            case 6:
                GameActivity.navigateBack((GameActivity) target, v);
                break;
            case 7:
                LanzouActivity.onViewClick((LanzouActivity) target, v);
                break;
            case 8:
                MainActivity.openConfiguredUrl((MainActivity) target, v);
                break;
            case 9: {
                // Cases 9 and 10 differ only in the decoder used for the transition name. Both
                // reach the activity through the listener's callback.
                final ShortVideoActivity activity = ((ParseCallback) ((FourClickListener) target).callback).activity;
                ActivityOptions.makeSceneTransitionAnimation((Activity) activity.context, v, FourClickListener.decode("0226332f3d3a3d3d2621"));
                activity.startActivity(new Intent(activity.context, DownActivity.class));
                break;
            }
            case 10: {
                final ShortVideoActivity activity = ((ParseCallback) ((FourClickListener) target).callback).activity;
                ActivityOptions.makeSceneTransitionAnimation((Activity) activity.context, v, FourClickListener.decodeVideoTextAlt("6a5144584a4d4a4a5156"));
                activity.startActivity(new Intent(activity.context, DownActivity.class));
                break;
            }
            case 11:
                StartActivity.onSkipClick((StartActivity) target, v);
                break;
            case 12:
                // The callback's activity is cast to StartActivity before startActivity is called,
                // so it must hold a StartActivity.
                final ResultCallback resultCallback = (ResultCallback) target;
                // A failure while parsing the configured value or starting the activity is caught
                // and printed. The click then has no visible effect. A missing config entry
                // becomes the text "null" through String.valueOf.
                try {
                    // StartActivity.config is static and is read at click time, so the value
                    // present at the moment of the click is used.
                    Uri uri = Uri.parse(String.valueOf(StartActivity.config.get(ResultCallback.decodeHexXorFirst("d8155f2a0f422128743d3f643b3571"))));
                    Intent intent = new Intent();
                    intent.setAction(ResultCallback.decodeHexXorFirst("5c6f6a767d666d2a27677a716b7a3a2f62777d666120187f6c72"));
                    // Uri.parse does not validate its input. If no activity can handle the URI,
                    // startActivity throws ActivityNotFoundException, which the catch below
                    // absorbs.
                    intent.setData(uri);
                    ((StartActivity) resultCallback.activity).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                AvatarActivity.onBackClick((AvatarActivity) target, v);
                break;
            case 14:
                BrowserHideActivity.onNavigationClick((BrowserHideActivity) target, v);
                break;
            case 15:
                ClockActivity.onRootClick((ClockActivity) target, v);
                break;
            case 16:
                CompassActivity.onViewClick((CompassActivity) target, v);
                break;
            case 17:
                DecibelActivity.onNavigationClick((DecibelActivity) target, v);
                break;
            case 18:
                HotSearchActivity.onNavigationClick((HotSearchActivity) target, v);
                break;
            case 19:
                IptvActivity.handleBackClick((IptvActivity) target, v);
                break;
            case 20:
                LevelActivity.handleBackClick((LevelActivity) target, v);
                break;
            case 21:
                LiveListActivity.onNavigateBackClick((LiveListActivity) target, v);
                break;
            case 22:
                LivePlayActivity.onBackButtonClick((LivePlayActivity) target, v);
                break;
            case 23:
                MetalDetectingActivity.onNavigateBackClick((MetalDetectingActivity) target, v);
                break;
            case 24:
                final MusicNeteaseDetailCallback detailCallback = (MusicNeteaseDetailCallback) target;
                // A new builder is made on each click, so repeated clicks send separate requests.
                final RequestBuilder2 requestBuilder = new RequestBuilder2();
                // The API base and the query value are both read from the activity when the click
                // happens.
                MusicNeteaseActivity activity = detailCallback.activity;
                // The URL is built from the API base, a decoded piece, a literal "0", another
                // decoded piece, and finally the current query value.
                String url = MusicNeteaseActivity.getApiBase(activity) + MusicNeteaseDetailCallback.decode("1a782377") + "0" + MusicNeteaseDetailCallback.decode("542a3a232b33236a") + MusicNeteaseActivity.getQueryValue(activity);
                requestBuilder.url = url;
                // The request carries the WebView default user agent for this context.
                requestBuilder.addHeader(MusicNeteaseDetailCallback.decode("700838397142082c2534"), WebSettings.getDefaultUserAgent(activity.context));
                // The request runs asynchronously, and ResultHandler type 2 receives the response.
                requestBuilder.build().enqueue(new ResultHandler(2, detailCallback));
                break;
            case 25:
                NewsActivity.onNavigationClick((NewsActivity) target, v);
                break;
            case 26:
                PlayerActivity.onCloseClick((PlayerActivity) target, v);
                break;
            case 27:
                RandomArticleActivity.handleBackClick((RandomArticleActivity) target, v);
                break;
            case 28:
                // Id 28 is the last named branch. Its handler receives the clicked view like the
                // others do.
                ScreenActivity.callCycleColor((ScreenActivity) target, v);
                break;
            // Any clickId not listed above, including values over 28, lands here.
            default:
                SearchToolActivity.callNavigationClick((SearchToolActivity) target, v);
        }
    }
}
