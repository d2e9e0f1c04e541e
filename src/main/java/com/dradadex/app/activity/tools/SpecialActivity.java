/*
 * A screen with a text transformation tool. The user types text, picks a conversion from a
 * drop-down list, and presses check to have a rewritten version shown in a result view. The result
 * can then be copied to the clipboard, or the input can be cleared. Every visible string, from
 * titles and list entries to toasts and the match and replacement strings, comes from
 * stringDecrypt at run time, so the behaviour of each conversion depends on what those calls
 * return.
 */
package com.dradadex.app.activity.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.ApiService;
import com.dradadex.xk.databinding.ActivitySpecialBinding;
import com.dradadex.xk.utils.UiHelper;

import toast.ToastUtils;

/**
 * Click listeners reach the private handlers through the public static wrappers, each passing this
 * activity instance.
 */
public class SpecialActivity extends AppCompatActivity {

    /**
     * View binding created in onCreate; every handler reads and writes views through it, so no
     * handler may run before onCreate has set it.
     */
    private ActivitySpecialBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before setContentView, because the root view it creates is
        // the layout that gets shown.
        binding = ActivitySpecialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 状态栏适配（uiMode 为 33 时即深色模式）
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // titleBar lets ImmersionBar pad the toolbar by the status bar height, so the toolbar is
        // not covered by the transparent status bar.
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.md_theme_background);
        // Dark status bar font and dark navigation icons are used whenever uiMode differs from the
        // dark value in the comment above; 0.2F is the alpha ImmersionBar applies where dark icons
        // are unsupported.
        boolean isLightTheme1 = getResources().getConfiguration().uiMode != 33;
        immersionBar.statusBarDarkFont(isLightTheme1, 0.2F);
        boolean isLightTheme2 = getResources().getConfiguration().uiMode != 33;
        immersionBar.navigationBarDarkIcon(isLightTheme2, 0.2F);
        // None of the settings above take effect until init is called, so they must all be made
        // before this line.
        immersionBar.init();

        // The toolbar becomes the action bar before the collapsing toolbar titles are set.
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 95));
        binding.ctl.setSubtitle(stringDecrypt("", 95));

        // 点击导航按钮，回到上一层界面。
        binding.toolbar.setNavigationOnClickListener(view -> onBackClick(this, view));

        // 下拉列表文本框选择数据。
        String[] comName = {
                stringDecrypt("", 95),
                stringDecrypt("", 95),
                stringDecrypt("", 95),
                stringDecrypt("", 95),
                stringDecrypt("", 95),
                stringDecrypt("", 95),
                stringDecrypt("", 95),
                stringDecrypt("", 95),
                stringDecrypt("", 95),
                stringDecrypt("", 95),
        };
        // The ten entries become the drop-down choices; handleCheckClick compares the selected
        // text against strings from the same decoder to pick a conversion.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, comName);

        // 下拉列表圆角设置 (四角均为 12dp)
        EdgeTreatment topLeftEdge = new EdgeTreatment();
        // Plain EdgeTreatment instances give straight edges, so only the corners are shaped.
        EdgeTreatment topRightEdge = new EdgeTreatment();
        EdgeTreatment bottomRightEdge = new EdgeTreatment();
        EdgeTreatment bottomLeftEdge = new EdgeTreatment();

        // 12dp is converted to pixels once and shared by all four corner sizes; on a density of
        // 2.0, for example, every corner gets a 24px radius.
        float topCornerRadius = UiHelper.dpToPx(this, 12.0F);

        CornerTreatment cornerTreatment = new RoundedCornerTreatment();
        AbsoluteCornerSize topCornerSize = new AbsoluteCornerSize(topCornerRadius);
        AbsoluteCornerSize bottomCornerSize = new AbsoluteCornerSize(topCornerRadius);
        AbsoluteCornerSize sideCornerSize = new AbsoluteCornerSize(topCornerRadius);
        AbsoluteCornerSize otherSideCornerSize = new AbsoluteCornerSize(topCornerRadius);

        // The builder is configured here but built only inside the instanceof branch below.
        ShapeAppearanceModel.Builder model = ShapeAppearanceModel.builder();
        model.setTopLeftCorner(cornerTreatment);
        model.setTopRightCorner(cornerTreatment);
        model.setBottomRightCorner(cornerTreatment);
        model.setBottomLeftCorner(cornerTreatment);
        model.setTopLeftCornerSize(topCornerSize);
        model.setTopRightCornerSize(bottomCornerSize);
        model.setBottomRightCornerSize(sideCornerSize);
        model.setBottomLeftCornerSize(otherSideCornerSize);
        model.setTopEdge(topLeftEdge);
        model.setRightEdge(topRightEdge);
        model.setBottomEdge(bottomRightEdge);
        model.setLeftEdge(bottomLeftEdge);

        // 应用到下拉列表
        Drawable background = binding.textInputEditText1.getDropDownBackground();
        // The drop-down background is restyled only when it is a MaterialShapeDrawable; any other
        // drawable keeps its default look and is left untouched.
        if (background instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) background;
            materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(this, R.color.md_theme_background));
            materialShapeDrawable.setShapeAppearanceModel(model.build());
        }

        // The adapter is attached after styling; until then the field offers no choices.
        binding.textInputEditText1.setAdapter(adapter);

        // Each button delegates to a static wrapper, which calls the matching private handler on
        // this activity.
        binding.button1.setOnClickListener(view -> onClearClick(this, view));
        binding.button2.setOnClickListener(view -> onCheckClick(this, view));
        binding.copy.setOnClickListener(view -> onCopyClick(this, view));
    }

    // 检查逻辑：多个简单的字符串替换
    private void handleCheckClick(View view) {

        // 输入内容是否为空？
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            // On empty input the method warns and returns early, so the keyboard stays open and
            // the result view keeps its previous text.
            ToastUtils.warning(this, stringDecrypt("", 95)).show();
            return;
        }
        ApiService.hideKeyboard(binding.getRoot());

        try {
            // The checks are independent ifs, not else-ifs. Each one re-reads the selected entry,
            // and any block that matches overwrites the result view, so a later match replaces an
            // earlier one. If nothing matches, the previous result stays.
            if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 95))) {
                binding.textview.setText(String.valueOf(binding.textInputEditText.getText()).replace("", stringDecrypt("", 95)));
            }
            if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 95))) {
                binding.textview.setText(String.valueOf(binding.textInputEditText.getText()).replace("", stringDecrypt("", 95)));
            }
            if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 95))) {
                binding.textview.setText(stringDecrypt("", 95).concat(String.valueOf(binding
                        .textInputEditText
                        .getText())));
            }
            if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 95))) {
                binding.textview.setText(String.valueOf(binding.textInputEditText.getText()).replace("", stringDecrypt("", 95)));
            }
            if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 95))) {
                binding.textview.setText(String.valueOf(binding.textInputEditText.getText()).replace("", stringDecrypt("", 95)));
            }
            if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 95))) {
                binding.textview.setText(String.valueOf(binding.textInputEditText.getText()).replace("", stringDecrypt("", 95)));
            }
            if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 95))) {
                binding.textview.setText(String.valueOf(binding.textInputEditText.getText()).replace("", stringDecrypt("", 95)));
            }
            if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 95))) {
                // The chained call first applies one replacement to the input, then a second
                // replacement on that output, so the order of the two steps changes the result.
                binding.textview.setText(String.valueOf(binding.textInputEditText.getText()).replace("", stringDecrypt("", 95)).replace(stringDecrypt("", 95), ""));
            }
            if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 95))) {
                binding.textview.setText(String.valueOf(binding.textInputEditText.getText()).replace("", stringDecrypt("", 95)));
            }
            if (binding.textInputEditText1.getText().toString().equals(stringDecrypt("", 95))) {
                // After the two replacements run in order, a decoded suffix is appended to the
                // end.
                binding.textview.setText(String.valueOf(binding.textInputEditText.getText()).replace("", stringDecrypt("", 95)).replace(stringDecrypt("", 95), "").concat(stringDecrypt("", 95)));
            }
        } catch (Exception e) {
            // Any exception raised during a conversion is only logged; the result view keeps
            // whatever text it had before.
            e.printStackTrace();
        }
    }

    // 清空按钮逻辑
    private void handleClearClick(View view) {
        // Only the input is cleared; the result view and the drop-down selection keep their
        // contents.
        ApiService.hideKeyboard(binding.getRoot());
        binding.textInputEditText.setText("");
    }

    // 复制按钮逻辑：把结果文本复制到剪贴板
    private void handleCopyClick(View view) {

        // The service name comes from the decoder, and the returned service is cast to
        // ClipboardManager.
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(stringDecrypt("", 95));
        // The current result text is copied as plain text with a decoded label, even if it is
        // empty.
        ClipData clip = ClipData.newPlainText(stringDecrypt("", 95), binding.textview.getText().toString());
        clipboard.setPrimaryClip(clip);
        ToastUtils.success(this, stringDecrypt("", 95)).show();
    }

    // 返回按钮逻辑
    private void handleBackClick(View view) {
        // The navigation button follows the same path as the system back action.
        onBackPressed();
    }

    // 供点击监听器调用的静态包装方法
    public static void onCheckClick(SpecialActivity activity, View view) {
        activity.handleCheckClick(view);
    }

    public static void onClearClick(SpecialActivity activity, View view) {
        activity.handleClearClick(view);
    }

    public static void onCopyClick(SpecialActivity activity, View view) {
        activity.handleCopyClick(view);
    }

    public static void onBackClick(SpecialActivity activity, View view) {
        activity.handleBackClick(view);
    }

    // 解密字符串，失败时返回空字符串
    public static String stringDecrypt(String encryptedString, int i) {
        try {
            byte[] deencbytes = new byte[encryptedString.length() / 2];
            char[] chars = encryptedString.toCharArray();
            for (int i2 = 0; i2 < deencbytes.length; i2++) {
                int j = i2 * 2;
                int n = "".indexOf(chars[j]) << 4;
                int m = "".indexOf(chars[j + 1]);
                deencbytes[i2] = (byte) (n | m);
            }
            // For i = 95 the key is 0x5F ^ 0x72 = 0x2D.
            byte key = (byte) (i ^ 0x72);
            // Only the first byte uses the fixed mask 0x52. Each later byte is XORed with the
            // already-decoded previous byte and the key. So with raw bytes b0 and b1, the output
            // is d0 = b0 ^ 0x52 and d1 = b1 ^ d0 ^ 0x2D.
            deencbytes[0] = (byte) (deencbytes[0] ^ 0x52);
            for (int i4 = 1; i4 < deencbytes.length; i4++) {
                deencbytes[i4] = (byte) (deencbytes[i4] ^ deencbytes[i4 - 1] ^ key);
            }
            // The charset is given by name; an unknown name throws and falls through to the catch,
            // which returns the empty string.
            return new String(deencbytes, "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
