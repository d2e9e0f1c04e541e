/*
 * Generates a solid-colour image whose width and height come from two sliders and whose colour
 * comes from a colour-picker dialog, then saves it when chosen from the options menu. The bitmap
 * field holds the current image. Each slider change replaces it with a new bitmap of the new size
 * filled with imageColor, while a colour pick refills the existing bitmap in place. Saving runs on
 * a worker thread that writes the image shown in the view, asks the media scanner to index the
 * file, broadcasts the scanned URI, dismisses the loading dialog and then toasts the saved path on
 * the UI thread.
 */
package com.dradadex.app.activity.tools;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.bumptech.glide.FileUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityPictureColorMakeBinding;
import com.dradadex.xk.utils.UiHelper;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 纯色图生成
 */
public class PictureColorMakeActivity extends BaseActivity<ActivityPictureColorMakeBinding> {

    /**
     * Fill colour for every bitmap created here; a slider change reads it, and a colour pick
     * replaces it.
     */
    private int imageColor = Color.BLACK; // 默认颜色为黑色
    /**
     * Bitmap shown in binding.img; it is null only until initActivity creates the first one.
     */
    private Bitmap bitmap = null;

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
        binding.ctl.setTitle(stringDecrypt("", 118));
        binding.ctl.setSubtitle(stringDecrypt("", 118));
        // Navigation arrow behaves like the system back action.
        binding.toolbar.setNavigationOnClickListener(v -> onBackClick());

        // 创建Bitmap，尺寸取自两个滑动条
        bitmap = Bitmap.createBitmap(binding.seekbar1.getProgress(), binding.seekbar2.getProgress(), Bitmap.Config.ARGB_8888);
        // eraseColor sets every pixel to imageColor, including its alpha, so a translucent pick
        // gives a translucent image.
        bitmap.eraseColor(imageColor); // 填充颜色到Bitmap

        // 将Bitmap显示在ImageView上
        binding.img.setImageBitmap(bitmap);

        binding.selectColor.setOnClickListener(view -> openColorPicker(view));

        // Bitmap.createBitmap needs both progress values to be positive, so each slider's minimum
        // must stay above zero.
        binding.seekbar1.setOnProgressChangeListener(seekBar -> {
            // A size change needs a new bitmap, because an existing bitmap's dimensions cannot
            // change.
            bitmap = Bitmap.createBitmap(seekBar.getProgress(), binding.seekbar2.getProgress(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(imageColor);
            // Setting the new bitmap drops the view's reference to the old one.
            binding.img.setImageBitmap(bitmap);
        });

        // Mirrors the first slider's listener, with this slider supplying the height.
        binding.seekbar2.setOnProgressChangeListener(seekBar -> {
            bitmap = Bitmap.createBitmap(binding.seekbar1.getProgress(), seekBar.getProgress(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(imageColor);
            binding.img.setImageBitmap(bitmap);
        });
    }

    private void onBackClick() {
        onBackPressed();
    }

    private void openColorPicker(View view) {
        ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
        // The picker starts at the current colour, shows no presets and offers an alpha slider, so
        // the saved image can carry transparency.
        builder.setDialogType(0);
        builder.setAllowPresets(false);
        builder.setColor(imageColor);
        builder.setShowAlphaSlider(true);
        final ColorPickerDialog dialog = builder.create();
        dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                imageColor = color;
                // The colour changes but the size does not, so the current bitmap is refilled
                // rather than recreated.
                bitmap.eraseColor(imageColor); // 填充颜色到Bitmap
                // Passing the same bitmap again makes the view redraw with the new pixels.
                binding.img.setImageBitmap(bitmap);
            }

            @Override
            public void onDialogDismissed(int dialogId) {
            }
        });
        // Shown through the fragment manager, so the dialog is managed as a fragment.
        dialog.show(getSupportFragmentManager(), stringDecrypt("", 118));

    }

    /**
     * 使用菜单列表中的3点菜单项。
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_news, menu);
        // The super call's return value decides whether the inflated menu is displayed.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 通过标题区分3点菜单项的不同功能。
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Menu items are matched by their displayed title rather than by id.
        if (((String) item.getTitle()).equals(stringDecrypt("", 118))) {
            // 显示加载框
            UiHelper.showLoadingDialog(context);
            // Encoding and writing the file happens on a worker thread so the UI thread is not
            // blocked; the loading dialog stays up until the save finishes or fails.
            new Thread((Runnable) () -> {
                saveImage();
            }).start();
        }

        // Returned for every item, whether or not it started a save.
        return super.onOptionsItemSelected(item);
    }

    private void saveImage() {
        // Saves whatever bitmap the view currently shows, which is the bitmap field after any
        // slider or colour change.
        BitmapDrawable bitmapDrawable1 = (BitmapDrawable) binding.img.getDrawable();
        String path = UiHelper.saveBitmap(bitmapDrawable1.getBitmap(), stringDecrypt("", 118) + context.getString(R.string.app_name) + stringDecrypt("", 118), stringDecrypt("", 118) + new SimpleDateFormat(stringDecrypt("", 118)).format(new Date()) + stringDecrypt("", 118));
        // A null path means the save failed, so only the loading dialog is closed and no toast
        // appears.
        if (path != null) {
            // The scan callback runs after indexing and passes the scanned path and URI on to
            // onImageSaved.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, (scannedPath, uri) -> onImageSaved(path, scannedPath, uri)); // 通知系统刷新图片
        } else {
            UiHelper.loadingDialog.dismiss();
        }
    }

    /**
     * Called from the scanner callback rather than the UI thread, so the toast is posted back to
     * the UI thread.
     */
    private void onImageSaved(String path, String name, Uri imageUri) {
        // The broadcast carries the URI returned by the scan.
        Intent mediaScanIntent = new Intent(stringDecrypt("", 118));
        mediaScanIntent.setData(imageUri);
        context.sendBroadcast(mediaScanIntent);
        UiHelper.loadingDialog.dismiss();
        runOnUiThread(() -> showSavePath(path));
    }

    private void showSavePath(String path) {
        // The toast shows the part of the path that follows the storage root.
        ToastUtils.makeText(context, stringDecrypt("", 118) + UiHelper.substringBetween(path, FileUtils.getStorageRoot(), "")).show();
    }

    /**
     * 字符串解密
     *
     * @param encryptedString     加密后字符串
     * @param salt                加密干扰值
     */
    public static String stringDecrypt(String encryptedString, int salt) {
        // Any exception makes the method print the stack trace and return an empty string instead
        // of throwing.
        try {
            // Every two input characters make one byte, and a trailing odd character is ignored.
            int length = encryptedString.length() / 2;
            char[] charArray = encryptedString.toCharArray();
            byte[] bytes = new byte[length];
            String str = "";
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                // Each character's position in the lookup string becomes one nibble: the first of
                // the pair is the high nibble and the second the low nibble.
                bytes[i] = (byte) ((str.indexOf(charArray[i2]) << 4) | str.indexOf(charArray[i2 + 1]));
            }
            // The per-call key comes from XOR-ing the salt with a fixed constant.
            byte key = (byte) (salt ^ 4);
            byte b_ = (byte) (bytes[0] ^ 0x53);
            bytes[0] = b_;
            // Each byte after the first is XOR-ed with the previous decoded byte and the key, so
            // an error in one byte carries into all later ones.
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
     * Static forwarders to the private fields and methods, each taking the activity as its first
     * argument.
     */
    public static void setColor(PictureColorMakeActivity activity, int value) { activity.imageColor = value; }
    public static void setBitmap(PictureColorMakeActivity activity, Bitmap value) { activity.bitmap = value; }
    public static Bitmap getBitmap(PictureColorMakeActivity activity) { return activity.bitmap; }

    public static void onImageSaved(PictureColorMakeActivity activity, String path, String name, Uri imageUri) { activity.onImageSaved(path, name, imageUri); }
    public static void runDelayed(PictureColorMakeActivity activity) { activity.saveImage(); }
    public static void showSavePath(PictureColorMakeActivity activity, String path) { activity.showSavePath(path); }
    public static void onBackClick(PictureColorMakeActivity activity, View view) { activity.onBackClick(); }
    public static void openColorPicker(PictureColorMakeActivity activity, View view) { activity.openColorPicker(view); }
}
