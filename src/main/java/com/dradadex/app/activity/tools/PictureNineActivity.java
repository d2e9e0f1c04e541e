/*
 * Splits a picked image into nine cells for the nine image views and saves them as PNGs under the
 * pictures folder. loadImage decodes the picked file and passes the bitmap to NineGridModel.split
 * together with the main-thread executor. bitmaps stays null until setBitmaps is called, and
 * saving is refused before then. saveImages writes each cell on an IO thread with RxJava and
 * delivers every saved file on the main thread. fileSaved collects the files in a shared list and
 * closes the loading dialog once all nine are in. Errors on either path end in showError.
 */
package com.dradadex.app.activity.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.FileUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.CallbackDispatcher;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityPictureNineBinding;
import com.dradadex.xk.utils.NineGridModel;
import com.dradadex.xk.utils.UiHelper;
import toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callback.NineGridActivityRef;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 九宫格切图：把一张图切成 3x3 九张图并保存
 */
public class PictureNineActivity extends BaseActivity<ActivityPictureNineBinding> {

    /**
     * Performs the split; in initActivity its windowHelper is pointed back at this activity.
     */
    private final NineGridModel holder = new NineGridModel();
    /**
     * The nine views in fixed order, img1 to img9. Its size, nine, is the count fileSaved waits
     * for.
     */
    private List<ImageView> imageViews;
    /**
     * Cells from the last split. Null means no picture, and saveImages refuses to run.
     */
    private List<Bitmap> bitmaps = null;
    private ActivityResultLauncher<String> getContent;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // 33 = UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES
        ImmersionBar.with(this)
                .titleBar(binding.toolbar)
                .statusBarColor(android.R.color.transparent)
                .navigationBarColor(R.color.md_theme_background)
                .statusBarDarkFont(!(getResources().getConfiguration().uiMode == 33), 0.2f)
                .navigationBarDarkIcon((getResources().getConfiguration().uiMode != 33), 0.2f)
                .init();
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        holder.windowHelper = new NineGridActivityRef(0, this);
        imageViews = Arrays.asList(binding.img1, binding.img2, binding.img3, binding.img4, binding.img5,
                binding.img6, binding.img7, binding.img8, binding.img9);
        getContent = registerForActivityResult(new ActivityResultContracts.GetContent(), new PictureNineCallback(this));
        binding.button1.setOnClickListener(new PictureNineClickListener(this, 0));
        binding.button2.setOnClickListener(new PictureNineClickListener(this, 1));
    }

    private void loadImage(Uri image) {
        if (image == null) {
            return;
        }
        // Activity results arrive on the main thread, so this decode runs there; only the split is
        // handed to the model.
        Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getPathFromUri(context, image));
        if (bitmap == null) {
            return;
        }
        binding.layoutProgress.setVisibility(View.VISIBLE);
        // The main-thread executor is passed with the bitmap, so whatever the model posts to it
        // runs where views may be touched.
        holder.split(bitmap, ContextCompat.getMainExecutor(this));
    }

    // 九张图依次写入相册，每写完一张交给 onFileSaved
    @SuppressWarnings("unchecked")
    private void saveImages() {
        if (bitmaps == null) {
            ToastUtils.makeText(context, getString(R.string.pick_picture)).show();
            return;
        }
        UiHelper.showLoadingDialog(this);
        // One timestamp for the batch gives names <time>_1.png to <time>_9.png. This groups the
        // nine files and keeps them apart from earlier saves.
        String time = String.valueOf(System.currentTimeMillis());
        // Local reference, so the stream keeps the list it started with even if bitmaps is
        // replaced during the save.
        List<Bitmap> cells = bitmaps;
        // range emits indexes 0 to size-1, and map saves each cell on an IO thread. Results are
        // observed on the main executor, so the consumers can dismiss dialogs and show toasts. A
        // fresh list goes with the success consumer, so each save counts from zero.
        Observable.range(0, cells.size())
                .map(i -> new File(UiHelper.saveBitmap(cells.get(i), "/Pictures/" + getString(R.string.app_name) + "/", time + "_" + (i + 1) + ".png")))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(this)))
                .subscribe(new CallbackDispatcher(0, this, new ArrayList<String>()), new PictureNineCallback(this));
    }

    private void fileSaved(File file, ArrayList<String> parts) {
        // Completion is detected by count. When the list reaches imageViews.size() entries, which
        // is nine, the dialog closes and the toast shows the folder.
        parts.add(file.getAbsolutePath());
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null); // 通知系统刷新图片
        if (parts.size() == imageViews.size()) {
            UiHelper.loadingDialog.dismiss();
            ToastUtils.makeText(context, file.getParent()).show();
        }
    }

    private void showError(Throwable throwable) {
        throwable.printStackTrace();
        // The error may come before any dialog was shown, so the static dialog is null-checked.
        if (UiHelper.loadingDialog != null) {
            UiHelper.loadingDialog.dismiss();
        }
        // String.valueOf turns a null message into the text "null" instead of throwing.
        ToastUtils.makeText(context, String.valueOf(throwable.getMessage())).show();
    }

    public static void handleImageUri(PictureNineActivity activity, Uri uri) { activity.loadImage(uri); }
    public static void handleError(PictureNineActivity activity, Throwable throwable) { activity.showError(throwable); }
    public static void onPickClick(PictureNineActivity activity, View view) { activity.getContent.launch("image/*"); }
    public static void onSaveClick(PictureNineActivity activity, View view) { activity.saveImages(); }
    @SuppressWarnings("unchecked")
    public static void onFileSaved(PictureNineActivity activity, File file, ArrayList parts) { activity.fileSaved(file, parts); }
    public static NineGridModel getHolder(PictureNineActivity activity) { return activity.holder; }
    public static List<ImageView> getImageViews(PictureNineActivity activity) { return activity.imageViews; }
    public static List<ImageView> getResultViews(PictureNineActivity activity) { return activity.imageViews; }
    public static List<Bitmap> getBitmaps(PictureNineActivity activity) { return activity.bitmaps; }
    public static void setBitmaps(PictureNineActivity activity, List<Bitmap> bitmaps) { activity.bitmaps = bitmaps; }
}
