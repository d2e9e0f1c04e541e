/*
 * Holds two user-picked images, a cover in tp1 and a hidden one in tp2, and starts an
 * ImageProcessThread to combine them while a progress bar shows. Each slot has its own picker and
 * callback; the callback decodes the file into a mutable ARGB_8888 copy and displays it. The
 * processing flag blocks a second start, and it changes only through the static setters.
 * refreshView hides the progress bar. Switching the tp1 background between white and black is how
 * the combined result is viewed.
 */
package com.dradadex.app.activity.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.FileUtils;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityPictureHideBinding;
import com.dradadex.xk.utils.UiHelper;

/**
 * 图片隐藏：把第二张图藏进第一张图里（白底显示第一张，黑底显示第二张）
 */
public class PictureHideActivity extends BaseActivity<ActivityPictureHideBinding> {

    /**
     * While true, onHideClick ignores clicks. Only setProcessing and setBusy write it.
     */
    private boolean processing = false;
    /**
     * Current background of tp1: false means white, true means black.
     */
    private boolean dark = false;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Each slot has its own launcher and callback, so a result cannot land in the other image
        // view.
        ActivityResultLauncher<String> cover = registerForActivityResult(new ActivityResultContracts.GetContent(), new PictureHideResultCallback(this, 0));
        ActivityResultLauncher<String> hidden = registerForActivityResult(new ActivityResultContracts.GetContent(), new PictureHideResultCallback(this, 1));
        binding.tp1.setOnClickListener(v -> cover.launch("image/*"));
        binding.tp2.setOnClickListener(v -> hidden.launch("image/*"));
        binding.button1.setOnClickListener(new PictureHideClickListener(this, 0));
        binding.button2.setOnClickListener(new PictureHideClickListener(this, 1));
    }

    private Bitmap readImage(Uri uri) {
        Bitmap decoded = BitmapFactory.decodeFile(FileUtils.getPathFromUri(context, uri));
        // decodeFile returns an immutable bitmap. The ARGB_8888 mutable copy has four bytes per
        // pixel with alpha, so its pixels can be edited. A failed decode passes through as null.
        return decoded == null ? null : decoded.copy(Bitmap.Config.ARGB_8888, true);
    }

    private void onHideClick(View view) {
        // Both views must already hold bitmaps, meaning both picks succeeded. Until then, or while
        // a run is going, the click does nothing.
        if (processing || !(binding.tp1.getDrawable() instanceof BitmapDrawable) || !(binding.tp2.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        // Reset before showing, so a previous run's progress is not displayed.
        binding.progressBar.setProgress(0);
        binding.progressBar.setVisibility(View.VISIBLE);
        new ImageProcessThread(this).start();
    }

    // 切换第一张图的底色，黑底时可看到藏在图里的第二张图
    private void onRevealClick(View view) {
        dark = !dark;
        binding.tp1.setBackgroundColor(dark ? Color.BLACK : Color.WHITE);
    }

    public static void onHideClick(PictureHideActivity activity, View view) { activity.onHideClick(view); }
    public static void onRevealClick(PictureHideActivity activity, View view) { activity.onRevealClick(view); }
    /**
     * A null Uri or an undecodable file leaves the current cover in place; the same rule holds for
     * the hidden image below.
     */
    public static void onCoverImagePicked(PictureHideActivity activity, Uri uri) { Bitmap bitmap = uri == null ? null : activity.readImage(uri); if (bitmap != null) activity.binding.tp1.setImageBitmap(bitmap); }
    public static void onHiddenImagePicked(PictureHideActivity activity, Uri uri) { Bitmap bitmap = uri == null ? null : activity.readImage(uri); if (bitmap != null) activity.binding.tp2.setImageBitmap(bitmap); }
    public static void setProcessing(PictureHideActivity activity, boolean processing) { activity.processing = processing; }
    public static void setBusy(PictureHideActivity activity, boolean busy) { activity.processing = busy; }
    public static void showLoading(PictureHideActivity activity) { UiHelper.showLoadingDialog(activity); }
    public static void refreshView(PictureHideActivity activity) { activity.binding.progressBar.setVisibility(View.GONE); }
}
