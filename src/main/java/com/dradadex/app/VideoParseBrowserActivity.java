/*
 * Hosts an in-app AgentWeb browser that opens a URL passed as an Intent extra and can send the
 * current page to a parse API chosen from StartActivity.movies_api. The options menu adds reload
 * and parse items; parse shows a single-choice dialog, and onSourceChosen leads to chooseSource
 * and then getVideoUrl. getVideoUrl configures the shared BaseItemListener instance with a
 * timeout, user agent, listener and callback, joins the chosen API prefix to the current page URL
 * and starts it. mAgentWeb is built in initActivity and is used by back handling, the menu,
 * onDestroy and getAgentWeb, so they all depend on initActivity having run.
 */
package com.dradadex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebView;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityVideoParseBrowserBinding;
import com.dradadex.music.notification.MusicPlayerManager;
import com.dradadex.xk.utils.UiHelper;

import java.util.Objects;

import handler.RequestHandler;
import parser.BaseItemListener;

public class VideoParseBrowserActivity extends BaseActivity<ActivityVideoParseBrowserBinding> {
    private AgentWeb mAgentWeb;
    private final WebViewClient mWebViewClient = new BrowserWebViewClient(1);
    private final WebChromeClient mWebChromeClient = new BaseChromeClient(this, 0);

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(((ActivityVideoParseBrowserBinding) binding).toolbar);
        // Dark bar icons unless uiMode is exactly 33, normal type with night on.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.init();
        ((ActivityVideoParseBrowserBinding) binding).toolbar.setTitle(R.string.app_name);
        setSupportActionBar(((ActivityVideoParseBrowserBinding) binding).toolbar);
        // setSupportActionBar just before means the action bar exists, so requireNonNull does not
        // throw here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ((ActivityVideoParseBrowserBinding) binding).toolbar.setNavigationOnClickListener(new VideoParseClickListener3(this, 0));
        LinearLayoutCompat web = ((ActivityVideoParseBrowserBinding) binding).web;
        com.google.android.material.internal.ViewUtils.doOnApplyWindowInsets(web,
                new com.google.android.material.sidesheet.InsetsPaddingDispatcher(0, web));
        // Fills the web container (-1 is MATCH_PARENT) and shows a progress bar in the theme
        // primary color. Links that would open other apps are disallowed and unknown URL schemes
        // are intercepted. The start URL is read from an Intent extra whose key comes from
        // stringDecrypt.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(((ActivityVideoParseBrowserBinding) binding).web, new LinearLayout.LayoutParams(-1, -1)).useDefaultIndicator(ContextCompat.getColor(context, R.color.md_theme_primary))
                .setWebView(new AgentWebView(context))
                .setWebChromeClient(mWebChromeClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb().ready().go(getIntent().getStringExtra(stringDecrypt("", 56)));
        // 2 is View.OVER_SCROLL_NEVER, which removes the overscroll glow.
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(2);
        ((ActivityVideoParseBrowserBinding) binding).tipHide.setOnClickListener(new VideoParseClickListener3(this, 1));
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        // Steps back through web history first; the activity finishes only when there is no
        // earlier page.
        if (!mAgentWeb.back()) {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView before the activity's own teardown runs.
        mAgentWeb.getWebCreator().getWebView().destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Ids 0 and 1 are what onOptionsItemSelected tests; setShowAsAction(2) is
        // SHOW_AS_ACTION_ALWAYS, so both stay as toolbar icons.
        menu.add(0, 0, 0, stringDecrypt("", 56)).setIcon(R.drawable.twotone_refresh_24).setShowAsAction(2);
        menu.add(0, 1, 0, stringDecrypt("", 56)).setIcon(R.drawable.twotone_play_arrow_24).setShowAsAction(2);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The ids are distinct, so at most one branch runs, and super is still called afterwards.
        if (id == 0) {
            mAgentWeb.getWebCreator().getWebView().reload();
        }
        if (id == 1) {
            // Labels keep list order, so dialog position i maps back to movies_api.get(i) in
            // chooseSource.
            String[] apis = new String[StartActivity.movies_api.size()];
            for (int i = 0; i < StartActivity.movies_api.size(); i++) {
                apis[i] = String.valueOf(StartActivity.movies_api.get(i).get(stringDecrypt("", 56)));
            }
            // Item 0 starts checked and the item listener is null, so tapping a row only moves the
            // check and the positive button acts on it.
            AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(stringDecrypt("", 56), new DialogClickDispatcher(7, this))
                    .setNegativeButton(stringDecrypt("", 56), null)
                    .setSingleChoiceItems(apis, 0, null)
                    .create();
            dialog.setTitle(stringDecrypt("", 56));
            dialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getVideoUrl(String url) {
        UiHelper.showLoadingDialog(context);
        Toast.makeText(context, stringDecrypt("", 56), Toast.LENGTH_SHORT).show();
        Activity activity = (Activity) context;
        // The shared parser is created once, bound to the first Activity that needs it; later
        // calls reuse it and only overwrite the settings below.
        if (BaseItemListener.instance == null) {
            BaseItemListener.instance = new BaseItemListener(activity);
        }
        BaseItemListener parse = BaseItemListener.instance;
        // Timeout is 15000 ms, and the user agent is the WebView default, so the parser sends the
        // same agent string as the page.
        parse.timeout = 15000L;
        BaseItemListener.userAgent = WebSettings.getDefaultUserAgent(context);
        parse.listener = new MusicPlayerManager(6, this);
        parse.callback = new RequestHandler(16);
        // The page URL is appended as is, with no encoding: prefix "abc?u=" and page "xyz" give
        // "abc?u=xyz".
        parse.url = android.support.v4.media.CommonHelpers.builderOf(url)
                .append(mAgentWeb.getWebCreator().getWebView().getUrl()).toString();
        parse.start();
    }

    private void chooseSource(DialogInterface dialog, int position) {
        // Reads the checked row rather than the which argument, because for a button press which
        // is a button code, not a list position; -1 means nothing is checked.
        int selectedIndex = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        if (selectedIndex != -1) {
            getVideoUrl(String.valueOf(StartActivity.movies_api.get(selectedIndex).get(stringDecrypt("", 56))));
        }
    }

    public static void onSourceChosen(VideoParseBrowserActivity videoParseBrowserActivity, DialogInterface dialog, int which) {
        videoParseBrowserActivity.chooseSource(dialog, which);
    }

    private void hideTip(View view) {
        // Reached from both onTipHideClick and onTipsCloseClick.
        ViewHelper.onTipHide(((ActivityVideoParseBrowserBinding) binding).getRoot());
        ((ActivityVideoParseBrowserBinding) binding).tipLayout.setVisibility(View.GONE);
    }

    public static void onTipHideClick(VideoParseBrowserActivity videoParseBrowserActivity, View view) {
        videoParseBrowserActivity.hideTip(view);
    }

    /**
     * Gives outside code access to the private browser, which is null until initActivity has run.
     */
    public static AgentWeb getAgentWeb(VideoParseBrowserActivity videoParseBrowserActivity) {
        return videoParseBrowserActivity.mAgentWeb;
    }

    private void finishActivity(View view) {
        finish();
    }

    // Decodes the hex pairs, then undoes the chained XOR
    public static String stringDecrypt(String data, int index) {
        try {
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[length];
            for(int i = 0; i < length; ++i) {
                bytes[i] = (byte)(("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1])));
            }

            // With index 56 the key is 56 ^ 0x18 = 32; the first byte instead uses 92 alone.
            byte key = (byte)(index ^ 0x18);
            int first = 0;
            bytes[first] = (byte)(bytes[first] ^ 92);
            // Each byte is XORed with the previous byte after that byte has been decoded, so the
            // order of the loop matters.
            for(int i = 1; i < length; ++i) {
                int previous = i - 1;
                bytes[i] = (byte)(bytes[previous] ^ bytes[i] ^ key);
            }

            return new String(bytes, "");
        }
        catch(Exception e) {
            // Failures are logged and give an empty result rather than an exception.
            e.printStackTrace();
            return "";
        }
    }

    public static void onNavigationClick(VideoParseBrowserActivity videoParseBrowserActivity, View view) {
        videoParseBrowserActivity.finishActivity(view);
    }

    /**
     * Does the same as onTipHideClick.
     */
    public static void onTipsCloseClick(VideoParseBrowserActivity activity, View view) { activity.hideTip(view); }
}
