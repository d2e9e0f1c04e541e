/*
 * Reads the system font scale, preselects the matching toggle button, and lets the user write a
 * new scale or reset it to 1.0 once a permission is granted. The toggle listener records the
 * chosen scale in scales[0], which applyFontSize writes to Settings.System. Both write buttons
 * first check the permission and otherwise show a toast. The qx button starts the permission
 * request, and its card is hidden when the permission is already held.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityFontSizeBinding;
import com.dradadex.music.notification.NotificationDispatcher;

import permission.DialogBuilder;
import toast.ToastUtils;

public class FontSizeActivity extends BaseActivity<ActivityFontSizeBinding> {
    /**
     * A one-element array, so the listener can change the chosen scale through a final reference;
     * it starts at 1.0f.
     */
    private Float[] scales = {1.0f};
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // 33 = UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.titleBar(binding.toolbar);
        statusBarConfig.statusBarColor(android.R.color.transparent);
        statusBarConfig.navigationBarColor(R.color.md_theme_background);
        statusBarConfig.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        statusBarConfig.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        statusBarConfig.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 116));
        binding.ctl.setSubtitle(stringDecrypt("", 116));
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        if (DialogBuilder.isGranted(this, stringDecrypt("", 116))){
            binding.qxCard.setVisibility(View.GONE);
        }
        try {
            // Each check rereads the setting and compares with exact float equality, so a stored
            // value other than these five checks no button. A missing setting throws
            // SettingNotFoundException, which leaves the toggle unchecked.
            if (Settings.System.getFloat(getContentResolver(), stringDecrypt("", 116)) == 0.7f){
                binding.toggle.check(R.id.b1);
            }
            if (Settings.System.getFloat(getContentResolver(), stringDecrypt("", 116)) == 0.85f){
                binding.toggle.check(R.id.b2);
            }
            if (Settings.System.getFloat(getContentResolver(), stringDecrypt("", 116)) == 1.0f){
                binding.toggle.check(R.id.b3);
            }
            if (Settings.System.getFloat(getContentResolver(), stringDecrypt("", 116)) == 1.15f){
                binding.toggle.check(R.id.b4);
            }
            if (Settings.System.getFloat(getContentResolver(), stringDecrypt("", 116)) == 1.3f){
                binding.toggle.check(R.id.b5);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        binding.qx.setOnClickListener(this::openFontDialog);
        // The listener is attached after the preselection above, so those check calls never reach
        // onScaleChecked. Applying before touching the toggle therefore writes 1.0f.
        binding.toggle.addOnButtonCheckedListener(this::onScaleChecked);
        binding.button1.setOnClickListener(this::resetFontSize);
        binding.button2.setOnClickListener(this::applyFontSize);
    }
    private void onBackClick(View view) {
        onBackPressed();
    }
    /**
     * Only check events change the scale and unchecks are ignored, so scales[0] keeps the value of
     * the last button checked. Ids b1 to b5 map in order to 0.7 up to 1.3.
     */
    private void onScaleChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (checkedId == R.id.b1 && isChecked){
            scales[0] = 0.7f;
        }
        if (checkedId == R.id.b2 && isChecked){
            scales[0] = 0.85f;
        }
        if (checkedId == R.id.b3 && isChecked){
            scales[0] = 1.0f;
        }
        if (checkedId == R.id.b4 && isChecked){
            scales[0] = 1.15f;
        }
        if (checkedId == R.id.b5 && isChecked){
            scales[0] = 1.3f;
        }
    }
    /**
     * Builds a permission request whose result goes to a NotificationDispatcher created with 6 and
     * this activity.
     */
    private void openFontDialog(View view) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.permission(stringDecrypt("", 116));
        builder.request(new NotificationDispatcher(6, this));
    }
    /**
     * Writes 1.0f only when the permission check passes; a failure of putFloat is printed and
     * otherwise ignored, so the user sees no message.
     */
    private void resetFontSize(View view) {
        if (DialogBuilder.isGranted(this, stringDecrypt("", 116))){
            try {
                Settings.System.putFloat(getContentResolver(), stringDecrypt("", 116), 1.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            ToastUtils.makeText(this, stringDecrypt("", 116)).show();
        }
    }
    /**
     * Same guard as resetFontSize, but it writes the value held in scales[0].
     */
    private void applyFontSize(View view) {
        if (DialogBuilder.isGranted(this, stringDecrypt("", 116))){
            try {
                Settings.System.putFloat(getContentResolver(), stringDecrypt("", 116), scales[0]);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            ToastUtils.makeText(this, stringDecrypt("", 116)).show();
        }
    }
    /**
     * Static forwarders to the private instance methods of the same name.
     */
    public static void onScaleChecked(FontSizeActivity activity, MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        activity.onScaleChecked(group, checkedId, isChecked);
    }
    public static void onBackClick(FontSizeActivity activity, View view) { activity.onBackClick(view); }
    public static void openFontDialog(FontSizeActivity activity, View view) { activity.openFontDialog(view); }
    public static void resetFontSize(FontSizeActivity activity, View view) { activity.resetFontSize(view); }
    public static void applyFontSize(FontSizeActivity activity, View view) { activity.applyFontSize(view); }
    /**
     * Uses the same pair-to-byte and chained XOR decoding as the copy in ExtractAudioActivity, but
     * with its own constants. Any exception is printed and the empty result returned.
     */
    public static String stringDecrypt(String str1, int str2) {
        String result = "";
        try {
            int strLen = str1.length() / 2;
            char[] charArray = str1.toCharArray();
            byte[] charResult = new byte[strLen];

            for (int i = 0; i < strLen; i++) {
                int index = i * 2;
                // A character missing from the lookup string gives -1, which sets at least the
                // high nibble of the byte.
                int temp = (("".indexOf(charArray[index]) << 4) | "".indexOf(charArray[index + 1]));
                charResult[i] = (byte) temp;
            }
            // With str2 = 116 the key is 116 ^ 0x45 = 49.
            byte key = (byte) (str2 ^ 0x45);
            byte temp = (byte) (charResult[0] ^ 0x11); // 异或解密
            charResult[0] = temp;
            for (int i = 1; i < charResult.length; i++) {
                // Depends on the byte decoded just before, so the bytes must be handled in order.
                temp = (byte) (temp ^ charResult[i] ^ key);
                charResult[i] = temp;
            }
            result = new String(charResult, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
