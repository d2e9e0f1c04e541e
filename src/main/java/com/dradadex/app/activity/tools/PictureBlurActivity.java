/*
 * Lets the user pick an image, shows it blurred, and saves the blurred result. initActivity wires
 * up the toolbar, a GetContent picker, a save button and a seek bar. A picked image is decoded
 * into the bitmap field. Both the picker callback and the seek-bar listener then pass that field
 * to Blurry, using the seek bar's progress as the radius, and Blurry draws into binding.img
 * asynchronously. Saving writes the bitmap currently shown in binding.img on a worker thread, then
 * waits for the media scanner to index the file before dismissing the dialog and showing a toast.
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
import com.dradadex.xk.databinding.ActivityPictureBlurBinding;
import com.dradadex.xk.utils.UiHelper;
import jp.wasabeef.blurry.Blurry;
import toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片模糊
 */
public class PictureBlurActivity extends BaseActivity<ActivityPictureBlurBinding> {

    /**
     * 显示当前图片
     */
    private Bitmap bitmap = null;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // The bar settings only take effect when init() runs, so every setter call must come
        // before it. The dark-font and dark-icon flags both follow the same uiMode comparison.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.titleBar(binding.toolbar);
        bar.statusBarColor(android.R.color.transparent);
        bar.navigationBarColor(R.color.md_theme_background);
        bar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        bar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        bar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 40));
        binding.ctl.setSubtitle(stringDecrypt("", 40));
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);

        // The launcher is registered here, during activity setup, because
        // registerForActivityResult must be called before the activity reaches the STARTED state.
        ActivityResultLauncher<String> imagePicker = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onImagePicked);
        binding.button1.setOnClickListener(view -> onPickClick(imagePicker, view));
        binding.button2.setOnClickListener(this::onSaveClick);
        // Each change blurs again from the unblurred bitmap field rather than from the shown
        // image, so moving the slider never stacks blur on blur. The guard ignores the slider
        // until a pick has made the card visible and decoded successfully.
        binding.seekbar.setOnProgressChangeListener(seekBar -> {
            if (binding.card.getVisibility() == View.VISIBLE && bitmap != null) {
                ApiService.hideKeyboard(binding.getRoot());
                View v = new View(PictureBlurActivity.this);
                v.setTag("");
                Blurry.Composer options = Blurry.with(PictureBlurActivity.this);
                options.radius(25);
                options.radius(seekBar.getProgress());
                Blurry.BitmapComposer simpleBlur = options.async().from(bitmap);
                simpleBlur.into(binding.img);
            }
        });
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    /**
     * GetContent delivers null when the user backs out, so nothing changes in that case.
     */
    private void onImagePicked(Uri first) {
        if (first != null) {
            //显示蒙版
            ApiService.hideKeyboard(binding.getRoot());
            binding.card.setVisibility(View.VISIBLE);
            //得到目标路径
            String path = FileUtils.getPathFromUri(context, first);
            Bitmap picked = BitmapFactory.decodeFile(path);
            if (picked == null) {
                return;
            }
            // A mutable ARGB_8888 copy is kept as the source for every later re-blur. Only this
            // field is reused, never the blurred output.
            bitmap = picked.copy(Bitmap.Config.ARGB_8888, true);
            View v = new View(PictureBlurActivity.this);
            v.setTag("");
            Blurry.Composer options = Blurry.with(PictureBlurActivity.this);
            options.radius(25);
            options.radius(binding.seekbar.getProgress());
            Blurry.BitmapComposer simpleBlur = options.async().from(bitmap);
            simpleBlur.into(binding.img);
        }
    }

    private static void onPickClick(ActivityResultLauncher<String> launcher, View v) {
        // For GetContent, the launch argument is the content-type filter given to the system
        // picker.
        launcher.launch(stringDecrypt("", 40));
    }

    /**
     * 显示保存成功的提示
     */
    private void showSavedMessage(String filePath) {
        // The toast text ends with the part of the saved path that UiHelper.substringBetween cuts
        // out relative to FileUtils.getStorageRoot().
        ToastUtils.success(context, stringDecrypt("", 40) + UiHelper.substringBetween(filePath, FileUtils.getStorageRoot(), "")).show();
    }

    /**
     * 媒体库更新完成
     */
    private void onScanCompleted(String path, String name, Uri uri) {
        // The path parameter holds the saved file path passed in by onSaveClick, while name holds
        // the scanner's own path. The scanned file's Uri is broadcast before the dialog closes.
        Intent intent = new Intent(stringDecrypt("", 40));
        intent.setData(uri);
        context.sendBroadcast(intent);
        UiHelper.loadingDialog.dismiss();
        runOnUiThread(() -> showSavedMessage(path));
    }

    private void onSaveClick(View v) {
        // Saving needs both a picked image and a BitmapDrawable in binding.img. The pixels written
        // are that drawable's bitmap, which is what is on screen, not the unblurred field.
        if (bitmap == null || !(binding.img.getDrawable() instanceof BitmapDrawable)) {
            ToastUtils.warning(this, stringDecrypt("", 40)).show();
            return;
        }
        UiHelper.showLoadingDialog(this);
        // The file write and scan run off the main thread, so the loading dialog stays responsive
        // while the work happens.
        new Thread(() -> {
            // 保存处理后的图像
            BitmapDrawable drawable = (BitmapDrawable) binding.img.getDrawable();
            Bitmap originalBitmap = drawable.getBitmap();
            // The folder name includes the app name, and the file name includes the current time
            // formatted by SimpleDateFormat. A null result means the write failed.
            String picPath = UiHelper.saveBitmap(originalBitmap, stringDecrypt("", 40) + context.getString(R.string.app_name) + stringDecrypt("", 40), stringDecrypt("", 40) + new SimpleDateFormat(stringDecrypt("", 40)).format(new Date()) + stringDecrypt("", 40));
            if (picPath != null) {
                String[] paths = new String[]{picPath};
                // The lambda passes picPath first, so the toast shows the path that was written
                // even if the scanner reports a different one.
                MediaScannerConnection.scanFile(context, paths, null, (path, uri) -> onScanCompleted(picPath, path, uri));
            } else {
                //关闭等待的对话框
                UiHelper.loadingDialog.dismiss();
            }
        }).start();

    }

    /**
     * Decodes a hex-like string. Each pair of characters becomes one byte: the first character's
     * position in the lookup string is shifted left by 4 and ORed with the second's. If the length
     * is odd, the last character is ignored.
     */
    public static String stringDecrypt(String hexValue, int xorKey) {
        try {
            // 1. 将16进制字符串转换为字节数组
            int len = hexValue.length() / 2;
            final char[] hexChars = hexValue.toCharArray();
            final byte[] encryptedBytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                int b = "".indexOf(hexChars[index]) << 4;
                b = b | "".indexOf(hexChars[index + 1]);
                encryptedBytes[i] = (byte) b;
            }

            // 2. 解密数据 (异或运算)
            final byte base = (byte) (xorKey ^ 42);
            // Only the first byte is XORed with 71. Each later byte is XORed with the previous
            // decoded byte and with base (xorKey ^ 42, which is 2 for 40). For example, the bytes
            // 0x48, 0x05 give 0x48^0x47 = 0x0F, then 0x0F^0x05^0x02 = 0x08.
            byte prev = (byte) ((byte) (encryptedBytes[0] ^ (byte) 71));
            encryptedBytes[0] = prev;
            for (int i = 1; i < len; i += 1) {
                prev = (byte) (prev ^ encryptedBytes[i] ^ base);
                encryptedBytes[i] = prev;
            }
            // 3. 将字节数组转为字符串
            return new String(encryptedBytes, "");

        } catch (Exception e) {

            // Any exception is printed and then swallowed, so callers always get a non-null string
            // back.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * These static forwarders let other code call the private instance members by passing the
     * activity in explicitly.
     */
    public static Bitmap getBitmap2(PictureBlurActivity activity) { return activity.bitmap; }
    public static void onImagePicked(PictureBlurActivity activity, Uri uri) { activity.onImagePicked(uri); }
    public static void onScanCompleted(PictureBlurActivity activity, String path, String name, Uri uri) { activity.onScanCompleted(path, name, uri); }
    public static void showSavedMessage(PictureBlurActivity activity, String filePath) { activity.showSavedMessage(filePath); }
    public static void onNavigationClick(PictureBlurActivity activity, View v) { activity.onNavigationClick(v); }
    public static void onSaveClick(PictureBlurActivity activity, View v) { activity.onSaveClick(v); }
}
