/*
 * Startup screen that styles the system bars and shows a non-cancelable loading dialog. It then
 * requests the first decoded source URL, both in an off-screen WebView and through
 * GetRequestBuilder, which hands the reply to a ResultCallback bound to this activity. Helper
 * classes such as ResultCallback, DelayedUiTask, DialogClickHandler and ApiChoiceListener reach
 * the private dialog, timer, duration and tries state through the public static accessors.
 * showSourceDialog lets the user re-issue the request for the chosen source, and the exit path
 * closes the whole task.
 */
package com.dradadex.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityFirstBinding;
import com.dradadex.xk.utils.UiHelper;

import app.request.GetRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class FirstActivity extends BaseActivity<ActivityFirstBinding> {
    /**
     * These public static collections start empty and belong to the process, not the activity, so
     * their contents outlive this instance and any recreation of it.
     */
    public static HashMap<String, Object> config = new HashMap<>();
    public static ArrayList<HashMap<String, Object>> webList = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> fourItem = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> shortvideo_api = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> qq_music_api = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> netease_music_api = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> random_beauties_api = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> qq_query_binding_api = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> buyer_weifar_api = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> movies = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> movies_api = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> atlas_api = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> lanzou = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> task = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> app_top = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> banner = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> homeTools = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> homeRecommend = new ArrayList<>();
    public static ArrayList<String> hotTools = new ArrayList<>();
    /**
     * Starts at 5; outside code reads and changes it only through getDuration and setDuration.
     */
    private int duration = 5;
    private Timer timer = new Timer();
    /**
     * A java.util.TimerTask can be scheduled only once, so this single DelayedUiTask (mode 0) can
     * run at most one time per activity instance.
     */
    private TimerTask timerTask = new DelayedUiTask(this, 0);
    private AlertDialog loadDialog;
    /**
     * urls and titles are decoded once per instance and used as parallel arrays: showSourceDialog
     * pairs titles[0] with urls[0].
     */
    private String[] urls = {stringDecrypt("", 74), stringDecrypt("", 74), stringDecrypt("", 74), stringDecrypt("", 74), stringDecrypt("", 74), stringDecrypt("", 74)};
    private String[] titles = {stringDecrypt("", 74), stringDecrypt("", 74), stringDecrypt("", 74), stringDecrypt("", 74), stringDecrypt("", 74), stringDecrypt("", 74)};
    private final int MAX_TRIES = 1;
    /**
     * Holds the index of the last source picked in the dialog; also written through setTries.
     */
    private int tries = 0;

    /**
     * Creates the loading dialog and stores it in loadDialog, where getLoadDialog can reach it; it
     * returns null until this method has run.
     */
    private void LoadingDialog(Context context) {
        // The keyboard is hidden first; the try block absorbs a failure when nothing has focus
        // (getCurrentFocus returns null) or when the context is not an Activity.
        try {
            ((InputMethodManager) context.getSystemService(stringDecrypt("", 74))).hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.loadDialog = new MaterialAlertDialogBuilder(context).create();
        final View inflate = View.inflate(context, R.layout.dialog_loading, null);
        this.loadDialog.setView(inflate);
        this.loadDialog.setCancelable(false);
        this.loadDialog.show();
        // Background, size and animation are set after show(), once the dialog window exists.
        this.loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor(stringDecrypt("", 74))));
        WindowManager.LayoutParams attributes = this.loadDialog.getWindow().getAttributes();
        // The window is a square whose sides are 3/5 of the screen width, divided first in
        // integers: 1080 px gives 1080/5 = 216, times 3 = 648 px on each side.
        attributes.width = (context.getResources().getDisplayMetrics().widthPixels / 5) * 3;
        attributes.height = (context.getResources().getDisplayMetrics().widthPixels / 5) * 3;
        attributes.dimAmount = 0.6f;
        this.loadDialog.getWindow().setAttributes(attributes);
        this.loadDialog.getWindow().setWindowAnimations(R.style.MyDialogScale);
    }

    /**
     * The position comes from the dialog's list rather than from which, because which is the
     * button id, not a list position.
     */
    private void onSourceChosen(String[] urlItems, DialogInterface di, int which) {
        int index = ((AlertDialog) di).getListView().getCheckedItemPosition();
        // -1 means no item is checked. In that case nothing is requested and tries is left
        // unchanged.
        if (index != -1) {
            makeHttpRequest(urlItems[index]);
            this.tries = index;
        }
    }

    private void onExitClicked(DialogInterface di, int which) {
        // Finishes this activity and every activity below it in the same task.
        finishAffinity();
    }

    /**
     * Decrypts the given encrypted string using the provided numeric key.
     *
     * @param encryptedStr The encrypted string to be decrypted.
     * @param key          The numeric key used for decryption.
     * @return The decrypted string.
     */
    public static String stringDecrypt(String encryptedStr, int key) {
        // Every pair of characters becomes one byte: the first character's index in the lookup
        // alphabet is the high nibble and the second's is the low nibble, so an input of length n
        // yields n/2 bytes.
        try {
            byte[] encryptedData = new byte[encryptedStr.length() / 2];
            char[] encryptedChars = encryptedStr.toCharArray();
            for (int i = 0; i < encryptedData.length; i++) {
                encryptedData[i] = (byte) (("".indexOf(encryptedChars[i * 2]) << 4) | "".indexOf(encryptedChars[(i * 2) + 1]));
            }
            // The per-call mask is key XOR 107; the key 74 used throughout this class gives 74 ^
            // 107 = 33 (0x21).
            byte secretKey = (byte) (key ^ 107);
            byte lastByte = (byte) (encryptedData[0] ^ 74);
            encryptedData[0] = lastByte;
            // Each output byte is the previous output XOR the current input XOR the mask, so an
            // error in one byte spreads to every byte after it. For example, previous 0x41, input
            // 0x10 and mask 0x21 give 0x41 ^ 0x10 ^ 0x21 = 0x70.
            for (int i = 1; i < encryptedData.length; i++) {
                byte currentByte = encryptedData[i];
                lastByte = (byte) ((lastByte ^ currentByte) ^ secretKey);
                encryptedData[i] = lastByte;
            }
            return new String(encryptedData, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds a single-choice dialog listing one source, preselected at checkedIndex. It cannot be
     * cancelled, so the user must press the positive button (DialogClickHandler, mode 1) or the
     * negative one (ApiChoiceListener, mode 1).
     */
    private void showSourceDialog(int checkedIndex) {
        String[] titleItems = {titles[0]};
        String[] urlItems = {urls[0]};
        AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 74), new DialogClickHandler(this, urlItems, 1)).setNegativeButton(stringDecrypt("", 74), new ApiChoiceListener(1, this)).setSingleChoiceItems(titleItems, checkedIndex, null).setCancelable(false).create();
        dialog.setTitle(stringDecrypt("", 74));
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The width is 9/10 of the screen width, divided first in integers: 1080 px gives 108 × 9
        // = 972 px. WindowHelper then applies it with the scale animation.
        attributes.width = (context.getResources().getDisplayMetrics().widthPixels / 10) * 9;
        WindowHelper.applyAttributes(dialog, attributes, R.style.MyDialogScale);
    }

    // Static accessors used by the listener, task and callback classes.
    public static void dispatchShowSourceDialog(FirstActivity activity, int checkedIndex) {
        activity.showSourceDialog(checkedIndex);
    }

    public static void setTries(FirstActivity activity, int tries) {
        activity.tries = tries;
    }

    public static int getDuration(FirstActivity activity) {
        return activity.duration;
    }

    public static void dispatchExitClicked(FirstActivity activity, DialogInterface di, int which) {
        activity.onExitClicked(di, which);
    }

    public static AlertDialog getLoadDialog(FirstActivity activity) {
        return activity.loadDialog;
    }

    public static TimerTask getTimerTask(FirstActivity activity) {
        return activity.timerTask;
    }

    /**
     * This overload and dispatchSourceChosen forward to the same private method and behave
     * identically.
     */
    public static void onSourceChosen(FirstActivity activity, String[] urlItems, DialogInterface di, int which) { activity.onSourceChosen(urlItems, di, which); }

    public static void dispatchSourceChosen(FirstActivity activity, String[] urlItems, DialogInterface di, int which) {
        activity.onSourceChosen(urlItems, di, which);
    }

    public static int getTries(FirstActivity activity) {
        return activity.tries;
    }

    public static void setDuration(FirstActivity activity, int duration) {
        activity.duration = duration;
    }

    public static Timer getTimer(FirstActivity activity) {
        return activity.timer;
    }

    @Override // com.dradadex.xk.base.BaseActivity
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        MaterialButton materialButton = ((ActivityFirstBinding) binding).materialbutton1;
        immersionBar.titleBarMarginTop(materialButton);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.color_background);
        // uiMode 33 is UI_MODE_NIGHT_YES | UI_MODE_TYPE_NORMAL; any other value gets dark
        // status-bar text and dark navigation icons.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.init();
        // cardOne gets radius 18 on two corners and 0 on the other two, while cardTwo gets 24 on
        // all four.
        UiHelper.setCardCorners(context, ((ActivityFirstBinding) binding).cardOne, 18, 18, 0, 0);
        UiHelper.setCardCorners(context, ((ActivityFirstBinding) binding).cardTwo, 24, 24, 24, 24);
        // The loading dialog is created before the request starts, so it is already on screen and
        // set in loadDialog when the reply can arrive.
        LoadingDialog(context);
        makeHttpRequest(urls[0]);
    }

    /**
     * Each call builds a new WebView that is never added to a layout, loads apiUrl in it, and
     * separately enqueues a GET whose result goes to a ResultCallback in mode 0.
     */
    public void makeHttpRequest(final String apiUrl) {
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(apiUrl);
        new GetRequestBuilder(apiUrl, null, null).asChain().enqueue(new ResultCallback(this, 0));
    }

}
