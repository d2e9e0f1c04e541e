/*
 * Sets up a scrolling-text preview and launches a full-screen display of it. The text colour,
 * background colour and two seek bars drive the preview view mv. The colour buttons open pickers
 * whose choice comes back through LedColorPickerListener, and the show button passes everything to
 * LedShowActivity as Intent extras. Helper listener classes receive this activity plus an index
 * and reach its private handlers and colours through the static accessors.
 */
package com.dradadex.app.activity.tools;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityLedBinding;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import callback.NineGridActivityRef;
import toast.ToastUtils;

public class LedActivity extends BaseActivity<ActivityLedBinding> {
    /**
     * Starts as white text on black; the same values seed the preview, the initial picker colours
     * and the extras sent to LedShowActivity.
     */
    private int textColor = Color.WHITE;
    private int backColor = Color.BLACK;

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onShowClick(View view) {
        // Empty input shows a toast and stops here, so LedShowActivity is never started without
        // text.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            ToastUtils.makeText(context, stringDecrypt("", 27)).show();
            return;
        }
        Intent intent = new Intent(context, LedShowActivity.class);
        // The five extra keys are decoded strings that LedShowActivity reads back, and it uses its
        // own defaults for any key it cannot find.
        intent.putExtra(stringDecrypt("", 27), String.valueOf(binding.textInputEditText.getText()));
        intent.putExtra(stringDecrypt("", 27), backColor);
        intent.putExtra(stringDecrypt("", 27), textColor);
        intent.putExtra(stringDecrypt("", 27), binding.seekbar2.getProgress());
        intent.putExtra(stringDecrypt("", 27), binding.seekbar1.getProgress());
        startActivity(intent);
    }

    private void onTextColorClick(View view) {
        ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
        // Dialog type 0 opens the custom picker; with presets disabled the user cannot switch
        // tabs, and the alpha slider allows a translucent colour.
        builder.setDialogType(0);
        builder.setAllowPresets(false);
        builder.setColor(textColor);
        builder.setShowAlphaSlider(true);
        ColorPickerDialog colorPickerDialog = builder.create();
        // Selector 0 tells the shared listener that this dialog's result is the text colour.
        colorPickerDialog.setColorPickerDialogListener(new LedColorPickerListener(this, 0));
        // The decoded string is the fragment tag under which the dialog is added.
        colorPickerDialog.show(getSupportFragmentManager(), stringDecrypt("", 27));
    }

    private void onBackColorClick(View view) {
        ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
        builder.setDialogType(0);
        builder.setAllowPresets(false);
        builder.setColor(backColor);
        builder.setShowAlphaSlider(true);
        ColorPickerDialog colorPickerDialog = builder.create();
        // Selector 1 routes the picked colour to the background instead of the text.
        colorPickerDialog.setColorPickerDialogListener(new LedColorPickerListener(this, 1));
        colorPickerDialog.show(getSupportFragmentManager(), stringDecrypt("", 27));
    }

    // Decodes a hex-encoded string whose bytes are XOR-chained with the key.
    public static String stringDecrypt(String string, int key) {
        try {
            int length = string.length() / 2;
            char[] data = string.toCharArray();
            byte[] bytes = new byte[length];

            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) (("".indexOf(data[i * 2]) << 4) | "".indexOf(data[i * 2 + 1]));
            }

            // Key 27 gives 0x1b ^ 0x15 = 0x0e, which is XORed into every byte after the first.
            byte k = (byte) (key ^ 0x15);
            // Only the first byte uses the fixed constant 0x0a; each later byte chains from the
            // byte before it.
            byte temp = (byte) (bytes[0] ^ 0xa);
            bytes[0] = temp;
            for (int i = 1; i < length; i++) {
                temp = (byte) (bytes[i] ^ temp ^ k);
                bytes[i] = temp;
            }

            // A bad charset name or malformed input falls into the catch block and returns an
            // empty string.
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .titleBar(binding.toolbar)
                .statusBarColor(android.R.color.transparent)
                .navigationBarColor(R.color.md_theme_background)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f)
                .init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 27));
        binding.ctl.setSubtitle(stringDecrypt("", 27));
        // One listener class serves four views, told apart by the index passed with the activity.
        binding.toolbar.setNavigationOnClickListener(new LedClickListener(this, 0));
        binding.mv.setContent(stringDecrypt("", 27));
        binding.mv.setTextColor(textColor);
        // Text size is half the first seek bar's progress, so progress 100 gives size 50. This is
        // applied only at start-up; later changes arrive through the progress listeners below.
        binding.mv.setTextSize((binding.seekbar1.getProgress()) >> 1);
        binding.mv.setTextSpeed(binding.seekbar2.getProgress());
        binding.mv.setBackgroundColor(backColor);
        binding.textInputEditText.addTextChangedListener(new com.dradadex.app.SearchTextWatcher(this, 5));

        binding.selectColor1.setOnClickListener(new LedClickListener(this, 1));
        binding.selectColor2.setOnClickListener(new LedClickListener(this, 2));
        // Progress changes go to NineGridActivityRef with selectors 6 and 7, each holding this
        // activity.
        binding.seekbar1.setOnProgressChangeListener(new NineGridActivityRef(6, this));
        binding.seekbar2.setOnProgressChangeListener(new NineGridActivityRef(7, this));
        binding.button.setOnClickListener(new LedClickListener(this, 3));
    }

    // Accessors used by the listener classes.
    public static void handleBackClick(LedActivity ledActivity, View currentView) {
        // The static methods forward to private handlers and fields so that the separate listener
        // classes can reach them.
        ledActivity.onBackClick(currentView);
    }

    public static void handleBackColorClick(LedActivity ledActivity, View currentView) {
        ledActivity.onBackColorClick(currentView);
    }

    public static void handleShowClick(LedActivity ledActivity, View currentView) {
        ledActivity.onShowClick(currentView);
    }

    public static int getTextColor(LedActivity ledActivity) {
        return ledActivity.textColor;
    }

    public static int getBackColor(LedActivity ledActivity) {
        return ledActivity.backColor;
    }

    public static void setTextColor(LedActivity ledActivity, int textColor) {
        ledActivity.textColor = textColor;
    }

    public static void setBackColor(LedActivity ledActivity, int backColor) {
        // Only the field changes here; the preview view keeps its old colour unless the caller
        // also updates mv.
        ledActivity.backColor = backColor;
    }

    public static void handleTextColorClick(LedActivity ledActivity, View currentView) {
        ledActivity.onTextColorClick(currentView);
    }
}
