/*
 * Lets the user pick an image, converts it to greyscale and saves the result. The picker result
 * goes to loadImage, which decodes the file behind the URI, converts it with convertGreyImg, and
 * both stores the result in bitmap and shows it. The convert button needs bitmap to be set and
 * then saves on a worker thread. Saving writes the shown image, has the media scanner index it,
 * broadcasts the URI, dismisses the loading dialog and toasts the path on the UI thread.
 */
package com.dradadex.app.activity.tools;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.FileUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.ApiService;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityPictureGreyBinding;
import com.dradadex.xk.utils.UiHelper;
import toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 黑白图生成
 */
public class PictureGreyActivity extends BaseActivity<ActivityPictureGreyBinding> {

    /**
     * Greyscale result of the last successful pick; it stays null until then, which the convert
     * button checks.
     */
    private Bitmap bitmap = null;

    /**
     * 转换为黑白图
     * 原理：按红、绿、蓝分量的加权和计算每个像素的灰度值。
     */
    public static Bitmap convertGreyImg(Bitmap img) {
        int width = img.getWidth(); //获取位图的宽
        int height = img.getHeight(); //获取位图的高

        // One int per pixel in row-major order, so pixel (x, y) sits at index width * y + x.
        int[] pixels = new int[width * height]; //通过位图的大小创建像素点数组

        img.getPixels(pixels, 0, width, 0, 0, width, height);
        // Every output pixel is made fully opaque, so any transparency in the source is lost.
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];

                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                // The weights add up to 1.0, so grey stays within 0 to 255. For example, red 200,
                // green 100 and blue 50 give 60 + 59 + 5.5 = 124.5, which truncates to 124.
                grey = (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11);
                // The same grey value is written to the red, green and blue channels.
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        // The result is a new bitmap, and the input bitmap's pixels are left unchanged.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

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
        binding.ctl.setTitle(stringDecrypt("", 77));
        binding.ctl.setSubtitle(stringDecrypt("", 77));
        binding.toolbar.setNavigationOnClickListener(v -> onBackClick());
        // registerForActivityResult must be called before the activity reaches the started state,
        // so it is done during initialisation rather than on click.
        ActivityResultLauncher<String> getContent = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> this.loadImage(uri));
        binding.button1.setOnClickListener(view -> openImagePicker(getContent, view));
        binding.button2.setOnClickListener(view -> onConvertClick(view));
    }

    private void onBackClick() {
        onBackPressed();
    }

    /**
     * GetContent delivers null when the user cancels, and nothing changes in that case.
     */
    private void loadImage(Uri image) {
        if (image != null) {
            ApiService.hideKeyboard(binding.getRoot());
            // The card is shown before decoding, so it stays visible even when decoding fails.
            binding.card.setVisibility(View.VISIBLE);
            // decodeFile returns null for a missing path or data it cannot decode, which leaves
            // the previous bitmap in place.
            Bitmap picked = BitmapFactory.decodeFile(FileUtils.getPathFromUri(context, image));
            if (picked == null) {
                return;
            }
            // The conversion receives a mutable ARGB_8888 copy instead of the decoded bitmap
            // itself.
            bitmap = convertGreyImg(picked.copy(Bitmap.Config.ARGB_8888, true));
            binding.img.setImageBitmap(bitmap);
        }
    }

    private static void openImagePicker(ActivityResultLauncher<String> getContent, View view) {
        // The argument is the MIME type filter passed to the system content picker.
        getContent.launch(stringDecrypt("", 77));
    }

    private void onConvertClick(View view) {
        // This guard prevents saving before any image has been converted.
        if (this.bitmap == null) {
            ToastUtils.makeText(this, stringDecrypt("", 77)).show();
            return;
        }
        // 显示加载框
        UiHelper.showLoadingDialog(this);
        // Saving runs off the UI thread, while the loading dialog shown just before covers the
        // wait.
        new Thread((Runnable) () -> {
            saveImage();
        }).start();
    }

    private void saveImage() {
        // Saves the drawable the view shows, which is the greyscale bitmap set by loadImage.
        BitmapDrawable bitmapDrawable1 = (BitmapDrawable) binding.img.getDrawable();
        String path = UiHelper.saveBitmap(bitmapDrawable1.getBitmap(), stringDecrypt("", 77) + context.getString(R.string.app_name) + stringDecrypt("", 77), stringDecrypt("", 77) + new SimpleDateFormat(stringDecrypt("", 77)).format(new Date()) + stringDecrypt("", 77));
        // A null path means the save failed, so only the loading dialog is closed.
        if (path != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, (scannedPath, uri) -> onImageSaved(path, scannedPath, uri)); // 通知系统刷新图片
        } else {
            UiHelper.loadingDialog.dismiss();
        }
    }

    /**
     * Runs in the scanner callback, off the UI thread, so the toast is posted to the UI thread.
     */
    private void onImageSaved(String path, String name, Uri imageUri) {
        Intent mediaScanIntent = new Intent(stringDecrypt("", 77));
        mediaScanIntent.setData(imageUri);
        context.sendBroadcast(mediaScanIntent);
        UiHelper.loadingDialog.dismiss();
        runOnUiThread(() -> showSavePath(path));
    }

    private void showSavePath(String path) {
        // The toast shows the saved path with the storage root prefix removed.
        ToastUtils.makeText(context, stringDecrypt("", 77) + UiHelper.substringBetween(path, FileUtils.getStorageRoot(), "")).show();
    }

    /**
     * 字符串解密
     *
     * @param encryptedString     加密后字符串
     * @param salt                加密干扰值
     */
    public static String stringDecrypt(String encryptedString, int salt) {
        // Any exception is printed and turns into an empty-string result.
        try {
            int length = encryptedString.length() / 2;
            char[] charArray = encryptedString.toCharArray();
            byte[] bytes = new byte[length];
            String str = "";
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                bytes[i] = (byte) ((str.indexOf(charArray[i2]) << 4) | str.indexOf(charArray[i2 + 1]));
            }
            // Same scheme as in the solid-colour activity, but with different constants for the
            // key and the first byte.
            byte key = (byte) (salt ^ 0x38);
            byte b_ = (byte) (bytes[0] ^ 0x59);
            bytes[0] = b_;
            // Each decoded byte feeds into the next one through the running XOR.
            for (int len = 1; len < length; len++) {
                b_ = (byte) (b_ ^ bytes[len] ^ key);
                bytes[len] = b_;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Static forwarders to the private methods, each taking the activity as its first argument.
     */
    public static void extractImageDeckRecord(PictureGreyActivity activity, Uri uri) { activity.loadImage(uri); }
    public static void onImageSaved(PictureGreyActivity activity, String path, String name, Uri imageUri) { activity.onImageSaved(path, name, imageUri); }
    public static void runDelayed(PictureGreyActivity activity) { activity.saveImage(); }
    public static void showSavePath(PictureGreyActivity activity, String path) { activity.showSavePath(path); }
    public static void onBackClick(PictureGreyActivity activity, View view) { activity.onBackClick(); }
    public static void onConvertClick(PictureGreyActivity activity, View view) { activity.onConvertClick(view); }
}
