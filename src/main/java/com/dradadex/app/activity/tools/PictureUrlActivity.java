/*
 * Lets the user pick a local image, shows its file path, and uploads that file when the second
 * button is pressed; a third button copies the text of binding.textview to the clipboard.
 * initActivity wires the toolbar and buttons, and a picked Uri feeds onImagePicked.
 * downloadPicture reads back the path that onImagePicked wrote, so an upload needs a prior pick.
 * The request comes from HttpClient.fileBuilder with a single file entry, and its call is handed
 * to UploadCallback.
 */
package com.dradadex.app.activity.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.FileUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.ApiService;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityPictureUrlBinding;
import com.dradadex.xk.utils.UiHelper;

import java.io.File;
import java.util.ArrayList;

import network.HttpClient;
import toast.ToastUtils;
import upload.UploadMapEntry;
import upload.UploadMapTask;

public class PictureUrlActivity extends BaseActivity<ActivityPictureUrlBinding> {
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
        binding.ctl.setTitle(stringDecrypt("", 110));
        binding.ctl.setSubtitle(stringDecrypt("", 110));
        binding.toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        // Registered in initActivity before the activity starts; a cancelled pick delivers a null
        // Uri, which onImagePicked ignores.
        ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> onImagePicked(uri));
        binding.button1.setOnClickListener(v -> launcher.launch(stringDecrypt("", 110)));
        binding.button2.setOnClickListener(v -> downloadPicture(v));
        binding.copy.setOnClickListener(v -> copyUrl(v));
    }

    private void onImagePicked(Uri uri) {
        if (uri != null) {
            ApiService.hideKeyboard(binding.getRoot());
            binding.card.setVisibility(View.VISIBLE);
            // The path text is the only state kept between picking and uploading.
            binding.path.setText(FileUtils.getPathFromUri(context, uri));
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void downloadPicture(View view) {
        // An empty path means nothing was picked yet, so a warning is shown and neither the
        // loading dialog nor a request is started.
        if (TextUtils.isEmpty(binding.path.getText())) {
            ToastUtils.warning(this, stringDecrypt("", 110)).show();
            return;
        }
        UiHelper.showLoadingDialog(this);
        UploadMapTask requestBuilder = HttpClient.fileBuilder();
        requestBuilder.credentials = stringDecrypt("", 110);
        String mediaType = stringDecrypt("", 110);
        // The entry's file name and File both come from the same path text; for a path like
        // /sdcard/a/b.jpg the name is b.jpg.
        String fileName = new File(String.valueOf(binding.path.getText())).getName();
        File file = new File(String.valueOf(binding.path.getText()));
        // The entry is appended to the builder's items list before build(), so the built request
        // includes it; each press adds one file.
        ArrayList itemList = requestBuilder.items;
        UploadMapEntry entry = new UploadMapEntry();
        entry.mediaType = mediaType;
        entry.fileName = fileName;
        entry.file = file;
        itemList.add(entry);
        // The call is handed to UploadCallback with the value 6 and this activity.
        requestBuilder.build().newCall(new UploadCallback(6, this));
    }

    private void copyUrl(View view) {
        // Copies whatever binding.textview currently shows, even when empty, then confirms with a
        // toast.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(stringDecrypt("", 110));
        clipboardManager.setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 110), String.valueOf(binding.textview.getText())));
        ToastUtils.makeText(this, stringDecrypt("", 110)).show();
    }

    // Decodes a hex string and undoes the chained XOR applied to its bytes.
    public static String stringDecrypt(String encryptedString, int key) {
        final String codeTab = "";
        try {
            int len = encryptedString.length() / 2;

            char[] cs = encryptedString.toCharArray();

            byte[] bs = new byte[len];

            // Each pair of input characters becomes one byte from two four-bit codeTab indices,
            // high half first; an odd trailing character is dropped by halving len.
            for (int i = 0; i < len; i++) {
                bs[i] = (byte) (codeTab.indexOf(cs[2 * i]) << 4 | codeTab.indexOf(cs[2 * i + 1]));
            }

            // With key 110, xorKey is 0x6e ^ 0x3f = 0x51; the first byte uses a fixed mask instead
            // of the chain.
            byte xorKey = (byte) (key ^ 0x3f);
            byte prev = (byte) (bs[0] ^ 0x60);
            bs[0] = prev;

            // Same chaining as in PictureSketchActivity with different constants: decoded[j] =
            // decoded[j-1] ^ raw[j] ^ xorKey, so decoding must go front to back.
            for (int j = 1; j < len; j++) {
                byte current = (byte) (prev ^ bs[j] ^ xorKey);
                bs[j] = current;
                prev = current;
            }

            return new String(bs, "");
        } catch (Exception e) {
            // Any exception is logged and an empty string is returned instead of propagating.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Forwarders exposing the private handlers to static callers that hold an activity reference.
     */
    public static void focusDetectionEntryAppend(PictureUrlActivity activity, Uri uri) { activity.onImagePicked(uri); }
    public static void handleBackClick(PictureUrlActivity activity, View view) { activity.onBackClick(view); }
    public static void downloadPicture(PictureUrlActivity activity, View view) { activity.downloadPicture(view); }
    public static void copyUrl(PictureUrlActivity activity, View view) { activity.copyUrl(view); }
}
