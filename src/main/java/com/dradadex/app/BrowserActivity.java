/*
 * Hosts an AgentWeb web view inside the activity's scroll container, loading a URL taken from the
 * launching intent and titling the screen from another intent extra. A switch panel, opened from
 * an icon card and closed by tapping its overlay, lists three actions built as title/description
 * maps. onSwitchItemClick matches the tapped map's title against the same title array to reload
 * the page, copy an intent extra to the clipboard, or start an external intent. Back walks the web
 * view's history before finishing. Page downloads are queued with Aria, then the activity opens
 * DownActivity and finishes.
 */
package com.dradadex.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.arialyy.aria.core.Aria;
import com.bumptech.glide.FileUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.adapter.SwitchListAdapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ActivityBrowserBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class BrowserActivity extends BaseActivity<ActivityBrowserBinding> {

    public AgentWeb mAgentWeb;
    private WebViewClient mWebViewClient = new BrowserWebViewClient(0);
    private WebChromeClient mWebChromeClient = new BrowserWebChromeClient(0);

    @Override
    public void initActivity(Bundle savedInstanceState) {
        com.gyf.immersionbar.ImmersionBar immersion = com.gyf.immersionbar.ImmersionBar.with(this);
        immersion.fitsSystemWindows(true);
        immersion.statusBarColor(R.color.blue);
        immersion.navigationBarColor(R.color.color_background);
        immersion.statusBarDarkFont(false, 0.2f);
        // 33 = UI_MODE_NIGHT_YES | UI_MODE_TYPE_NORMAL
        immersion.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersion.init();

        binding.back.setOnClickListener(this::onBackClick);
        // cardOne gets 18 for its first two corner arguments and 0 for the last two, while cardTwo
        // is rounded with 24 on all four.
        UiHelper.setCardCorners(
                context,
                binding.cardOne,
                18,
                18,
                0,
                0
        );
        UiHelper.setCardCorners(
                context,
                binding.cardTwo,
                24,
                24,
                24,
                24
        );

        binding.title.setText(getIntent().getStringExtra(stringDecrypt("",8)));
        // The builder calls must run in this order: createAgentWeb builds the view, ready prepares
        // it, and go loads the URL. The -1/-1 layout params are MATCH_PARENT in both directions,
        // and DERECT opens links in this same web view rather than a new page.
        mAgentWeb = AgentWeb
                .with(this)
                .setAgentWebParent(binding.scroll, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.color_primary))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra(stringDecrypt("",8)));
        // The WebView exists only after createAgentWeb, so over-scroll and the download listener
        // are set here. This listener sends every page download through startDownload.
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setDownloadListener(new BrowserDownloadListener());
        // Titles and descriptions are parallel arrays indexed by the same i, so descripción must
        // be at least as long as Título or the loop throws.
        String[] Título = {
                stringDecrypt("",8),
                stringDecrypt("",8),
                stringDecrypt("",8)};

        String[] descripción = {"", "", ""};

        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < Título.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(stringDecrypt("",8), Título[i]);
            map.put(stringDecrypt("",8), descripción[i]);
            list.add(map);
        }
        BaseAdapter<HashMap<String, Object>> adapter =new SwitchListAdapter(list);
        // The title array is captured so the click handler can tell the actions apart by comparing
        // values rather than by position.
        adapter.setOnItemClickListener(
                (itemView, position, map) -> onSwitchItemClick(Título, itemView, map, position));
        binding.switchRv.setAdapter(adapter);
        binding.switchLayout.setOnClickListener(this::hideSwitchPanel);
        binding.iconCard.setOnClickListener(this::showSwitchPanel);

        initData();
    }
    private void initData() {
    }
    private void onBackClick(View view) {
        onBackPressed();
    }
    /**
     * The overlay is made visible first, then UiHelper animates from the icon card to the switch
     * card; hideSwitchPanel reverses both steps.
     */
    private void showSwitchPanel(View view) {
        binding.switchLayout.setVisibility(View.VISIBLE);
        UiHelper.transitionView(binding.getRoot(), binding.iconCard, binding.switchCard);
    }
    private void hideSwitchPanel(View view) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        UiHelper.transitionView(binding.getRoot(), binding.switchCard,binding.iconCard);
    }

    @Override
    public void onBackPressed() {
        // mAgentWeb is assigned in initActivity, so this relies on back being pressed only after
        // setup has run.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();
        } else {
            finish();
        }
    }
    /**
     * Reads the input two characters per byte, each character's index in a lookup string supplying
     * a 4-bit half, and ignores a trailing odd character. The first byte is XORed with 0x5d; each
     * later byte is XORed with the already decoded previous byte and with key ^ 0x7a (for key 8,
     * 0x72). Any exception prints its stack trace and returns "".
     */
    public static String stringDecrypt(String input,int key) {
        try {
            int len = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = (byte) (("".indexOf(chars[i * 2]) << 4) |("".indexOf(chars[i * 2 + 1])));
            }
            byte derivedKey = (byte) ((key ^ 0x7a)&0xFF);
            data[0] = (byte) ((data[0] ^ 0x5d)&0xFF);
            for (int i = 1; i < data.length; i++) {
                data[i] =  (byte) ((data[i] ^ data[i - 1] ^ derivedKey)&0xFF);
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Forwards all five download callback arguments unchanged to startDownload.
     */
    private class BrowserDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            startDownload(url, userAgent, contentDisposition, mimetype, contentLength);
        }
    }
    private void startDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Aria is told to skip its own permission check and to proceed even if the target path is
        // occupied; the task carries an intent extra as its extend field. The file path joins the
        // storage root, the app name and an intent extra with literal separators.
        Aria.download(context)
                .load(url)
                .ignoreCheckPermissions()
                .ignoreFilePathOccupy()
                .setExtendField(getIntent().getStringExtra(stringDecrypt("",8)))
                .setFilePath(FileUtils.getStorageRoot() + stringDecrypt("",8) + getString(R.string.app_name) + stringDecrypt("",8) + getIntent().getStringExtra(stringDecrypt("",8)) + stringDecrypt("",8))
                .create();

        // Finishing after starting DownActivity removes the browser from the back stack, so back
        // from the download screen does not return to this page.
        startActivity(new Intent(context,DownActivity.class));
        finish();
    }
    /**
     * The panel is closed before any action runs. The three checks are independent ifs, not
     * else-if, so two equal titles would fire both actions.
     */
    private void onSwitchItemClick(String[] Título, View itemView, HashMap<String, Object> map, int position) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        UiHelper.transitionView(binding.getRoot(), binding.switchCard,binding.iconCard);

        if (Título[0].equals(map.get(stringDecrypt("",8)))) {
            mAgentWeb.getWebCreator().getWebView().reload();
        }
        if (Título[1].equals(map.get(stringDecrypt("",8)))) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(stringDecrypt("",8));
            ClipData clip = ClipData.newPlainText(stringDecrypt("",8), getIntent().getStringExtra(stringDecrypt("",8)));
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, stringDecrypt("",8), Toast.LENGTH_SHORT).show();
        }
        if (Título[2].equals(map.get(stringDecrypt("",8)))) {
            // Catches a failed Uri parse or a failure to start the intent, for example when no
            // activity handles it, and shows a toast instead of crashing.
            try {
                Uri uri = Uri.parse(getIntent().getStringExtra(stringDecrypt("",8)));
                Intent intent = new Intent(stringDecrypt("",8), uri);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, stringDecrypt("",8), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Entry point used by the listener classes
    public static void invokeSwitchItemClick(BrowserActivity activity, String[] titles, View itemView, HashMap<String, Object> map, int position) {
        activity.onSwitchItemClick(titles, itemView, map, position);
    }

    /**
     * These static forms take the activity explicitly and call its private handlers.
     */
    public static void onBackClick(BrowserActivity activity, View view) { activity.onBackClick(view); }
    public static void hideSwitchPanel(BrowserActivity activity, View view) { activity.hideSwitchPanel(view); }
    public static void showSwitchPanel(BrowserActivity activity, View view) { activity.showSwitchPanel(view); }
}
