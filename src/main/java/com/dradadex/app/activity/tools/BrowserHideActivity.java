/*
 * Hosts an in-app browser: an AgentWeb-managed WebView loads the URL taken from the launching
 * Intent, with a toolbar offering reload, copy-URL and open-with-intent actions. Public static
 * methods take the activity as their first argument and forward to private instance methods, so
 * listener objects built with this activity can call back into it. A page download first shows a
 * confirmation dialog whose positive button hands the file to DownloadManager, while long-pressing
 * an image queues it with Aria and opens DownActivity. mAgentWeb is only set in initActivity, and
 * the back, menu and long-press handlers all read the WebView through it.
 */
package com.dradadex.app.activity.tools;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.dradadex.jzrjk.R;
import com.dradadex.app.WindowHelper;
import com.dradadex.app.BaseChromeClient;
import com.dradadex.app.BaseLongClickListener;
import com.dradadex.app.BrowserDownloadListener;
import com.dradadex.app.BrowserWebViewClient;
import com.dradadex.app.DownActivity;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityBrowserHideBinding;
import com.dradadex.app.fragment.DialogClickHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import toast.ToastUtils;

public class BrowserHideActivity extends BaseActivity<ActivityBrowserHideBinding> {
    /**
     * Assigned once in initActivity and null before then, so nothing that touches the WebView may
     * run earlier.
     */
    private AgentWeb mAgentWeb;
    private String imagePath1 = null;
    /**
     * Both clients are built when the activity is constructed and handed to the AgentWeb builder
     * in initActivity.
     */
    private WebViewClient mWebViewClient = new BrowserWebViewClient(2);
    private WebChromeClient mWebChromeClient = new BaseChromeClient(this, 1);
    /**
     * Reads the input two characters at a time, looks each one up in a table to get a high and a
     * low 4-bit value, and joins them into one byte. The first byte is XORed with a fixed
     * constant. Each later byte is XORed with the previous decoded byte and with a key made from
     * i2, so every byte depends on all the bytes before it. Any exception is printed and yields an
     * empty string.
     */
    public static String stringDecrypt(String str, int i2) {
        try {
            int length = str.length();
            int i3 = 0;
            byte[] bArr = new byte[length / 2];
            char[] charArray = str.toCharArray();
            int i4 = 0;
            // Runs only while a full pair remains, so an odd trailing character is dropped; for a
            // length of 5, i4 takes the values 0 and 2 and two bytes are produced.
            while (i4 < length - 1) {
                int indexOf = ("".indexOf(charArray[i4 + 1]) | ("".indexOf(charArray[i4]) << 4)) & 0xFF;
                i4 += 2;
                bArr[i3] = (byte) indexOf;
                i3++;
            }
            byte b2 = (byte) (i2 ^ 110);
            byte b3 = (byte) (bArr[0] ^ 37);
            bArr[0] = b3;
            // b3 carries the byte just decoded, which makes each step depend on the one before it.
            for (int i5 = 1; i5 < length / 2; i5++) {
                byte b4 = (byte) (((byte) (b3 ^ bArr[i5])) ^ b2);
                bArr[i5] = b4;
                b3 = b4;
            }
            return new String(bArr, "");
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }
    /**
     * Forwards a toolbar navigation click, which simply finishes the activity.
     */
    public static void onNavigationClick(BrowserHideActivity browserHideActivity, View view) {
        browserHideActivity.closeActivity(view);
    }
    private void closeActivity(View view) {
        finish();
    }
    public static void startDownload(BrowserHideActivity browserHideActivity, AlertDialog alertDialog, String str, String str2, String str3, View view) {
        browserHideActivity.downloadFile(alertDialog, str, str2, str3, view);
    }
    /**
     * The dialog is dismissed before anything else, so it closes even if building or queueing the
     * request fails. The inner catch only prints the error and gives the user no further feedback.
     * The outer catch dismisses the dialog again when the dismiss or the toast threw.
     */
    private void downloadFile(AlertDialog currentAlertDialog, String url, String contentDisposition, String mimetype, View v) {
        try {
            currentAlertDialog.dismiss();
            ToastUtils.makeText(this, stringDecrypt("", 30)).show();
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setAllowedOverMetered(true);
                request.setVisibleInDownloadsUi(true);
                request.setAllowedOverRoaming(true);
                // The file name is guessed from the URL, the Content-Disposition header and the
                // MIME type, and the file is saved in the public Downloads directory before the
                // request is queued with the system DownloadManager.
                String guessFileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, guessFileName);
                ((DownloadManager) getSystemService(stringDecrypt("", 30))).enqueue(request);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            currentAlertDialog.dismiss();
        }
    }
    /**
     * Returns false for any hit that is not an image, so the long press is not consumed. For
     * IMAGE_TYPE and SRC_IMAGE_ANCHOR_TYPE hits, getExtra holds the image URL.
     */
    private boolean handleImageLongClick(View view) {
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE && hitTestResult.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false;
        }
        String extra = hitTestResult.getExtra();
        // The file name puts the current time, formatted, between a prefix and a suffix, so each
        // long press gets a new name within the formatter's resolution.
        String str = stringDecrypt("", 30) + new SimpleDateFormat(stringDecrypt("", 30)).format(new Date()) + stringDecrypt("", 30);
        // Aria's permission and path-in-use checks are skipped. The source URL is also stored as
        // the extend field, and the target is a folder named after the app under the storage root.
        Aria.download(this.context).load(extra).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(extra).setFilePath(com.bumptech.glide.FileUtils.getStorageRoot() + stringDecrypt("", 30) + getString(R.string.app_name) + stringDecrypt("", 30) + str).create();
        startActivity(new Intent(this.context, DownActivity.class));
        return true;
    }
    public static boolean onImageLongClick(BrowserHideActivity browserHideActivity, View view) {
        return browserHideActivity.handleImageLongClick(view);
    }
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar // 链式调用
        chainMain = ImmersionBar.with(this);
        chainMain.fitsSystemWindows(true);
        chainMain.statusBarColor(R.color.md_theme_background);
        chainMain.navigationBarColor(R.color.md_theme_background);
        chainMain.autoDarkModeEnable(true, 0.2f);

        // 最后调用对象的init进行装载设置
        chainMain.init();
        // The title is cleared before setSupportActionBar so the action bar does not show the
        // activity label.
        binding.toolBar.setTitle("");
        setSupportActionBar(binding.toolBar);
        // 设置工具栏可以点击退出..
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        binding.toolBar.setNavigationOnClickListener(new com.google.android.material.sidesheet.ScreenClickDispatcher(14, this));
        // The WebView fills binding.root. DERECT opens links inside this same WebView, and go()
        // loads the URL carried in an Intent extra.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(binding.root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator(getResources().getColor(R.color.md_theme_primary))//使用默认进度条
                .setWebChromeClient(mWebChromeClient)  //设置WebChromeClient
                .setWebViewClient(mWebViewClient)  //设置WebViewClient
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
                .interceptUnkownUrl() //拦截找不到相关页面的
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra(stringDecrypt("", 30)));
        // Turns off the overscroll edge effect.
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Replaces the default download and long-click handling with listeners that call back into
        // this activity.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener(new BrowserDownloadListener(this, 3));
        mAgentWeb.getWebCreator().getWebView().setOnLongClickListener(
                new BaseLongClickListener(this, 1));
    }
    @Override
    public void onBackPressed() {
        // mAgentWeb.back() steps back through the WebView history, so the activity closes only
        // when there is no page to go back to.
        if (!mAgentWeb.back()) {
            finish();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0, 1 and 2 are the ids tested in onOptionsItemSelected. Show-as-action value 2
        // means always, so refresh sits on the toolbar and the other two go to the overflow menu.
        menu.add(0, 0, 0, stringDecrypt("", 30)).setIcon(R.drawable.twotone_refresh_24).setShowAsAction(2);
        menu.add(0, 1, 0, stringDecrypt("", 30));
        menu.add(0, 2, 0, stringDecrypt("", 30));
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The ids are checked one by one with separate ifs, and super is still called for every
        // item, including home.
        int itemId = item.getItemId();
        String obj = (String) item.getTitle();
         if (itemId == 0) {
             mAgentWeb.getWebCreator().getWebView().reload();
        }


         // Copies the URL of the page the WebView is showing right now.
         if (itemId == 1) {
            ((ClipboardManager) getSystemService(stringDecrypt("", 30))).setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 30),mAgentWeb.getWebCreator().getWebView().getUrl()));
                 ToastUtils.success(this, stringDecrypt("", 30)).show();
        }
        if (itemId == 2) {
            Uri parse = Uri.parse(mAgentWeb.getWebCreator().getWebView().getUrl());

            // An implicit Intent whose action comes from a string and whose data is the current
            // page URL, so the system picks the receiving app.
            Intent intent = new Intent();

            intent.setAction(stringDecrypt("", 30));
            intent.setData(parse);

            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
    public static void copyLinkToClipboard(BrowserHideActivity browserHideActivity, AlertDialog alertDialog, String str, View view) {
        browserHideActivity.copyLink(alertDialog, str, view);
    }
    /**
     * Dismisses the dialog itself, because the button listeners set in the show listener replace
     * the dialog's automatic dismissal.
     */
    private void copyLink(AlertDialog currentAlertDialog, String url, View v) {
        currentAlertDialog.dismiss();
        ((ClipboardManager) getSystemService(stringDecrypt("", 30))).setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 30), url));
    }
    public static void showDownloadDialog(BrowserHideActivity browserHideActivity, String url, String userAgent, String contentDisposition, String mimetype, long length) {
        browserHideActivity.showDownloadDialogInternal(url, userAgent, contentDisposition, mimetype, length);
    }
    /**
     * Both buttons are created with null listeners, and the real ones are attached in the show
     * listener, because getButton returns the buttons only once the dialog is shown. Buttons -1
     * and -2 are the positive and negative buttons.
     */
    private void showDownloadDialogInternal(String url, String userAgent, String contentDisposition, String mimetype, long length) {
        AlertDialog create = new MaterialAlertDialogBuilder(this).setPositiveButton(stringDecrypt("", 30), null).setNegativeButton(stringDecrypt("", 30), null).create();
        create.setTitle(stringDecrypt("", 30));
        create.setMessage(url);
        create.setOnShowListener(dialogInterface -> {
            create.getButton(-1).setOnClickListener(new DialogClickHandler(this, create, url, contentDisposition, mimetype, 2));
            create.getButton(-2).setOnClickListener(new DialogClickListener(this, create, url, 0));
        });
        create.requestWindowFeature(Window.FEATURE_NO_TITLE);
        create.show();
        // The width is set after show, when the window exists. It is nine tenths of the screen,
        // dividing first: a 1085 px screen gives 108 * 9 = 972 px.
        WindowManager.LayoutParams attributes = create.getWindow().getAttributes();
        attributes.width = (this.context.getResources().getDisplayMetrics().widthPixels / 10) * 9;
        WindowHelper.applyAttributes(create, attributes, R.style.MyDialogScale);
    }

    /**
     * Does the same as copyLinkToClipboard: the dialog is dismissed and the URL is copied.
     */
    public static void onDialogClick(BrowserHideActivity activity, AlertDialog dialog, String url, View view) { activity.copyLink(dialog, url, view); }
}
