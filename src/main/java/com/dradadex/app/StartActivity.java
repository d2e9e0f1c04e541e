/*
 * Runs a splash screen that loads the app's remote configuration over a list of request lines and
 * then opens the main screen. initActivity checks connectivity and requests the first line, and
 * failures come back through handleErrorOrRetry, which moves tries along the parallel urls and
 * titles arrays until MAX_TRIES, then offers a chooser over the first three lines. The public
 * static lists and config are shared app-wide state that any class can read or fill. Helper
 * classes reach the private state through the static bridge methods at the end. Navigation goes
 * through navigateWithPasswordCheck, which asks for a stored password in a bottom sheet when one
 * is saved.
 */
package com.dradadex.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityStartEndBinding;
import com.dradadex.xk.databinding.DialogPasswordBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends BaseActivity<ActivityStartEndBinding> {

    // 应用配置
    @Keep
    public static HashMap<String, Object> config = new HashMap<>();

    /**
     * 网页列表
     */
    public static ArrayList<HashMap<String, Object>> webList = new ArrayList<>();

    /**
     * 四个板块
     */
    public static ArrayList<HashMap<String, Object>> fourItem = new ArrayList<>();

    /**
     * 小视频API
     */
    public static ArrayList<HashMap<String, Object>> shortvideo_api = new ArrayList<>();

    /**
     * qq音乐
     */
    public static ArrayList<HashMap<String, Object>> qq_music_api = new ArrayList<>();

    /**
     * 网易云音乐
     */
    public static ArrayList<HashMap<String, Object>> netease_music_api = new ArrayList<>();

    /**
     * 随机美女
     */
    public static ArrayList<HashMap<String, Object>> random_beauties_api = new ArrayList<>();

    /**
     * QQ查绑查询
     */
    public static ArrayList<HashMap<String, Object>> qq_query_binding_api = new ArrayList<>();

    public static ArrayList<HashMap<String, Object>> buyer_weifar_api = new ArrayList<>();

    /**
     *  电影
     */
    public static ArrayList<HashMap<String, Object>> movies = new ArrayList<>();

    /**
     * 电影
     */
    public static ArrayList<HashMap<String, Object>> movies_api = new ArrayList<>();

    /**
     * 图集
     */
    public static ArrayList<HashMap<String, Object>> atlas_api = new ArrayList<>();

    /**
     * 蓝奏云盘
     */
    public static ArrayList<HashMap<String, Object>> lanzou = new ArrayList<>();

    public static ArrayList<HashMap<String, Object>> task = new ArrayList<>();

    /**
     * 排行榜工具
     */
    public static ArrayList<HashMap<String, Object>> app_top = new ArrayList<>();

    /**
     * 首页横幅
     */
    public static ArrayList<HashMap<String, Object>> banner = new ArrayList<>();


    /**
     * 详情页推荐应用
     */
    public static ArrayList<HashMap<String, Object>> app_details_recommend = new ArrayList<>();

    /**
     * 首页工具
     */
    public static ArrayList<HashMap<String, Object>> homeTools = new ArrayList<>();

    /**
     * 首页推荐
     */
    public static ArrayList<HashMap<String, Object>> homeRecommend = new ArrayList<>();

    /**
     * 热门工具
     */
    public static ArrayList<String> hotTools = new ArrayList<>();

    /**
     * 游戏网址池
     */
    public static  String[] gameUrls = {
            stringDecrypt("", 86),
    };

    /**
     * 当前使用的游戏网址索引
     */
    public static int currentGameUrlIndex = 0;

    /**
     * 线路请求地址数组，加密本地文本
     */
    public static String[] urls = {
            stringDecrypt("", 86),
            stringDecrypt("", 86),
            stringDecrypt("", 86),
            stringDecrypt("", 86),
            stringDecrypt("", 86),
            stringDecrypt("", 86)
    };

    /**
     * Parallel to urls: titles[i] labels urls[i] in the status text and in the line chooser, and
     * handleErrorOrRetry indexes both arrays with the same tries value.
     */
    private String[] titles = {
            stringDecrypt("", 86),
            stringDecrypt("", 86),
            stringDecrypt("", 86),
            stringDecrypt("", 86),
            stringDecrypt("", 86),
            stringDecrypt("", 86)
    };
    // 倒计时时长
    private int duration = 3;
    /**
     * With tries this caps automatic retries: the first and second failures move to urls[1] and
     * urls[2], and the third hands control to the manual chooser.
     */
    private final int MAX_TRIES = 3;
    /**
     * Index of the line currently in use; it is also set to the chosen index in onSourceChosen and
     * reset to 0 when the no-network retry succeeds.
     */
    private int tries = 0;
    /**
     * Countdown timer, reached from outside through getTimer; a cancelled java.util.Timer cannot
     * schedule again, so onSkipClick's cancel is final.
     */
    private Timer timer = new Timer();
    private AlertDialog loadDialog;           // 加载弹窗

    // 数据加载状态标志位
    private volatile boolean isDataLoaded = false;
    /**
     * Guards navigateWithPasswordCheck so a skip click and the countdown ending cannot both start
     * navigation; volatile makes the write visible to other threads.
     */
    private volatile boolean isNavigating = false;

    // 无网络弹窗是否正在显示
    private boolean isNetworkDialogShowing = false;

    // 倒计时定时任务
    private TimerTask timerTask = new DelayedUiTask(this, 1);

    /**
     * 显示加载弹窗
     */
    private void LoadingDialog(Context context) {
        // 隐藏键盘
        try {
            // getCurrentFocus can return null, and a non-Activity context fails the cast; either
            // exception is caught so the loading dialog is still shown.
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(stringDecrypt("", 86));
            inputMethodManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog cannot be cancelled by back or outside taps, so only code holding loadDialog
        // can close it.
        loadDialog = new MaterialAlertDialogBuilder(context).create();
        View dialogView = View.inflate(context, R.layout.dialog_loading, null);
        loadDialog.setView(dialogView);
        loadDialog.setCancelable(false);
        loadDialog.show();

        // 设置背景颜色
        Window window = loadDialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.parseColor(stringDecrypt("", 86))));
        // 设置 Dialog 的大小
        WindowManager.LayoutParams layoutParams = loadDialog.getWindow().getAttributes();
        // Width and height both come from the screen width, giving a square of three fifths of it;
        // integer division runs first, e.g. 1080 / 5 * 3 = 648 px.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        layoutParams.height = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        layoutParams.dimAmount = 0.6f;
        loadDialog.getWindow().setAttributes(layoutParams);
        // 设置 Dialog 的动画
        loadDialog.getWindow().setWindowAnimations(R.style.MyDialogScale);
    }

    /**
     * 获取当前使用的游戏网址
     */
    public static String getCurrentGameUrl() {
        // An out-of-range index falls back to entry 0 instead of throwing; with the single entry
        // in gameUrls only index 0 is in range.
        if (currentGameUrlIndex >= 0 && currentGameUrlIndex < gameUrls.length) {
            return gameUrls[currentGameUrlIndex];
        }
        return gameUrls[0]; // 默认返回第一个
    }

    /**
     * 网络错误处理：超过重试次数 → 展示选择框；否则继续切线路
     */
    private void handleErrorOrRetry() {
        // When offline, the dialog is shown without counting a try, so lost connectivity does not
        // use up the remaining lines.
        if (!isNetworkConnected()) {
            showNoNetworkDialog();
            return;
        }
        tries++;
        if (tries >= MAX_TRIES) {
            showSwitchingStatus(stringDecrypt("", 86));
            showSourceChooser(0);
        } else {
            showSwitchingStatus(titles[tries - 1] + stringDecrypt("", 86) + titles[tries] + stringDecrypt("", 86));
            makeHttpRequest(urls[tries]);
        }
    }

    /**
     * 接口返回的错误处理, 等同于 handleErrorOrRetry
     */
    private void handleErrorResponse() {
        handleErrorOrRetry();
    }

    /* Activity 状态检查 */
    private boolean isActivityUnavailable() {
        // Animation end actions and network callbacks can run after the activity has closed, so UI
        // updates check this first and are dropped.
        return isFinishing() || isDestroyed();
    }

    /* ================= 网络检测 ================= */
    /**
     * 判断网络是否连接
     */
    private boolean isNetworkConnected() {
        // Returns false when the service is missing or there is no active network, so callers
        // treat both cases as offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(stringDecrypt("", 86));
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /* ================= 启动页按钮逻辑 ================= */
    private void onSkipClick(View v) {
        // Skipping does nothing until markDataLoaded has run.
        if (!isDataLoaded) return; // 数据未加载完成不可跳过
        // Stops the countdown so it does not also fire; isNavigating still blocks a second
        // navigation if both happen to run.
        timer.cancel();
        navigateWithPasswordCheck();
    }

    private boolean onSkipLongClick(View v) {
        // Preselects the current line; tries can be 3 after the automatic retries, which
        // showSourceChooser clamps to 2.
        showSourceChooser(tries);
        return true;
    }

    /* ================= BottomSheet 输入密码弹窗 ================= */
    static void onPasswordSheetShow(BottomSheetDialog d, DialogInterface dialog) {
        // design_bottom_sheet is the Material container of the sheet; it is expanded fully, cannot
        // collapse and cannot be dragged, so together with setCancelable(false) the user must use
        // one of the two buttons.
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(Objects.requireNonNull(bottomSheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);
        behavior.setDraggable(false);
    }

    private void onPasswordCancelClick(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
        // Cancelling the password closes this activity and the ones below it in the task that
        // share its affinity, rather than only dismissing the sheet.
        finishAffinity();
    }

    private void onPasswordConfirm(DialogPasswordBinding binding, String correct, BottomSheetDialog dialog, View v) {
        // The trimmed input must equal the stored value exactly, case included; on a mismatch the
        // sheet stays open with an error so the user can try again.
        String input = Objects.requireNonNull(binding.inputOne.getText()).toString().trim();
        if (input.equals(correct)) {
            dialog.dismiss();
            startActivity(new Intent(context, MainActivity.class));
        } else {
            binding.inputOneLayout.setError(stringDecrypt("", 86));
        }
    }

    /* ================= 备用线路弹窗 ================= */
    private void onBackupPositiveClick(DialogInterface d, int w) {
        startActivity(new Intent(stringDecrypt("", 86), Uri.parse("")));
    }

    private void onBackupNegativeClick(DialogInterface d, int w) {
        startActivity(new Intent(stringDecrypt("", 86), Uri.parse("")));
    }

    /* ================= 无网络弹窗 ================= */
    private void onNoNetworkRetryClick(DialogInterface dialog, int which) {
        // The flag is cleared first so that the call to showNoNetworkDialog in the else branch is
        // not blocked by its own debounce check.
        isNetworkDialogShowing = false; // 用户操作后重置标记
        if (isNetworkConnected()) {
            // Once connected again, the line cycle restarts from the first line with the counter
            // at zero.
            tries = 0;
            showSwitchingStatus(stringDecrypt("", 86) + titles[0] + stringDecrypt("", 86));
            makeHttpRequest(urls[0]);
        } else {
            showNoNetworkDialog();
        }
    }

    private void onNoNetworkExitClick(DialogInterface dialog, int which) {
        finishAffinity();
    }

    /**
     * Static bridges that forward to the private dialog handlers with the given activity.
     */
    static void onBackupPositiveClick(StartActivity a, DialogInterface d, int w) { a.onBackupPositiveClick(d, w); }
    static void onBackupNegativeClick(StartActivity a, DialogInterface d, int w) { a.onBackupNegativeClick(d, w); }
    static void onExitClicked(StartActivity a, DialogInterface d, int w) { a.onExitClicked(d, w); }
    static void onNoNetworkRetryClick(StartActivity a, DialogInterface d, int w) { a.onNoNetworkRetryClick(d, w); }
    static void onNoNetworkExitClick(StartActivity a, DialogInterface d, int w) { a.onNoNetworkExitClick(d, w); }

    /* ================= 动画：切换文字 ================= */
    private void updateStatusText(String text) {

        if (isActivityUnavailable()) {
            return;
        }

        // Second half of the fade started in showSwitchingStatus: after fading to 0 over 200 ms,
        // the new text is set and faded back to 0.6, not to full opacity.
        binding.content.setText(text);
        binding.content.animate().alpha(0.6f).setDuration(200).start();
    }

    /* ================= 弹窗动作 ================= */
    private void onSourceChosen(String[] sourceUrls, DialogInterface dialog, int which) {
        AlertDialog dlg = (AlertDialog) dialog;
        // The selection is read when the positive button is pressed; -1 means no row is checked,
        // in which case the dialog just closes with no request.
        int idx = dlg.getListView().getCheckedItemPosition();
        if (idx != -1) {
            makeHttpRequest(sourceUrls[idx]);
            // tries is set to the chosen index so a later failure resumes from the next line:
            // choosing 1 and failing requests urls[2]; choosing 2 and failing makes tries 3 and
            // reopens the chooser.
            tries = idx;
        }
    }

    private void onExitClicked(DialogInterface dialog, int which) {
        finishAffinity();
    }

    /**
     * 检查密码并跳转
     */
    private void navigateWithPasswordCheck() {
        // The first call sets the flag and every later call returns at once.
        if (isNavigating) return;
        isNavigating = true;
        SharedPreferences sp = getSharedPreferences(stringDecrypt("", 86), MODE_PRIVATE);
        // A missing key yields the default, so with no stored password the main screen opens
        // directly without a prompt.
        String password = sp.getString(stringDecrypt("", 86), "");

        if (password.isEmpty()) {
            startActivity(new Intent(context, MainActivity.class));
            return;
        }

        DialogPasswordBinding binding = DialogPasswordBinding.inflate(LayoutInflater.from(this));
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetEdit);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        // The behaviour can only be set once the sheet's view exists, so it is adjusted in the
        // show listener.
        dialog.setOnShowListener(d -> onPasswordSheetShow(dialog, d));

        binding.title.setText(stringDecrypt("", 86));
        binding.subtitle.setText(stringDecrypt("", 86));
        binding.inputOne.setHint(stringDecrypt("", 86));
        binding.buttonCancel.setText(stringDecrypt("", 86));
        binding.buttonConfirm.setText(stringDecrypt("", 86));

        binding.buttonCancel.setOnClickListener(v -> onPasswordCancelClick(dialog, v));
        // The stored password is captured here and compared on each confirm tap.
        binding.buttonConfirm.setOnClickListener(v -> onPasswordConfirm(binding, password, dialog, v));

        dialog.show();
    }

    /**
     * 显示备用线路对话框
     */
    private void showBackupLine() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(stringDecrypt("", 86))
                .setMessage(stringDecrypt("", 86))
                .setPositiveButton(stringDecrypt("", 86), (dialog, which) -> onBackupPositiveClick(dialog, which))
                .setNegativeButton(stringDecrypt("", 86), (dialog, which) -> onBackupNegativeClick(dialog, which))
                .show();
    }

    /**
     * 显示无网络对话框
     */
    private void showNoNetworkDialog() {
        // 防抖动：如果弹窗已经显示或者Activity不可用，直接返回
        if (isActivityUnavailable() || isNetworkDialogShowing) {
            // Several paths (start, retry, each request) can detect being offline, so without this
            // guard the dialogs would stack.
            return;
        }
        // Set before building the dialog; only the retry button clears it, and the exit button
        // closes the activity anyway.
        isNetworkDialogShowing = true;
        showSwitchingStatus(stringDecrypt("", 86));
        new MaterialAlertDialogBuilder(this)
                .setTitle(stringDecrypt("", 86))
                .setMessage(stringDecrypt("", 86))
                .setPositiveButton(stringDecrypt("", 86), (dialog, which) -> onNoNetworkRetryClick(dialog, which))
                .setNegativeButton(stringDecrypt("", 86), (dialog, which) -> onNoNetworkExitClick(dialog, which))
                .setCancelable(false)
                .show();
    }

    /**
     * 显示切换状态
     */
    private void showSwitchingStatus(String status) {
        if (isActivityUnavailable()) {
            return;
        }

        // First half of the text swap: fades the label out over 200 ms, then updateStatusText sets
        // the text in the end action, so the change is not visible mid-fade.
        binding.content.animate()
                .alpha(0.0f)
                .setDuration(200)
                .withEndAction(() -> updateStatusText(status))
                .start();
    }

    /**
     * 使用XOR异或法解密
     */
    public static String stringDecrypt(String string, int offset) {
        try {
            // Each pair of characters becomes one byte, the first giving the high nibble and the
            // second the low one, each found by its position in the lookup alphabet; an odd
            // trailing character is ignored.
            int length = string.length() / 2;
            char[] hexChartoChar = string.toCharArray();
            byte[] hexBtoByte = new byte[length];
            for (int i = 0; i < length; i++) {
                hexBtoByte[i] = (byte) ("".indexOf(hexChartoChar[i * 2]) << 4 | "".indexOf(hexChartoChar[i * 2 + 1]));
            }
            // The key for all bytes after the first is derived from offset, while the first byte
            // uses a fixed mask.
            int key = offset ^ 0x15;
            hexBtoByte[0] = (byte) (hexBtoByte[0] ^ 0x42);
            for (int j = 1; j < length; j++) {
                // Each byte is XORed with the already decoded previous byte and the key, so bytes
                // must be decoded in order from first to last.
                hexBtoByte[j] = (byte) (hexBtoByte[j] ^ hexBtoByte[j - 1] ^ key);
            }
            return new String(hexBtoByte, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 线路选择弹窗：列表中显示标题和单选
     */
    private void showSourceChooser(int checkedId) {
        // These locals shadow the fields and copy only the first three lines, so the chooser never
        // offers later entries.
        String[] titles = new String[3];
        String[] urls = new String[3];
        // Clamps the preselected row to 0..2, e.g. 3 becomes 2 and -1 becomes 0.
        int checkedIndex = Math.max(0, Math.min(checkedId, 2));
        for (int i = 0; i < 3; i++) {
            titles[i] = this.titles[i];
            urls[i] = StartActivity.urls[i];
        }
        // The single-choice listener is null, so tapping a row only moves the radio mark; the
        // request starts from the positive button, the negative button exits, and the dialog
        // cannot be dismissed otherwise.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 86), (d, which) -> onSourceChosen(urls, d, which)).setNegativeButton(stringDecrypt("", 86), (d, which) -> onExitClicked(d, which)).setSingleChoiceItems(titles, checkedIndex, (DialogInterface.OnClickListener) null).setCancelable(false).create();
        dialog.setTitle(stringDecrypt("", 86));
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = Objects.requireNonNull(window).getAttributes();
        // Dialog width is nine tenths of the screen width, e.g. 1080 / 10 * 9 = 972 px.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        ApiService.setupDialogWindow(dialog, layoutParams, R.style.MyDialogScale);
    }

    /**
     * 欢迎界面初始化 (Based on BaseActivity)
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // 初始化状态栏和导航栏颜色，uiMode 为 33 时是夜间模式
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.color_background);
        // The whole uiMode value is compared, so only that exact combination counts as night and
        // gets light icons; any other value gets dark ones.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.init();
        UiHelper.setShadowBackground(context, binding.bottomLayout, 0, 0, 30, 30);
        binding.skip.setOnClickListener(this::onSkipClick);
        binding.skip.setOnLongClickListener(this::onSkipLongClick);
        // Offline at start shows the dialog and skips the request; its retry button starts the
        // first line later.
        if (!isNetworkConnected()) {
            showNoNetworkDialog();
            return;
        }
        showSwitchingStatus(stringDecrypt("", 86) + titles[0] + stringDecrypt("", 86));
        makeHttpRequest(urls[0]);
    }

    /* ================= 网络请求 ================= */
    public void makeHttpRequest(String Url) {
        if (!isNetworkConnected()) {
            showNoNetworkDialog();
            return;
        }

        // The response is handled by ResultCallback, which receives this activity.
        WindowHelper.request(Url, null, null).into(new ResultCallback(this, 3));
    }

    /**
     * Public static bridges that let other classes call the private handlers and read or set
     * private state on a given activity.
     */
    public static void onSkipClick(StartActivity activity, View v) { activity.onSkipClick(v); }

    public static void callShowSwitchingStatus(StartActivity activity, String status) { activity.showSwitchingStatus(status); }

    public static boolean onSkipLongClick(StartActivity activity, View v) { return activity.onSkipLongClick(v); }

    public static void onPasswordConfirm(StartActivity activity, DialogPasswordBinding binding, String correct, BottomSheetDialog dialog, View v) { activity.onPasswordConfirm(binding, correct, dialog, v); }

    public static void onSourceChosen(StartActivity activity, String[] sourceUrls, DialogInterface dialog, int which) { activity.onSourceChosen(sourceUrls, dialog, which); }

    public static void callHandleErrorResponse(StartActivity activity) { activity.handleErrorResponse(); }

    public static void callHandleErrorOrRetry(StartActivity activity) { activity.handleErrorOrRetry(); }

    public static boolean checkActivityUnavailable(StartActivity activity) { return activity.isActivityUnavailable(); }

    /**
     * Countdown length in seconds, 3 by default.
     */
    public static void setDuration2(StartActivity activity, int duration) { activity.duration = duration; }

    public static int getDuration(StartActivity activity) { return activity.duration; }

    public static void onCountdownFinished(StartActivity activity) { activity.navigateWithPasswordCheck(); }

    /**
     * Enables the skip button; until this runs onSkipClick returns at once.
     */
    public static void markDataLoaded(StartActivity activity) { activity.isDataLoaded = true; }

    public static Timer getTimer(StartActivity activity) { return activity.timer; }

    public static TimerTask getTimerTask(StartActivity activity) { return activity.timerTask; }
}
