/*
 * Lets the user choose an image, previews it, and on request compresses it on a background thread,
 * then shows the output file and its path. The picker's result reaches zoomImg through the
 * callback registered in initActivity, which stores the Uri in image. onCompressClick reads that
 * field, so pressing compress before a successful pick only shows a prompt. The compressor is the
 * payload of a NotificationDispatcher built for this activity, cast to PictureCompressor.
 */
package com.dradadex.app.activity.tools;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.FileUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.music.notification.NotificationDispatcher;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityPictureCompressBinding;
import com.dradadex.xk.utils.UiHelper;
import toast.ToastUtils;

import java.io.File;

/**
 * 图片压缩
 */
public class PictureCompressActivity extends BaseActivity<ActivityPictureCompressBinding> {

    private ActivityResultLauncher<String> picker;
    /**
     * Uri of the last successful pick. It stays null until zoomImg gets a non-null result.
     */
    private Uri image;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .titleBar(binding.toolbar)
                .statusBarColor(android.R.color.transparent)
                .navigationBarColor(R.color.md_theme_background)
                .statusBarDarkFont(!(getResources().getConfiguration().uiMode == 33), 0.2f)
                .navigationBarDarkIcon((getResources().getConfiguration().uiMode != 33), 0.2f)
                .init();
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Must be registered during initialisation, before the activity starts, for the launcher
        // to work.
        picker = registerForActivityResult(new ActivityResultContracts.GetContent(), new ToolCallbackDispatcher(1, this));
        binding.button1.setOnClickListener(new PictureCompressClickListener(this, 0));
        binding.button2.setOnClickListener(new PictureCompressClickListener(this, 1));
    }

    public static void onSelectClick(PictureCompressActivity activity, View view) {
        activity.picker.launch("image/*");
    }

    // 选中的图片显示出来，压缩时用它
    public static void zoomImg(PictureCompressActivity activity, Uri uri) {
        // A cancelled pick passes null and keeps the earlier image and preview.
        if (uri != null) {
            activity.image = uri;
            activity.binding.card.setVisibility(View.VISIBLE);
            activity.binding.img.setImageURI(uri);
        }
    }

    // 按默认的 720x960、JPEG 80 压缩到缓存目录，显示结果
    public static void onCompressClick(PictureCompressActivity activity, View view) {
        if (activity.image == null) {
            ToastUtils.makeText(activity, activity.getString(R.string.pick_picture)).show();
            return;
        }
        // The dialog stays up until the UI-thread block below dismisses it through
        // UiHelper.loadingDialog.
        UiHelper.showLoadingDialog(activity);
        // The path is resolved on the UI thread before the worker starts; only compression runs
        // off it.
        File source = new File(FileUtils.getPathFromUri(activity.context, activity.image));
        new Thread(() -> {
            File out = ((PictureCompressor) new NotificationDispatcher(activity).payload).compress(source);
            // The dialog and image view are touched only on the UI thread, after compress has
            // returned out.
            activity.runOnUiThread(() -> {
                UiHelper.loadingDialog.dismiss();
                activity.binding.img.setImageURI(Uri.fromFile(out));
                ToastUtils.makeText(activity, out.getPath()).show();
            });
        }).start();
    }
}
