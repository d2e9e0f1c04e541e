/*
 * Lets the user pick an image, choose a text colour, and draw the typed text centred on a copy of
 * the image. Cancel shows the untouched original again. The decoded original is kept in bitmap and
 * never drawn on. Each apply starts from a fresh mutable copy, so repeated applies replace the
 * text instead of stacking it. The colour dialog reports back through a ColorPickerListener, and
 * setTextColor stores the value the next apply uses.
 */
package com.dradadex.app.activity.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.FileUtils;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityPictureTextBinding;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

/**
 * 图片加文字
 */
public class PictureTextActivity extends BaseActivity<ActivityPictureTextBinding> {

    /**
     * Original decoded image. It is null until a pick decodes, and apply does nothing while it is
     * null.
     */
    private Bitmap bitmap = null;
    /**
     * Opaque black by default; the ys1 swatch is painted with it at start.
     */
    private int textColor = 0xFF000000;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), new ToolCallbackDispatcher(5, this));
        binding.button1.setOnClickListener(v -> launcher.launch("image/*"));
        binding.button2.setOnClickListener(new PictureTextClickListener(this, 0));
        binding.ys1.setOnClickListener(new PictureTextClickListener(this, 1));
        binding.button3.setOnClickListener(new PictureTextClickListener(this, 2));
        binding.ys1.setBackgroundColor(textColor);
    }

    private void onImagePicked(Uri uri) {
        if (uri != null) {
            // A failed decode stores null here, so the view is cleared and apply becomes a no-op.
            bitmap = BitmapFactory.decodeFile(FileUtils.getPathFromUri(context, uri));
            binding.img.setImageBitmap(bitmap);
        }
    }

    // 在图片中央写上输入的文字
    private void onApplyClick(View view) {
        if (bitmap == null) {
            return;
        }
        // Drawing on a copy keeps the original intact for cancel and for later applies.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        // The text size is a tenth of the width; for example, a 1080 px wide image gets 108 px
        // text.
        paint.setTextSize(result.getWidth() / 10f);
        paint.setTextAlign(Paint.Align.CENTER);
        // With CENTER alignment, x is the middle of the text. y is its baseline, so the glyphs sit
        // just above the vertical centre.
        new Canvas(result).drawText(String.valueOf(binding.editText.getText()), result.getWidth() / 2f, result.getHeight() / 2f, paint);
        binding.img.setImageBitmap(result);
    }

    private void onPickColorClick(View view) {
        // The dialog opens on the colour now in use.
        ColorPickerDialog dialog = ColorPickerDialog.newBuilder().setColor(textColor).create();
        dialog.setColorPickerDialogListener(new ColorPickerListener(this, 1));
        dialog.show(getSupportFragmentManager(), "color");
    }

    // 撤销文字，显示原图
    private void onCancelClick(View view) {
        // Shows the kept original; the drawn copy is not stored anywhere, so the text cannot be
        // brought back.
        binding.img.setImageBitmap(bitmap);
    }

    public static void collectPatchedLayoutNodes(PictureTextActivity activity, Uri uri) { activity.onImagePicked(uri); }
    public static void setTextColor(PictureTextActivity activity, int color) { activity.textColor = color; }
    public static void onApplyClick(PictureTextActivity activity, View view) { activity.onApplyClick(view); }
    public static void onPickColorClick(PictureTextActivity activity, View view) { activity.onPickColorClick(view); }
    public static void onCancelClick(PictureTextActivity activity, View view) { activity.onCancelClick(view); }
}
