/*
 * Lets the user pick an image, shows it with a sketch filter applied at display time, and saves
 * the displayed result to shared storage. initActivity wires the toolbar and two buttons. A picked
 * Uri flows into onImagePicked, which keeps an editable copy in the bitmap field and hands it to
 * Glide. The save button runs saveBitmapToGallery on a worker thread behind a loading dialog, and
 * the media scan callback closes the dialog and posts the toast back to the UI thread. The static
 * helpers forward to the private methods so code holding an instance can call them.
 */
package com.dradadex.app.activity.tools;

import android.content.Intent;
import android.content.res.Configuration;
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
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.ApiService;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityPictureSketchBinding;
import com.dradadex.xk.utils.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import toast.ToastUtils;
import app.gpu.SketchFilterTransformation;

public class PictureSketchActivity extends BaseActivity<ActivityPictureSketchBinding> {
    /**
     * Editable copy of the last successfully decoded pick; it stays null until then, and
     * saveSketch refuses to save while it is null.
     */
    private Bitmap bitmap = null;

    @Override
    public void initActivity(Bundle bundle) {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.titleBar(binding.toolbar);
        bar.statusBarColor(android.R.color.transparent);
        bar.navigationBarColor(R.color.md_theme_background);
        // Dark bar content unless the UI mode is exactly "normal device, night mode"
        bar.statusBarDarkFont(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL), 0.2F);
        bar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL), 0.2F);
        bar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 18));
        binding.ctl.setSubtitle(stringDecrypt("", 18));
        binding.toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        // Registered in initActivity so the launcher exists before any click; a cancelled pick
        // delivers a null Uri, which onImagePicked ignores.
        ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> onImagePicked(uri));
        binding.button1.setOnClickListener(v -> launcher.launch(stringDecrypt("", 18)));
        binding.button2.setOnClickListener(v -> saveSketch(v));
    }

    private void onImagePicked(Uri uri) {
        if (uri != null) {
            ApiService.hideKeyboard(binding.getRoot());
            // The card is shown before decoding, so a file that fails to decode leaves the card
            // visible with whatever it showed before.
            binding.card.setVisibility(View.VISIBLE);
            Bitmap picked = BitmapFactory.decodeFile(FileUtils.getPathFromUri(context, uri));
            if (picked == null) {
                return;
            }
            // Copying to ARGB_8888 with mutable set to true gives an editable bitmap for the
            // field. The field holds the unfiltered image, and the filter is applied only to what
            // Glide puts into the view.
            bitmap = picked.copy(Bitmap.Config.ARGB_8888, true);
            // Disk caching is off so each pick is filtered afresh; the transformed bitmap becomes
            // the ImageView drawable that saving later reads.
            Glide.get(this).getRequestManagerRetriever()
                    .get(this)
                    .asBitmap()
                    .load(bitmap)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .apply(new RequestOptions().transform(new SketchFilterTransformation()))
                    .into(binding.img);
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void saveSketch(View view) {
        // Both checks are needed: the field proves a pick succeeded, and the drawable type check
        // guards the cast in saveBitmapToGallery, which saves the filtered drawable rather than
        // the field.
        if (bitmap == null || !(binding.img.getDrawable() instanceof BitmapDrawable)) {
            ToastUtils.warning(this, stringDecrypt("", 18)).show();
            return;
        }
        UiHelper.showLoadingDialog(this);
        // Saving runs off the UI thread; both outcomes in saveBitmapToGallery dismiss the loading
        // dialog shown just above.
        new Thread(() -> saveBitmapToGallery()).start();
    }
    private void saveBitmapToGallery() {
        String path = UiHelper.saveBitmap(
                ((BitmapDrawable) binding.img.getDrawable()).getBitmap(),
                stringDecrypt("", 18) + context.getString(R.string.app_name) + stringDecrypt("", 18),
                stringDecrypt("", 18) + new SimpleDateFormat(stringDecrypt("", 18)).format(new Date()) + stringDecrypt("", 18)
        );
        // A null path means saving failed, so the dialog is closed but no toast is shown.
        if (path != null) {
            // The scan callback may run off the main thread, so the toast is posted through
            // runOnUiThread.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, (_path, _uri) -> {
                Intent mediaScanIntent = new Intent(stringDecrypt("", 18));
                mediaScanIntent.setData(_uri);
                context.sendBroadcast(mediaScanIntent);
                UiHelper.loadingDialog.dismiss();
                runOnUiThread(() -> showSavedToast(path));
            });
        } else {
            UiHelper.loadingDialog.dismiss();
        }
    }

    private void showSavedToast(String imagePath) {
        // Shows the saved path with the part up to the storage root cut out by substringBetween.
        ToastUtils.makeText(context, stringDecrypt("", 18) + UiHelper.substringBetween(imagePath, FileUtils.getStorageRoot(), "")).show();
    }

    // Decodes a hex string and undoes the chained XOR applied to its bytes.
    public static String stringDecrypt(String encryptedString, int key) {
        final String codeTab = "";
        try {
            // Two input characters make one byte, so len is half the input length and an odd
            // trailing character is dropped.
            int len = encryptedString.length() / 2;

            char[] cs = encryptedString.toCharArray();

            byte[] bs = new byte[len];

            for (int i = 0; i < len; i++) {
                // Each character's index in codeTab supplies four bits, and the first character of
                // a pair gives the high half.
                bs[i] = (byte) (codeTab.indexOf(cs[2 * i]) << 4 | codeTab.indexOf(cs[2 * i + 1]));
            }

            // With key 18, xorKey is 0x12 ^ 0x6f = 0x7d.
            byte xorKey = (byte) (key ^ 0x6f);
            byte prev = (byte) (bs[0] ^ 0x07);
            bs[0] = prev;

            // Each byte is unmasked with the previous decoded byte and xorKey, decoded[j] =
            // decoded[j-1] ^ raw[j] ^ xorKey, so bytes must be decoded front to back.
            for (int j = 1; j < len; j++) {
                byte current = (byte) (prev ^ bs[j] ^ xorKey);
                bs[j] = current;
                prev = current;
            }

            return new String(bs, "");
        } catch (Exception e) {
            // Any exception during decoding is logged and yields an empty string instead of
            // propagating.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Static forwarders for callers holding an activity reference; runDelayed performs the save on
     * whatever thread calls it.
     */
    public static void runDelayed(PictureSketchActivity activity) { activity.saveBitmapToGallery(); }

    public static void setupDownArrowClick(PictureSketchActivity activity, Uri uri) { activity.onImagePicked(uri); }
    public static void showSavedToast(PictureSketchActivity activity, String imagePath) { activity.showSavedToast(imagePath); }
    public static void handleBackClick(PictureSketchActivity activity, View view) { activity.onBackClick(view); }
    public static void saveSketch(PictureSketchActivity activity, View view) { activity.saveSketch(view); }

    /**
     * Repeats the scan callback's steps from saveBitmapToGallery: broadcast the scanned Uri, close
     * the dialog, then post the toast to the UI thread.
     */
    public static void onImageSaved(PictureSketchActivity activity, String path, String scanned, Uri uri) {
        Intent mediaScanIntent = new Intent(stringDecrypt("", 18));
        mediaScanIntent.setData(uri);
        activity.context.sendBroadcast(mediaScanIntent);
        UiHelper.loadingDialog.dismiss();
        activity.runOnUiThread(() -> activity.showSavedToast(path));
    }
}
