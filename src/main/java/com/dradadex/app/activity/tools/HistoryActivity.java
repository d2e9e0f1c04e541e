/*
 * Shows a list for a chosen day, starting with the current date, and loads it through
 * WindowHelper.request into a callback object that is given this activity. At start the subtitle
 * shows today's date and a request goes to HistoryLoadCallback2. The floating button opens a
 * single-date picker, and a confirmed choice updates the subtitle and sends a request built from
 * the formatted date to HistoryLoadCallback. Both requests, and their loading dialogs, are skipped
 * while UiHelper.hasVpnInterface returns true. Static accessors give other classes reach to the
 * private map and listmap.
 */
package com.dradadex.app.activity.tools;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.SingleDateSelector;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityHistoryBinding;
import com.dradadex.xk.utils.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HistoryActivity extends BaseActivity<ActivityHistoryBinding> {
    /**
     * Not final, because setMap can replace it from outside the class.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * The same list instance is returned by both getListMap and getItems.
     */
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    @SuppressLint("SimpleDateFormat")
    public void initActivity(Bundle bundle) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.md_theme_background);
        immersionBar.statusBarDarkFont(!(getResources().getConfiguration().uiMode == 0x21), 0.2f);
        immersionBar.navigationBarDarkIcon(!(getResources().getConfiguration().uiMode == 0x21), 0.2f);
        immersionBar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 0x7C));
        // The starting subtitle is the current date, formatted with the device's default locale
        // and time zone.
        binding.ctl.setSubtitle(new SimpleDateFormat(stringDecrypt("", 0x7C)).format(new Date()));
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.rv.setItemViewCacheSize(999);
        // A load is sent only when no VPN interface is reported; otherwise the list stays empty
        // and no dialog is shown.
        if (!UiHelper.hasVpnInterface()) {
            // This loading dialog is not dismissed anywhere in this class.
            UiHelper.showLoadingDialog(context);
            WindowHelper.request(stringDecrypt("", 0x7C), null, null).into(new HistoryLoadCallback2(this));
        }
        binding.fab.setOnClickListener(this::showDatePicker);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }// 返回

    private void showDatePicker(View v) {
        // 单选日期，默认今天；其余（范围、打开的月份）取日期选择器的默认值
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setTitleText(stringDecrypt("", 0x7C));
        // The picker opens with today preselected, given as UTC midnight in milliseconds as
        // MaterialDatePicker expects.
        builder.setSelection(MaterialDatePicker.todayInUtcMilliseconds());
        final MaterialDatePicker materialDatePicker = builder.build();
        materialDatePicker.show(getSupportFragmentManager(), stringDecrypt("", 0x7C));
        // The builder returns a raw MaterialDatePicker, so the selection arrives as Object and is
        // cast to Long.
        materialDatePicker.addOnPositiveButtonClickListener(date -> onDateChanged((Long) date));
    }

    private void onDateChanged(Long selection) {
        // The same format pattern is applied to the subtitle and to the date inside the request
        // URL.
        binding.ctl.setSubtitle(DateFormat.format(stringDecrypt("", 0x7C), selection));
        if (!UiHelper.hasVpnInterface()) {
            UiHelper.showLoadingDialog(context);
            // The request string is a prefix, then the formatted date, then a suffix.
            WindowHelper.request(stringDecrypt("", 0x7C) + DateFormat.format(stringDecrypt("", 0x7C), selection) + stringDecrypt("", 0x7C), null, null).into(new HistoryLoadCallback(this));
        }
    }

    /**
     * Uses the same chained XOR scheme as in GameSearchActivity, with different constants.
     */
    public static String stringDecrypt(String encrypted, int key) {// 字符串解密
        try {
            int len = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[len];
            String hexChars = "";
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) (hexChars.indexOf(chars[i * 2]) << 4 | hexChars.indexOf(chars[i * 2 + 1]));
            }
            // With the key 0x7C used in this class, keyByte = 0x7C ^ 0x21 = 0x5D, and the first
            // byte is XORed with 0x05 instead.
            byte keyByte = (byte) (key ^ 0x21);
            byte xor = (byte) (bytes[0] ^ 0x5);
            bytes[0] = xor;
            for (int i = 1; i < len; i++) {
                xor = (byte) (xor ^ bytes[i] ^ keyByte);
                bytes[i] = xor;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the live field, not a copy, so changes made by the caller are seen by the activity.
     */
    public static HashMap getMap(HistoryActivity activity) {
        return activity.map;
    }

    public static void setMap(HistoryActivity activity, HashMap map) {
        activity.map = map;
    }

    public static ArrayList getListMap(HistoryActivity activity) {
        return activity.listmap;
    }

    /**
     * Returns the same list as getListMap.
     */
    public static ArrayList getItems(HistoryActivity activity) {
        return activity.listmap;
    }

    /**
     * Forwarders to the private click handlers.
     */
    public static void onBackClick(HistoryActivity activity, View v) { activity.onBackClick(v); }
    public static void showDatePicker(HistoryActivity activity, View v) { activity.showDatePicker(v); }
}
