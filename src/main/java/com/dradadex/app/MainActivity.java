/*
 * Runs the app's four-tab main screen from the StartActivity.config map. It styles the system
 * bars, links the bottom navigation to a ViewPager2, creates storage folders once a permission is
 * granted, and can open a tab chosen in the config. It can also show two bottom-sheet dialogs: an
 * announcement, and a prompt when the configured version differs from the installed one.
 * Config-listed notifications go from loadConfiguredNotification to
 * scheduleConfiguredNotifications, which posts each due item once (tracked in SharedPreferences)
 * or sets an alarm for a later one. Static forwarders pass each lambda to a private instance
 * method.
 */
package com.dradadex.app;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.adapter.ViewPager2Adapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityMainBinding;
import com.dradadex.xk.databinding.DialogInformBinding;
import com.dradadex.app.fragment.FourFragment;
import com.dradadex.app.fragment.HomeToolsFragment;
import com.dradadex.app.fragment.OneFragment;
import com.dradadex.app.fragment.ThreeFragment;
import com.dradadex.app.fragment.TwoFragment;
import com.dradadex.xk.utils.UiHelper;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import permission.DialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * Order matters: index 0 to 3 must match the page numbers used by selectTabForItem, and
     * onBackPressed casts index 2 to ThreeFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Base notification id; each config item uses base plus its list index, so index 2 gives
     * 30028042. The same number is the PendingIntent request code, which keeps each item's intents
     * separate.
     */
    private static final int APP_NOTIFICATION_ID = 30028040;
    
    /**
     * Turns a hex-like string into text: each character pair becomes one byte, then the bytes are
     * unchained with an XOR pad. Any exception, including a bad charset name, is printed and
     * yields an empty string instead of propagating.
     */
    public static String stringDecrypt(String hexEncoded, int key) {
        try {
            // Two characters make one byte, so a 10-character input gives 5 bytes; an odd trailing
            // character is ignored.
            int len = hexEncoded.length() / 2;
            char[] chars = hexEncoded.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                // A character's position in the lookup alphabet is its nibble value; the first of
                // each pair becomes the high nibble.
                int high = "".indexOf(chars[i * 2]);
                int low = "".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) ((high << 4) | low);
            }
            // Every caller here passes 97, so the pad is 42 ^ 97 = 75 (0x4B).
            byte pad = (byte) ((42 ^ key) & 0xFF);
            // The first byte has no predecessor, so it is XORed with a fixed constant only.
            bytes[0] = (byte) (bytes[0] ^ 0x44);
            for (int i = 1; i < len; i++) {
                // Each byte is XORed with the byte just before it, which has already been decoded
                // in place. The loop must therefore run upward from index 1.
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ pad);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    /**
     * Both constants are computed once, when the class loads.
     */
    private static final String APP_NOTIFICATION_CHANNEL_ID = stringDecrypt("", 97);
    private static final String APP_NOTIFICATION_CHANNEL_NAME = stringDecrypt("", 97);
    
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always passes the two-second check and shows the toast.
     */
    private long firstTime = 0;

    @Override
    public void initActivity(Bundle bundle) {
        //设置状态栏和导航栏背景
        int color = UiHelper.parseBackgroundColor(StartActivity.config);
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.navigationBarColor(R.color.color_background);
        immersionBar.statusBarDarkFont(false, 0.2F);
        // Navigation icons are dark unless uiMode is exactly 33 (UI_MODE_NIGHT_YES 0x20 plus
        // UI_MODE_TYPE_NORMAL 0x01). Night mode with another UI type still gets dark icons.
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2F);

        if (color != -1) {
            immersionBar.statusBarColorInt(color);
        } else {
            immersionBar.statusBarColor(R.color.blue);
        }
        // init() applies every setting made above, so new bar options must be set before this
        // call.
        immersionBar.init();

        //设置导航栏渐层阴影
        UiHelper.setShadowBackground(context, binding.navigation, 0xFFFFFF, 16, 24, 24);

        OneFragment oneFragment = new OneFragment();
        TwoFragment twoFragment = new TwoFragment();
        ThreeFragment threeFragment = new ThreeFragment();
        FourFragment fourFragment = new FourFragment();
        new HomeToolsFragment();
        fragments.add(oneFragment);
        fragments.add(twoFragment);
        fragments.add(threeFragment);
        fragments.add(fourFragment);

        ViewPager2Adapter adapter = new ViewPager2Adapter(this, fragments);
        // A limit equal to the page count (4) keeps every page alive. Switching tabs then never
        // recreates a fragment, and the web tab keeps the history that onBackPressed relies on.
        binding.viewpager.setOffscreenPageLimit(fragments.size());
        binding.viewpager.setAdapter(adapter);
        // Swiping is off, so pages change only through the bottom navigation.
        binding.viewpager.setUserInputEnabled(false);
        ViewGroup.LayoutParams navParams = binding.navigation.getLayoutParams();
        // Clearing the CoordinatorLayout behavior keeps the navigation bar from hiding while
        // content scrolls.
        if (navParams instanceof CoordinatorLayout.LayoutParams) {
            new HideBottomViewOnScrollBehavior<>();
            ((CoordinatorLayout.LayoutParams) navParams).setBehavior(null);
            binding.navigation.requestLayout();
        }

        // This listener must be set before the setSelectedItemId calls below, so that choosing a
        // tab from the config also moves the pager.
        binding.navigation.setOnItemSelectedListener(item -> onNavigationItemSelected(this, item));
        // Without the permission only a dialog is shown and the folders are not created; they are
        // made only on a later start once the permission is granted.
        if (!DialogBuilder.isGranted(this, stringDecrypt("", 97))) {
            UiHelper.showPermissionDialog(this);
        } else {
            com.bumptech.glide.FileUtils.makeDirs(com.bumptech.glide.FileUtils.getStorageRoot() + stringDecrypt("", 97) + getString(R.string.app_name) + stringDecrypt("", 97));
            com.bumptech.glide.FileUtils.makeDirs(com.bumptech.glide.FileUtils.getStorageRoot() + stringDecrypt("", 97) + getString(R.string.app_name) + stringDecrypt("", 97));
            com.bumptech.glide.FileUtils.makeDirs(com.bumptech.glide.FileUtils.getStorageRoot() + stringDecrypt("", 97) + getString(R.string.app_name) + stringDecrypt("", 97));
            com.bumptech.glide.FileUtils.makeDirs(com.bumptech.glide.FileUtils.getStorageRoot() + stringDecrypt("", 97) + getString(R.string.app_name) + stringDecrypt("", 97));
        }

        // Notifications are handled before any dialog appears, so a permission request from there
        // can show before the bottom sheets.
        loadConfiguredNotification();

        // The stored value must parse as an integer, or parseInt throws. For example "2" selects
        // the find item and page 2; values outside 0 to 3 leave the default tab.
        if (!TextUtils.isEmpty(String.valueOf(StartActivity.config.getOrDefault(stringDecrypt("", 97), "")))) {
            int tabPage = Integer.parseInt(String.valueOf(StartActivity.config.get(stringDecrypt("", 97))));
            if (tabPage == 0) {
                binding.navigation.setSelectedItemId(R.id.home);
            }
            if (tabPage == 1) {
                binding.navigation.setSelectedItemId(R.id.tools);
            }
            if (tabPage == 2) {
                binding.navigation.setSelectedItemId(R.id.find);
            }
            if (tabPage == 3) {
                binding.navigation.setSelectedItemId(R.id.about);
            }
        }

        // getOrDefault returns "" only when the key is absent. A key mapped to null becomes the
        // text "null", which counts as non-empty and shows the dialog.
        if (!TextUtils.isEmpty(String.valueOf(StartActivity.config.getOrDefault(stringDecrypt("", 97), "")))) {
            DialogInformBinding dialogBinding1 = DialogInformBinding.inflate(LayoutInflater.from(context));
            BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetEdit);
            dialog.setContentView(dialogBinding1.getRoot());
            // The sheet can be located and expanded only once the dialog is shown, so expansion
            // runs in the show listener.
            dialog.setOnShowListener(sheetDialog -> onSheetShownExpandAlt(this, dialog, dialogBinding1, sheetDialog));
            dialog.show();
            // The window exists only after show(), so the animation style is set afterwards.
            dialog.getWindow().setWindowAnimations(R.style.BottomSheetAnimation);
            UiHelper.setCardCorners(context, dialogBinding1.getRoot(), 24, 24, 0, 0);
            dialogBinding1.title.setText(String.valueOf(StartActivity.config.get(stringDecrypt("", 97))));
            dialogBinding1.subTitle.setText(String.valueOf(StartActivity.config.get(stringDecrypt("", 97))));
            dialogBinding1.button1.setText(String.valueOf(StartActivity.config.get(stringDecrypt("", 97))));
            dialogBinding1.button1.setOnClickListener(v -> dismissDialogAlt(dialog, v));
            dialogBinding1.button2.setText(String.valueOf(StartActivity.config.get(stringDecrypt("", 97))));
            dialogBinding1.button2.setOnClickListener(v -> dismissDialogOther(dialog, v));
            dialogBinding1.button3.setText(String.valueOf(StartActivity.config.get(stringDecrypt("", 97))));
            dialogBinding1.button3.setOnClickListener(v -> dismissDialog(dialog, v));
            // Each button is hidden when its config key is missing or empty; the text set above
            // stays on the hidden view.
            if (TextUtils.isEmpty(String.valueOf(StartActivity.config.getOrDefault(stringDecrypt("", 97), "")))) {
                dialogBinding1.button1.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(String.valueOf(StartActivity.config.getOrDefault(stringDecrypt("", 97), "")))) {
                dialogBinding1.button2.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(String.valueOf(StartActivity.config.getOrDefault(stringDecrypt("", 97), "")))) {
                dialogBinding1.button3.setVisibility(View.GONE);
            }
            // A View keeps only its latest click listener, so these replace the dismiss-only
            // listeners set above: the first two buttons open a link and close the sheet only if
            // that fails.
            dialogBinding1.button1.setOnClickListener(v -> openUrlDismissOnErrorAlt(this, dialog, v));
            dialogBinding1.button2.setOnClickListener(v -> openUrlDismissOnError(this, dialog, v));
            dialogBinding1.button3.setOnClickListener(v -> openConfiguredUrl(this, v));
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the configured image loads at full
            // size, scaled to cover and then center-cropped into the card.
            android.support.v4.media.CommonHelpers.applyRoundedCorners(com.bumptech.glide.Glide
                    .with(context)
                    .load(String.valueOf(StartActivity.config.get(stringDecrypt("", 97))))
                    .downsample(DownsampleStrategy.CENTER_OUTSIDE).transform(new CenterCrop())
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .priority(com.bumptech.glide.Priority.IMMEDIATE))
                    .into(dialogBinding1.image);
        }
        // The default is the installed version, so a missing key never shows this prompt. If
        // getVersionName returns null, the installed version reads as "null" and any configured
        // value other than that shows it.
        if (!String.valueOf(StartActivity.config.getOrDefault(stringDecrypt("", 97), getVersionName(context))).equals(getVersionName(context))) {
            DialogInformBinding dialogBinding = DialogInformBinding.inflate(LayoutInflater.from(context));
            BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetEdit);
            dialog.setContentView(dialogBinding.getRoot());
            // The sheet can be cancelled unless the config value equals the marker string, which
            // keeps a required prompt on screen.
            dialog.setCancelable(!String.valueOf(StartActivity.config.get(stringDecrypt("", 97))).equals(stringDecrypt("", 97)) ? true : false);
            dialog.setOnShowListener(sheetDialog -> onSheetShownExpand(this, dialog, dialogBinding, sheetDialog));
            dialog.show();
            dialog.getWindow().setWindowAnimations(R.style.BottomSheetAnimation);
            UiHelper.setCardCorners(context, dialogBinding.getRoot(), 24, 24, 0, 0);
            // The version prompt has text and buttons only, so the image card is hidden.
            dialogBinding.imageCard.setVisibility(View.GONE);
            dialogBinding.title.setText(String.valueOf(StartActivity.config.get(stringDecrypt("", 97))));
            dialogBinding.subTitle.setText(String.valueOf(StartActivity.config.get(stringDecrypt("", 97))));
            dialogBinding.button1.setText(String.valueOf(StartActivity.config.get(stringDecrypt("", 97))));
            dialogBinding.button2.setText(String.valueOf(StartActivity.config.get(stringDecrypt("", 97))));
            dialogBinding.button3.setText(String.valueOf(StartActivity.config.get(stringDecrypt("", 97))));
            if (TextUtils.isEmpty(String.valueOf(StartActivity.config.getOrDefault(stringDecrypt("", 97), "")))) {
                dialogBinding.button1.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(String.valueOf(StartActivity.config.getOrDefault(stringDecrypt("", 97), "")))) {
                dialogBinding.button2.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(String.valueOf(StartActivity.config.getOrDefault(stringDecrypt("", 97), "")))) {
                dialogBinding.button3.setVisibility(View.GONE);
            }
            // All three buttons try to open a configured link. They dismiss the sheet only when
            // the launch fails and the prompt is not marked as required.
            dialogBinding.button1.setOnClickListener(v -> openUrlDismissIfSetThird(this, dialog, v));
            dialogBinding.button2.setOnClickListener(v -> openUrlDismissIfSet(this, dialog, v));
            dialogBinding.button3.setOnClickListener(v -> openUrlDismissIfSetAlt(this, dialog, v));
        }
    }

    /**
     * Each of the static forwarders below is called from a lambda in initActivity and passes the
     * activity, dialog or view on to a private method.
     */
    public static void dismissDialog(BottomSheetDialog dialog, View v) {
        dismissSheetAlt(dialog, v);
    }

    public static void openUrlDismissIfSetAlt(MainActivity activity, BottomSheetDialog dialog, View v) {
        activity.openUrlOrDismissThird(dialog, v);
    }

    public static void onSheetShownExpandAlt(MainActivity activity, BottomSheetDialog dialog, DialogInformBinding binding, DialogInterface sheetDialog) {
        activity.expandInformSheetAlt(dialog, binding, sheetDialog);
    }

    public static void onSheetShownExpand(MainActivity activity, BottomSheetDialog dialog, DialogInformBinding binding, DialogInterface sheetDialog) {
        activity.expandInformSheet(dialog, binding, sheetDialog);
    }

    /**
     * Returning true lets the navigation mark the tapped item as selected.
     */
    public static boolean onNavigationItemSelected(MainActivity activity, MenuItem item) {
        return activity.selectTabForItem(item);
    }

    public static void openUrlDismissOnError(MainActivity activity, BottomSheetDialog dialog, View v) {
        activity.openUrlOrDismissOther(dialog, v);
    }

    public static void dismissDialogAlt(BottomSheetDialog dialog, View v) {
        dismissSheetThird(dialog, v);
    }

    public static void dismissDialogOther(BottomSheetDialog dialog, View v) {
        dismissSheet(dialog, v);
    }

    public static void openConfiguredUrl(MainActivity activity, View v) {
        activity.launchConfiguredViewIntent(v);
    }

    public static void openUrlDismissOnErrorAlt(MainActivity activity, BottomSheetDialog dialog, View v) {
        activity.openUrlOrDismissOtherAlt(dialog, v);
    }

    public static void openUrlDismissIfSetThird(MainActivity activity, BottomSheetDialog dialog, View v) {
        activity.openUrlOrDismissFifth(dialog, v);
    }

    public static void openUrlDismissIfSet(MainActivity activity, BottomSheetDialog dialog, View v) {
        activity.openUrlOrDismissFourth(dialog, v);
    }

    /**
     * Finds the Material bottom-sheet container and throws NullPointerException if it is absent.
     * It forces the sheet fully expanded so tall content is not cut at the peek height, then
     * attaches a LineSlideCallback for slide events.
     */
    private void expandInformSheetAlt(BottomSheetDialog dialog2, DialogInformBinding dialogBinding, DialogInterface sheetDialog) {
        FrameLayout bottomSheet = dialog2.findViewById(R.id.design_bottom_sheet);
        Objects.requireNonNull(bottomSheet);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new LineSlideCallback(this, dialogBinding));
    }

    /**
     * Maps each menu id to its pager index. It always returns true, so an unmatched item is still
     * shown as selected while the page stays the same.
     */
    private boolean selectTabForItem(MenuItem item) {
        if (item.getItemId() == R.id.home) {
            binding.viewpager.setCurrentItem(0);
        }

        if (item.getItemId() == R.id.tools) {
            binding.viewpager.setCurrentItem(1);
        }

        if (item.getItemId() == R.id.find) {
            binding.viewpager.setCurrentItem(2);
        }

        if (item.getItemId() == R.id.about) {
            binding.viewpager.setCurrentItem(3);
        }

        return true;
    }

    /**
     * Same as expandInformSheetAlt, but the slide callback is an InformSheetCallback.
     */
    private void expandInformSheet(BottomSheetDialog dialog, DialogInformBinding dialogBinding, DialogInterface dialogInterface) {
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        Objects.requireNonNull(bottomSheet);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new InformSheetCallback(this, dialogBinding));
    }

    /**
     * Launches an intent with the configured action and URI. When the launch throws, for example
     * because no activity handles it, the sheet closes unless the required-marker check matches,
     * so a required prompt stays open.
     */
    private void openUrlOrDismissFifth(BottomSheetDialog dialog, View v) {
        try {
            Intent intent1 = new Intent();
            intent1.setAction(stringDecrypt("", 97));
            intent1.setData(Uri.parse(String.valueOf(StartActivity.config.get(stringDecrypt("", 97)))));
            startActivity(intent1);
        } catch (Exception exception1) {
            exception1.printStackTrace();
            if (!String.valueOf(StartActivity.config.get(stringDecrypt("", 97))).equals(stringDecrypt("", 97))) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Same flow as openUrlOrDismissFifth, reading the second button's link.
     */
    private void openUrlOrDismissFourth(BottomSheetDialog dialog, View v) {
        try {
            Intent intent1 = new Intent();
            intent1.setAction(stringDecrypt("", 97));
            intent1.setData(Uri.parse(String.valueOf(StartActivity.config.get(stringDecrypt("", 97)))));
            startActivity(intent1);
        } catch (Exception exception) {
            exception.printStackTrace();
            if (!String.valueOf(StartActivity.config.get(stringDecrypt("", 97))).equals(stringDecrypt("", 97))) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Same flow as openUrlOrDismissFifth, reading the third button's link.
     */
    private void openUrlOrDismissThird(BottomSheetDialog dialog, View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 97));
            intent.setData(Uri.parse(String.valueOf(StartActivity.config.get(stringDecrypt("", 97)))));
            startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            if (!String.valueOf(StartActivity.config.get(stringDecrypt("", 97))).equals(stringDecrypt("", 97))) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Unlike the version-prompt handlers, this one always dismisses when the launch fails, because
     * the announcement has no required state.
     */
    private void openUrlOrDismissOther(BottomSheetDialog dialog, View v) {
        try {
            Intent intent2 = new Intent();
            intent2.setAction(stringDecrypt("", 97));
            intent2.setData(Uri.parse(String.valueOf(StartActivity.config.get(stringDecrypt("", 97)))));
            startActivity(intent2);
        } catch (Exception exception2) {
            exception2.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * Same as openUrlOrDismissOther, reading the first announcement button's link.
     */
    private void openUrlOrDismissOtherAlt(BottomSheetDialog dialog, View v) {
        try {
            Intent intent3 = new Intent();
            intent3.setAction(stringDecrypt("", 97));
            intent3.setData(Uri.parse(String.valueOf(StartActivity.config.get(stringDecrypt("", 97)))));
            startActivity(intent3);
        } catch (Exception exception3) {
            exception3.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * Builds a URI by putting the UiHelper.decryptString result in front of the configured value.
     * No action is set, and launch failures are swallowed, so a failed tap leaves the sheet open
     * with no message.
     */
    private void launchConfiguredViewIntent(View v) {
        String string2 = String.valueOf(StartActivity.config.get(stringDecrypt("", 97)));
        Intent i = new Intent();
        i.setData(Uri.parse(UiHelper.decryptString("")
                .concat(string2)));
        try {
            context.startActivity(i);
        } catch (Exception exception) {
        }
    }

    /**
     * Each of the three dismiss helpers ignores the clicked view and only closes the sheet it is
     * given.
     */
    private static void dismissSheet(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }

    private static void dismissSheetAlt(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }

    private static void dismissSheetThird(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * In the web tab, back first moves back in that page's history. Otherwise two presses within
     * 2000 ms exit. For example, a press at 10000 ms shows the toast; a press at 11500 ms (1500 ms
     * later) exits, while one at 12500 ms shows the toast again and resets the timer.
     */
    @Override
    public void onBackPressed() {
        // The cast depends on index 2 of fragments being the ThreeFragment added in initActivity.
        ThreeFragment threeFragment = (ThreeFragment) fragments.get(2);
        // 网页页签内可后退时先后退网页
        if (threeFragment != null && binding.viewpager.getCurrentItem() == 2 && threeFragment.mAgentWeb != null && threeFragment.mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            threeFragment.mAgentWeb.getWebCreator().getWebView().goBack();
            return;
        }
        long now = System.currentTimeMillis();
        if (now - firstTime > 2000L) {
            Toast.makeText(context, stringDecrypt("", 97), Toast.LENGTH_SHORT).show();
            firstTime = now;
            return;
        }
        // Closes this activity and every activity below it in the task with the same affinity.
        finishAffinity();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // 从 map 读取文本，值为空或为标记值时返回默认值
    private String getMapString(Map<String,Object> m, String key, String defVal) {
        Object o = m.get(key);
        if (o == null) return defVal;
        String s = String.valueOf(o);
        // Non-string values are converted first, so a stored 5 returns "5".
        if (TextUtils.isEmpty(s) || stringDecrypt("", 97).equals(s)) return defVal;
        return s;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String,Object>> getNotificationList() {
        Object o = StartActivity.config.get(stringDecrypt("", 97));
        if (!(o instanceof List)) return new ArrayList<>();
        List<?> rawList = (List<?>) o;
        List<Map<String,Object>> out = new ArrayList<>();
        for (Object item : rawList) {
            if (item instanceof Map) {
                out.add((Map<String,Object>) item);
            }
        }
        return out;
    }

    /**
     * Returns null if the package lookup fails; callers turn that into the text "null" through
     * String.valueOf.
     */
    private String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        String versionName = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    // 按 config 安排通知，未授权时先申请通知权限
    private void loadConfiguredNotification() {
        List<Map<String,Object>> items = getNotificationList();
        if (items.isEmpty()) return;
        if (!hasNotificationPermission()) {
            DialogBuilder permissionBuilder = new DialogBuilder(this);
            permissionBuilder.permission(stringDecrypt("", 97));
            permissionBuilder.request((granted, all) -> scheduleConfiguredNotificationsFrom(MainActivity.this, items));
            return;
        }
        scheduleConfiguredNotifications(items);
    }

    public static void scheduleConfiguredNotificationsFrom(MainActivity activity, List<Map<String, Object>> schedule) {
        activity.scheduleConfiguredNotifications(schedule);
    }

    /**
     * Before API 33 (TIRAMISU) posting notifications needs no runtime permission, so the check
     * passes.
     */
    private boolean hasNotificationPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || DialogBuilder.isGranted(this, stringDecrypt("", 97));
    }

    /**
     * Handles each item on its own: it proceeds only when the enable field equals the expected
     * marker, reads title, content, link and time with fallbacks, then posts the item now or sets
     * an alarm for later.
     */
    private void scheduleConfiguredNotifications(List<Map<String,Object>> items) {
        for (int idx = 0; idx < items.size(); idx++) {
            Map<String,Object> inform = items.get(idx);
            String enableDialog = getMapString(inform, stringDecrypt("", 97), stringDecrypt("", 97));
            if (!stringDecrypt("", 97).equals(enableDialog)) continue;

            String title = getMapString(inform, stringDecrypt("", 97), getString(R.string.app_name));
            String content = getMapString(inform, stringDecrypt("", 97), "");
            String jump = getMapString(inform, stringDecrypt("", 97), "");
            // A missing or unparseable time gives 0, which is in the past, so such items are
            // posted at once.
            long triggerAt = parseNotificationTime(getMapString(inform, stringDecrypt("", 97), ""));

            // The id is fixed before the empty-text skip, so skipped items still use up their
            // index and ids stay tied to list position.
            int notificationId = APP_NOTIFICATION_ID + idx;
            // The title falls back to the app name, so this skip applies only when that name
            // resource is also empty.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) continue;

            // Editing the title or content changes this hash, which creates a new dedup key and
            // lets the edited text be posted again.
            int signature = (title + content).hashCode();
            if (triggerAt <= System.currentTimeMillis()) {
                // 已到时间：立即发送，并按 key 记录避免重复发送
                SharedPreferences prefs = getSharedPreferences(stringDecrypt("", 97), MODE_PRIVATE);
                // The key combines id, trigger time and text hash. Later launches with the same
                // item do not post it again, but a change to any of the three posts it once more.
                String dedupKey = stringDecrypt("", 97) + notificationId + stringDecrypt("", 97) + triggerAt + stringDecrypt("", 97) + signature;
                if (!prefs.getBoolean(dedupKey, false)) {
                    sendNotificationBroadcast(notificationId, title, content, jump);
                    // apply() writes in the background; the flag is already in memory for any
                    // check that follows.
                    prefs.edit().putBoolean(dedupKey, true).apply();
                }
            } else {
                scheduleNotificationAlarm(notificationId, title, content, jump, triggerAt, signature);
            }
        }
    }

    /**
     * Hands the notification data to AppNotificationReceiver through an alarm. The request code is
     * the notification id and FLAG_UPDATE_CURRENT is set, so scheduling the same item again reuses
     * its PendingIntent with new extras, and AlarmManager replaces the earlier alarm for it.
     */
    private void scheduleNotificationAlarm(int notificationId, String title, String content, String jump,
                                         long triggerAtMs, int signature) {
        AlarmManager am = (AlarmManager) getSystemService(stringDecrypt("", 97));
        if (am == null) return;

        Intent intent = new Intent(this, AppNotificationReceiver.class);
        intent.putExtra(stringDecrypt("", 97), notificationId);
        intent.putExtra(stringDecrypt("", 97), title);
        intent.putExtra(stringDecrypt("", 97), content);
        intent.putExtra(stringDecrypt("", 97), jump);
        intent.putExtra(stringDecrypt("", 97), triggerAtMs);
        intent.putExtra(stringDecrypt("", 97), signature);

        // FLAG_IMMUTABLE is required for PendingIntents from API 31 on.
        PendingIntent pi = PendingIntent.getBroadcast(
                this,
                notificationId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 31 on, exact alarms need the app to be allowed to schedule them; without
            // that it uses the AlarmHelper call that does not ask for an exact time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (am.canScheduleExactAlarms()) {
                    com.google.android.material.internal.AlarmHelper.setExactAndAllowWhileIdle(am, triggerAtMs, pi);
                } else {
                    // 无精确闹钟权限
                    com.google.android.material.internal.AlarmHelper.setAndAllowWhileIdle(am, triggerAtMs, pi);
                }
            } else {
                com.google.android.material.internal.AlarmHelper.setExactAndAllowWhileIdle(am, triggerAtMs, pi);
            }
        } else {
            // Below API 23 there is no idle-mode variant; RTC_WAKEUP wakes the device at the
            // wall-clock time.
            am.setExact(AlarmManager.RTC_WAKEUP,  triggerAtMs, pi);
        }
    }

    /**
     * Tries the four patterns in order and returns the first successful parse in epoch
     * milliseconds. Empty input or total failure gives 0. parse(String) may match only a prefix of
     * the text, so pattern order decides the result when several patterns fit.
     */
    private long parseNotificationTime(String raw) {
        if (TextUtils.isEmpty(raw)) return 0L;
        String[] formats = new String[]{
                stringDecrypt("", 97),
                stringDecrypt("", 97),
                stringDecrypt("", 97),
                stringDecrypt("", 97)
        };
        for (String f : formats) {
            try {
                // A new SimpleDateFormat is made per attempt; Locale.CHINA fixes how any
                // locale-dependent fields are read.
                SimpleDateFormat sdf = new SimpleDateFormat(f, Locale.CHINA);
                Date d = sdf.parse(raw);
                if (d != null) return d.getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0L;
    }

    /**
     * Posts the notification directly, and returns early if notifications are not permitted.
     */
    private void sendNotificationBroadcast(int notificationId, String title, String content, String jump) {
        if (!hasNotificationPermission()) return;

        // 创建通道（Android 8+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(stringDecrypt("", 97));
            if (nm != null) {
                AndroidApiHelper.noOp();
                // Creating a channel that already exists does not change its importance, so
                // calling this on every post is harmless.
                NotificationChannel ch = AndroidApiHelper.newHighImportanceChannel(
                        stringDecrypt("", 97),
                        stringDecrypt("", 97)
                );
                ch.setDescription(stringDecrypt("", 97));
                nm.createNotificationChannel(ch);
            }
        }

        Intent contentIntent;
        // With a link, tapping opens it as a view intent in a new task; without one, tapping
        // brings MainActivity forward and clears activities above it.
        if (!TextUtils.isEmpty(jump)) {
            contentIntent = new Intent(stringDecrypt("", 97), Uri.parse(jump));
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            contentIntent = new Intent(this, MainActivity.class);
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        // The request code is the notification id, so each item's tap intent stays separate and is
        // updated when its item is posted again.
        PendingIntent pi = PendingIntent.getActivity(
                this,
                notificationId,
                contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, stringDecrypt("", 97))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL);

        // Using the item's id means a later post for the same item replaces the earlier
        // notification instead of adding a second one.
        NotificationManagerCompat.from(this).notify(notificationId, builder.build());
    }
}
