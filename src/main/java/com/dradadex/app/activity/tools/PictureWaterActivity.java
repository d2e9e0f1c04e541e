/*
 * Lets the user pick an image, stamp a text watermark on it and write the result to storage. A
 * successfully decoded pick becomes a mutable copy in the bitmap field, and setWater is the redraw
 * step: it rebuilds a WatermarkConfig from the text field, suffix toggle, colour field and three
 * seek bars, runs a WatermarkRenderer and shows its result in the image view. onGenerateClick
 * shows a loading dialog and starts a worker thread. onSaveClick saves whatever bitmap the image
 * view currently shows and runs the media scanner, and onSaveFinished broadcasts the image Uri and
 * closes that dialog. Listener objects in other classes reach the private handlers through the
 * public static forwarders at the end of the class.
 */
package com.dradadex.app.activity.tools;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityPictureWaterBinding;
import com.dradadex.music.notification.MusicPlayerManager;
import com.dradadex.music.notification.NotificationDispatcher;
import com.dradadex.xk.utils.UiHelper;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.dradadex.jzrjk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import callback.NineGridActivityRef;
import toast.ToastUtils;

public class PictureWaterActivity extends BaseActivity<ActivityPictureWaterBinding> {
    /**
     * Source image: a mutable ARGB_8888 copy of the last successfully decoded pick. It is null
     * until then, which onGenerateClick checks before doing any work.
     */
    private Bitmap bitmap = null;
    private String string = "";
    /**
     * Watermark colour as a packed ARGB int, where -1 is opaque white. It seeds the colour picker
     * and every rebuilt config, and is changed from outside through accessSetSyys.
     */
    private int syys = -1;
    /**
     * Config built by the most recent setWater call; each redraw replaces it with a new object
     * instead of editing it.
     */
    private watermark.WatermarkConfig watermarkText;
    /**
     * Save completion: broadcasts an intent carrying imageUri, closes the shared loading dialog,
     * then hands str to a runnable posted on the UI thread. str2 is not read here.
     */
    private void onSaveFinished(String str, String str2, Uri imageUri) {
        Intent intent = new Intent(stringDecrypt("", 117));
        intent.setData(imageUri);
        context.sendBroadcast(intent);
        UiHelper.loadingDialog.dismiss();
        runOnUiThread(new androidx.constraintlayout.motion.widget.ResultRunnableDispatcher(24, this, str));
    }
    private void showSaveResult(String str) {
        // The toast shows a fixed prefix plus the part of str that substringBetween finds after
        // the storage root, so the user sees a path relative to that root.
        ToastUtils.makeText(context, stringDecrypt("", 117) + UiHelper.substringBetween(str, com.bumptech.glide.FileUtils.getStorageRoot(), "")).show();
    }
    private static void onPickClick(ActivityResultLauncher pickLauncher, View view) {
        // Opens the system content picker through the GetContent launcher registered in
        // initActivity; GetContent delivers null if nothing is chosen.
        pickLauncher.launch(stringDecrypt("", 117));
    }
    private void onGenerateClick(View view) {
        // With no picked image this only shows an error toast; no dialog is shown and no thread is
        // started.
        if (this.bitmap == null) {
            ToastUtils.error(this, stringDecrypt("", 117)).show();
        } else {
            // The loading dialog goes up before the worker thread starts; the shown code dismisses
            // it in onSaveFinished or in the failure branch of onSaveClick.
            UiHelper.showLoadingDialog(context);
            new Thread(new androidx.constraintlayout.helper.widget.DeferredRunnableDispatcher(19, this)).start();
        }
    }
    @Override
    public void initActivity(Bundle savedInstanceState) {
        com.gyf.immersionbar.ImmersionBar statusBar = com.gyf.immersionbar.ImmersionBar.with(this);
        statusBar.titleBar(binding.toolbar);
        statusBar.statusBarColor(android.R.color.transparent);
        statusBar.navigationBarColor(R.color.md_theme_background);
        // Dark status-bar text and navigation icons are used unless uiMode is exactly 33, which is
        // normal UI type with night mode on; any other mix of mode bits counts as light.
        statusBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        statusBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        statusBar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 117));
        binding.ctl.setSubtitle(stringDecrypt("", 117));
        binding.toolbar.setNavigationOnClickListener(new PictureWaterClickListener(this, 0));
        // registerForActivityResult must be called before the activity is started, so the picker
        // launcher is created here once and passed into the button listener rather than registered
        // on click.
        ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), new ToolCallbackDispatcher(7, this));
        binding.button1.setOnClickListener(new GameRefreshCallback(launcher, 11));
        binding.button2.setOnClickListener(new PictureWaterClickListener(this, 1));
        binding.selectColor.setOnClickListener(new PictureWaterClickListener(this, 2));
        binding.toggle.addOnButtonCheckedListener(new ToggleCheckListener(this, 2));
        binding.textInputEditText.addTextChangedListener(new com.dradadex.app.SearchTextWatcher(this, 10));
        // setWater reads these back: seekbar1 becomes the watermark alpha, seekbar2 its vertical
        // offset and seekbar3 its text size.
        binding.seekbar1.setOnProgressChangeListener(new MusicPlayerManager(9, this));
        binding.seekbar2.setOnProgressChangeListener(new NotificationDispatcher(9, this));
        binding.seekbar3.setOnProgressChangeListener(new NineGridActivityRef(9, this));
    }
    private void onColorClick(View view) {
        ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
        // Seeded with syys so the picker reopens on the last colour; there is no alpha slider, and
        // setWater takes alpha from seekbar1 instead.
        builder.setDialogType(0);
        builder.setShowAlphaSlider(false);
        builder.setColor(this.syys);
        builder.setAllowPresets(true);
        ColorPickerDialog dialog = builder.create();
        dialog.setColorPickerDialogListener(new ColorPickerListener(this, 2));
        dialog.show(getSupportFragmentManager(), stringDecrypt("", 117));
    }

    /**
     * The parameters are ignored and any check-state change redraws. MaterialButtonToggleGroup
     * reports each button whose state changes, so moving from one button to another can redraw
     * twice.
     */
    private void onToggleChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        setWater();
    }

    private void onImagePicked(Uri uri) {
        // A cancelled pick leaves the image, field and panel unchanged.
        if (uri == null) {
            return;
        }
        com.dradadex.app.ApiService.hideKeyboard(binding.getRoot());
        binding.constraint.setVisibility(View.VISIBLE);
        // The Uri is resolved to a file path and decoded from disk. If decoding yields null, the
        // old bitmap and preview stay, although the panel has already been made visible.
        String path = com.bumptech.glide.FileUtils.getPathFromUri(context, uri);
        Bitmap picked = BitmapFactory.decodeFile(path);
        if (picked == null) {
            return;
        }
        // decodeFile normally returns an immutable bitmap; this mutable ARGB_8888 copy is what the
        // renderer receives as source, buffer and result.
        this.bitmap = picked.copy(Bitmap.Config.ARGB_8888, true);
        binding.img.setImageBitmap(this.bitmap);
        setWater();
    }
    private void onSaveClick() {
        String filePath = UiHelper.saveBitmap(((BitmapDrawable) binding.img.getDrawable()).getBitmap(), stringDecrypt("", 117) + context.getString(R.string.app_name) + stringDecrypt("", 117), stringDecrypt("", 117) + new SimpleDateFormat(stringDecrypt("", 117)).format(new Date()) + stringDecrypt("", 117));
        if (filePath != null) {
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new com.dradadex.app.MediaScanListener(this, filePath, 8));
        } else {
            UiHelper.loadingDialog.dismiss();
        }
    }

    private void setWater() {
        // Empty text flags the input field and shows the plain source bitmap, so clearing the
        // field removes the watermark from the preview instead of keeping the old one.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            binding.textInputLayout.setError(stringDecrypt("", 117));
            binding.textInputLayout.setErrorEnabled(true);
            binding.img.setImageBitmap(this.bitmap);
            return;
        }
        // The toggle picks the suffix: b1 uses the text as typed, and b2 and b3 each append their
        // own constant. With no button checked, string keeps its previous value, which starts
        // empty.
        if (binding.toggle.getCheckedButtonId() == R.id.b1) {
            this.string = String.valueOf(binding.textInputEditText.getText());
        } else if (binding.toggle.getCheckedButtonId() == R.id.b2) {
            this.string = binding.textInputEditText.getText() + stringDecrypt("", 117);
        } else if (binding.toggle.getCheckedButtonId() == R.id.b3) {
            this.string = binding.textInputEditText.getText() + stringDecrypt("", 117);
        }
        List customs = new ArrayList();
        watermark.WatermarkOffset offset = new watermark.WatermarkOffset();
        // The defaults set next (offset 0, size 50, alpha 20, opaque black) are overwritten a few
        // lines later by the colour field and the seek bars, so only the fill style stays fixed.
        offset.offsetY = 0.0d;
        this.watermarkText = new watermark.WatermarkConfig();
        this.watermarkText.size = 50;
        this.watermarkText.alpha = 20.0d;
        this.watermarkText.color = -16777216;
        this.watermarkText.style = Paint.Style.FILL;
        this.watermarkText.offset = offset;
        this.watermarkText.text = this.string;
        this.watermarkText.color = this.syys;
        this.watermarkText.size = binding.seekbar3.getProgress();
        // Example: seekbar1 at 60, seekbar2 at 120 and seekbar3 at 40 give alpha 60.0, offsetY
        // 120.0 and size 40; the values are copied without scaling.
        offset.offsetY = (double) binding.seekbar2.getProgress();
        this.watermarkText.alpha = (double) binding.seekbar1.getProgress();
        List presets = new ArrayList();
        render.WatermarkRenderer renderer = new render.WatermarkRenderer();
        // source, buffer and result all start as the same bitmap object; the image view later
        // shows whatever result holds after addWatermark.
        renderer.activity = this;
        renderer.source = this.bitmap;
        renderer.config = this.watermarkText;
        renderer.buffer = this.bitmap;
        renderer.result = this.bitmap;
        // Only null entries are tolerated in this list
        for (Object element : presets) {
            if (element != null) {
                throw new ClassCastException();
            }
        }
        // Applies the config built above; the image view then takes the renderer's result.
        renderer.addWatermark((watermark.WatermarkConfig) renderer.config);
        for (Object element : customs) {
            renderer.addWatermark((watermark.WatermarkConfig) element);
        }
        binding.img.setImageBitmap((Bitmap) renderer.result);
    }

    // Decodes an obfuscated string constant
    public static String stringDecrypt(String encoded, int key) {
        // Reads the input as character pairs, each pair forming one byte from two 4-bit digits.
        // The first byte is XORed with a fixed mask, and each later byte with the previous decoded
        // byte and a key-derived mask, so every output byte depends on all before it. Any
        // exception, including empty input where result[0] does not exist, is printed and an empty
        // string returned.
        try {
            int len = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                int h = "".indexOf(chars[2 * i]) << 4 | "".indexOf(chars[2 * i + 1]);
                result[i] = (byte) h;
            }

            byte k = (byte) (key ^ 0x1c);
            result[0] = (byte) (result[0] ^ 0x52);
            for (int j = 1; j < len; j++) {
                result[j] = (byte) (result[j - 1] ^ result[j] ^ k);
            }
            return new String(result, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    // Static entry points used by the shared listener classes
    public static void accessSetSyys(PictureWaterActivity activity, int syys) {
        // Only stores the colour; the preview changes on the next setWater call.
        activity.syys = syys;
    }

    public static void accessImagePicked(PictureWaterActivity activity, Uri uri) {
        activity.onImagePicked(uri);
    }

    public static void accessBackClick(PictureWaterActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void accessSave(PictureWaterActivity activity) {
        activity.onSaveClick();
    }

    public static void accessSaveFinished(PictureWaterActivity activity, String str, String str2, Uri imageUri) {
        activity.onSaveFinished(str, str2, imageUri);
    }

    public static void accessShowSaveResult(PictureWaterActivity activity, String str) {
        activity.showSaveResult(str);
    }

    public static void accessColorClick(PictureWaterActivity activity, View view) {
        activity.onColorClick(view);
    }

    public static void accessToggleChecked(PictureWaterActivity activity, MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        activity.onToggleChecked(group, checkedId, isChecked);
    }

    public static void accessSetWater(PictureWaterActivity activity) {
        activity.setWater();
    }

    public static void accessPickClick(ActivityResultLauncher pickLauncher, View view) {
        onPickClick(pickLauncher, view);
    }

    public static void accessGenerateClick(PictureWaterActivity activity, View view) {
        activity.onGenerateClick(view);
    }

    /**
     * A second set of forwarders mirrors the access* methods, each calling the same private
     * member. runDelayed calls onSaveClick and encodeRuntimeMemberForMigration calls
     * onImagePicked.
     */
    public static void encodeRuntimeMemberForMigration(PictureWaterActivity activity, Uri uri) { activity.onImagePicked(uri); }
    public static void onBackClick(PictureWaterActivity activity, View view) { activity.onBackClick(view); }
    public static void onColorClick(PictureWaterActivity activity, View view) { activity.onColorClick(view); }
    public static void onGenerateClick(PictureWaterActivity activity, View view) { activity.onGenerateClick(view); }
    public static void onSaveFinished(PictureWaterActivity activity, String str, String str2, Uri imageUri) { activity.onSaveFinished(str, str2, imageUri); }
    public static void onToggleChecked(PictureWaterActivity activity, MaterialButtonToggleGroup group, int checkedId, boolean isChecked) { activity.onToggleChecked(group, checkedId, isChecked); }
    public static void refreshWatermark(PictureWaterActivity activity) { activity.setWater(); }
    public static void runDelayed(PictureWaterActivity activity) { activity.onSaveClick(); }
    public static void showSaveResult(PictureWaterActivity activity, String str) { activity.showSaveResult(str); }
}
