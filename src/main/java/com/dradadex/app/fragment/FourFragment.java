/*
 * Builds the "me" page, where each row gets a FourFragmentClickListener with its own index from 0
 * to 10; the static handlers below take the fragment and the clicked view. They open other
 * activities, share text through the system chooser, restart at the launcher, switch the enabled
 * launcher alias, or run the password-lock flow. The lock flow is a chain of bottom sheets: with
 * no stored password it goes straight to the set sheet; otherwise a choice sheet leads to a verify
 * sheet, which either removes the value or opens the set sheet again. All sheets expand fully once
 * shown.
 */
package com.dradadex.app.fragment;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.dradadex.app.BrowserActivity;
import com.dradadex.app.DownActivity;
import com.dradadex.app.FavoritesActivity;
import com.dradadex.app.StartActivity;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.DialogInformBinding;
import com.dradadex.xk.databinding.DialogPasswordBinding;
import com.dradadex.xk.databinding.FragmentFourBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * 第四页「我的」：下载、分享、同步、收藏、图标、密码锁
 * The lock's password sits where StartActivity reads it before opening the main screen.
 */
public class FourFragment extends BaseFragment<FragmentFourBinding> {

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentFourBinding binding, FragmentActivity activity) {
        binding.downloads.setOnClickListener(new FourFragmentClickListener(this, 0));
        binding.share.setOnClickListener(new FourFragmentClickListener(this, 1));
        binding.shareConfig.setOnClickListener(new FourFragmentClickListener(this, 2));
        binding.sync.setOnClickListener(new FourFragmentClickListener(this, 3));
        binding.itemOne.setOnClickListener(new FourFragmentClickListener(this, 4));
        binding.itemTwo.setOnClickListener(new FourFragmentClickListener(this, 5));
        binding.itemThree.setOnClickListener(new FourFragmentClickListener(this, 6));
        binding.itemFour.setOnClickListener(new FourFragmentClickListener(this, 7));
        binding.favorites.setOnClickListener(new FourFragmentClickListener(this, 8));
        binding.iconSelector.setOnClickListener(new FourFragmentClickListener(this, 9));
        binding.passwordLock.setOnClickListener(new FourFragmentClickListener(this, 10));
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Opened in private mode; every lock method reads and writes through this store and lockKey,
     * so the empty check, set, change and remove all touch the same single entry.
     */
    private SharedPreferences lockPreferences() {
        return context.getSharedPreferences(StartActivity.stringDecrypt("", 86), FragmentActivity.MODE_PRIVATE);
    }

    private String lockKey() {
        return StartActivity.stringDecrypt("", 86);
    }

    public static void openDownloads(FourFragment fragment, View v) {
        fragment.startActivity(new Intent(fragment.context, DownActivity.class));
    }

    // 分享应用
    public static void shareContent(FourFragment fragment, View v) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // Only the app name is shared, as plain text.
        sendIntent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.app_name));
        sendIntent.setType("text/plain");
        fragment.startActivity(Intent.createChooser(sendIntent, fragment.getString(R.string.app_name)));
    }

    // 分享应用配置信息
    public static void shareConfig(FourFragment fragment, View v) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The whole launcher config is serialized to JSON with Gson and sent as plain text.
        sendIntent.putExtra(Intent.EXTRA_TEXT, new Gson().toJson(StartActivity.config));
        sendIntent.setType("text/plain");
        fragment.startActivity(Intent.createChooser(sendIntent, fragment.getString(R.string.app_name)));
    }

    // 重新拉取配置：回到启动页
    public static void startSync(FourFragment fragment, View v) {
        Intent intent = new Intent(fragment.context, StartActivity.class);
        // CLEAR_TASK together with NEW_TASK drops every activity in the task, including this
        // page's host, so StartActivity starts fresh as the only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
    }

    // The four links of the page come from the launcher's config
    private void openConfigLink(int index) {
        // The config key is a fixed prefix plus the item number 1 to 4. A missing entry comes back
        // as null and String.valueOf turns it into the text "null", which is why that text is
        // rejected next to the empty check. Example: with no entry for item 3 the value becomes
        // "null", the no-link toast shows and nothing opens.
        String url = String.valueOf(StartActivity.config.get(StartActivity.stringDecrypt("", 86) + index));
        if (TextUtils.isEmpty(url) || url.equals("null")) {
            Toast.makeText(context, R.string.four_no_link, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(StartActivity.stringDecrypt("", 86), url);
        startActivity(intent);
    }

    public static void openItemOne(FourFragment fragment, View v) {
        fragment.openConfigLink(1);
    }

    public static void openItemTwo(FourFragment fragment, View v) {
        fragment.openConfigLink(2);
    }

    public static void openItemThree(FourFragment fragment, View v) {
        fragment.openConfigLink(3);
    }

    public static void openItemFour(FourFragment fragment, View v) {
        fragment.openConfigLink(4);
    }

    public static void openFavorites(FourFragment fragment, View v) {
        fragment.startActivity(new Intent(fragment.context, FavoritesActivity.class));
    }

    // 更换图标：the launcher aliases of the manifest, one enabled at a time
    public static void openIconSelector(FourFragment fragment, View v) {
        // Each entry holds the component name, used later to enable or disable it, and the label
        // shown in the list.
        ArrayList<HashMap<String, Object>> icons = new ArrayList<>();
        try {
            PackageManager pm = fragment.context.getPackageManager();
            // MATCH_DISABLED_COMPONENTS is needed because every alias except the current one is
            // disabled and would otherwise be left out of the list.
            ActivityInfo[] activities = pm.getPackageInfo(fragment.context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.MATCH_DISABLED_COMPONENTS).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                // Only activity aliases have a targetActivity, so real activities are skipped and
                // the list holds just the launcher icon choices.
                if (info.targetActivity != null) {
                    HashMap<String, Object> icon = new HashMap<>();
                    icon.put("name", info.name);
                    icon.put("label", String.valueOf(info.loadLabel(pm)));
                    icons.add(icon);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails the list stays empty and an empty dialog still opens.
            e.printStackTrace();
        }
        String[] labels = new String[icons.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(icons.get(i).get("label"));
        }
        // A one-element array lets the item click lambda reach the dialog, which is only created
        // after the lambda is built.
        AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new MaterialAlertDialogBuilder(fragment.context)
                .setTitle(R.string.four_icon)
                .setItems(labels, (d, which) -> selectIcon(fragment, dialog[0], icons.size(), v, icons.get(which), which))
                .create();
        dialog[0].show();
    }

    public static void selectIcon(FourFragment fragment, AlertDialog dialog, int index, View v, HashMap<String, Object> item, int position) {
        PackageManager pm = fragment.context.getPackageManager();
        String chosen = String.valueOf(item.get("name"));
        try {
            // Every alias is visited: the chosen one is enabled and all others are disabled, so
            // only the chosen launcher icon stays active.
            for (ActivityInfo info : pm.getPackageInfo(fragment.context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.MATCH_DISABLED_COMPONENTS).activities) {
                if (info.targetActivity != null) {
                    pm.setComponentEnabledSetting(new ComponentName(fragment.context, info.name),
                            info.name.equals(chosen) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }

    // 密码锁：无密码时设置，有密码时选择修改或删除
    public static void onPasswordLockClick(FourFragment fragment, View v) {
        SharedPreferences sp = fragment.lockPreferences();
        String key = fragment.lockKey();
        // An absent entry and an empty string both mean no password; an empty one cannot be saved
        // anyway, since confirmSetPassword rejects it.
        if (sp.getString(key, "").isEmpty()) {
            fragment.showSetPasswordSheet(sp);
            return;
        }
        DialogInformBinding sheet = DialogInformBinding.inflate(LayoutInflater.from(fragment.context));
        BottomSheetDialog dialog = new BottomSheetDialog(fragment.context);
        dialog.setContentView(sheet.getRoot());
        sheet.imageCard.setVisibility(View.GONE);
        sheet.title.setText(R.string.four_password_lock);
        sheet.subTitle.setText(R.string.four_password_set_already);
        sheet.button1.setText(R.string.four_password_change);
        sheet.button2.setText(R.string.four_password_remove);
        sheet.button3.setText(android.R.string.cancel);
        sheet.button1.setOnClickListener(new FourSheetClickListener(fragment, dialog, sp, key, 1));
        sheet.button2.setOnClickListener(new FourSheetClickListener(fragment, dialog, sp, key, 0));
        // Cancel only closes the sheet; nothing is read or written.
        sheet.button3.setOnClickListener(v1 -> dismissVerifySheet(dialog, v1));
        // Expanding on show puts the whole sheet on screen at once instead of at its peek height.
        dialog.setOnShowListener(d -> expandBottomSheet(dialog, d));
        dialog.show();
    }

    /**
     * Shared setup for both password sheets; callers attach the button listeners and show the
     * sheet themselves.
     */
    private BottomSheetDialog passwordSheet(DialogPasswordBinding binding, int title) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(binding.getRoot());
        dialog.setOnShowListener(d -> expandBottomSheet(dialog, d));
        binding.title.setText(title);
        binding.buttonCancel.setText(android.R.string.cancel);
        binding.buttonConfirm.setText(android.R.string.ok);
        return dialog;
    }

    private void showSetPasswordSheet(SharedPreferences sp) {
        DialogPasswordBinding binding = DialogPasswordBinding.inflate(LayoutInflater.from(context));
        BottomSheetDialog dialog = passwordSheet(binding, R.string.four_password_new);
        binding.buttonCancel.setOnClickListener(v -> dismissSetPasswordSheet(dialog, v));
        // The set sheet ends both the first-time flow and the change flow; confirming writes the
        // password under the lock key, replacing any old value.
        binding.buttonConfirm.setOnClickListener(v -> confirmSetPassword(this, binding, sp, dialog, v));
        dialog.show();
    }

    // mode 0 (remove) and mode 1 (change) both ask for the current password first
    private void showVerifySheet(SharedPreferences sp, String key, int mode) {
        DialogPasswordBinding binding = DialogPasswordBinding.inflate(LayoutInflater.from(context));
        BottomSheetDialog dialog = passwordSheet(binding, R.string.four_password_current);
        // The stored password is read once when the sheet opens, and both confirm paths compare
        // the input against this copy.
        String current = sp.getString(key, "");
        binding.buttonCancel.setOnClickListener(v -> dismissChangePasswordSheet(dialog, v));
        binding.buttonConfirm.setOnClickListener(v -> {
            if (mode == 0) {
                confirmRemovePassword(this, binding, current, sp, dialog, v);
            } else {
                confirmChangePassword(this, binding, current, sp, dialog, v);
            }
        });
        dialog.show();
    }

    public static void onRemovePasswordClick(FourFragment fragment, BottomSheetDialog dialog, SharedPreferences sp, String key, View v) {
        // The choice sheet closes before the verify sheet opens, so only one sheet is on screen.
        dialog.dismiss();
        fragment.showVerifySheet(sp, key, 0);
    }

    public static void onChangePasswordClick(FourFragment fragment, BottomSheetDialog dialog, SharedPreferences sp, String key, View v) {
        dialog.dismiss();
        fragment.showVerifySheet(sp, key, 1);
    }

    private static String input(DialogPasswordBinding binding) {
        // Input is trimmed, so leading and trailing spaces never become part of a password;
        // requireNonNull throws if the field has no editable text.
        return Objects.requireNonNull(binding.inputOne.getText()).toString().trim();
    }

    public static void confirmSetPassword(FourFragment fragment, DialogPasswordBinding binding, SharedPreferences sp, BottomSheetDialog dialog, View v) {
        String password = input(binding);
        // Example: typing only spaces trims to empty, shows the error and leaves the sheet open.
        if (password.isEmpty()) {
            binding.inputOneLayout.setError(fragment.getString(R.string.four_password_empty));
            return;
        }
        // apply changes the in-memory value at once and writes to disk in the background, so a
        // lock check right after already sees the new password.
        sp.edit().putString(fragment.lockKey(), password).apply();
        dialog.dismiss();
        Toast.makeText(fragment.context, R.string.four_password_saved, Toast.LENGTH_SHORT).show();
    }

    public static void confirmRemovePassword(FourFragment fragment, DialogPasswordBinding binding, String current, SharedPreferences sp, BottomSheetDialog dialog, View v) {
        // A wrong entry keeps the sheet open with an error and leaves the stored value untouched.
        if (!input(binding).equals(current)) {
            binding.inputOneLayout.setError(fragment.getString(R.string.four_password_wrong));
            return;
        }
        sp.edit().remove(fragment.lockKey()).apply();
        dialog.dismiss();
        Toast.makeText(fragment.context, R.string.four_password_removed, Toast.LENGTH_SHORT).show();
    }

    public static void confirmChangePassword(FourFragment fragment, DialogPasswordBinding binding, String current, SharedPreferences sp, BottomSheetDialog dialog, View v) {
        if (!input(binding).equals(current)) {
            binding.inputOneLayout.setError(fragment.getString(R.string.four_password_wrong));
            return;
        }
        // This only verifies; the old password stays stored until the set sheet is confirmed, so
        // cancelling there keeps the old one.
        dialog.dismiss();
        fragment.showSetPasswordSheet(sp);
    }

    public static void dismissVerifySheet(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    public static void dismissSetPasswordSheet(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    public static void dismissChangePasswordSheet(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    public static void expandBottomSheet(BottomSheetDialog dialog, DialogInterface d) {
        // design_bottom_sheet is the Material frame that holds the content; when it is not found
        // the sheet keeps its default state.
        FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
