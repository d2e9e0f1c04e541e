/*
 * Lets the user pick a media file, shows its resolved path, and on save extracts its audio into a
 * timestamp-named file under an app directory in the storage root. The picked path sits in
 * binding.path, which onSaveClick checks and scanAudioFile reads as the source. Saving shows the
 * loading dialog and starts a worker thread. On success the media scanner callback reaches
 * finishExtract, which broadcasts the scanned Uri, dismisses the dialog and toasts the name.
 */
package com.dradadex.app.activity.tools;

import android.content.Intent;
import android.media.MediaScannerConnection;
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
import com.dradadex.xk.databinding.ActivityExtractAudioBinding;
import com.dradadex.xk.utils.UiHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import toast.ToastUtils;

public class ExtractAudioActivity extends BaseActivity<ActivityExtractAudioBinding> {
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // 33 = UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.titleBar(binding.toolbar);
        statusBarConfig.statusBarColor(android.R.color.transparent);
        statusBarConfig.navigationBarColor(R.color.md_theme_background);
        statusBarConfig.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        statusBarConfig.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        statusBarConfig.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 71));
        binding.ctl.setSubtitle(stringDecrypt("", 71));
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        // The launcher is registered during initialization, as the AndroidX result API requires
        // before the activity starts, and the button1 lambda reuses this one launcher on every
        // click.
        ActivityResultLauncher<String> file = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onFilePicked);
        binding.button1.setOnClickListener(view -> launchPicker(file, view));
        binding.button2.setOnClickListener(this::onSaveClick);
    }
    private void onBackClick(View view) {
        onBackPressed();
    }
    /**
     * GetContent delivers null when the picker is cancelled, so nothing changes then. Otherwise
     * the resolved path becomes the source that scanAudioFile later extracts from.
     */
    private void onFilePicked(Uri uri) {
        if (uri != null) {
            ApiService.hideKeyboard(binding.getRoot());
            binding.card.setVisibility(View.VISIBLE);
            String path = FileUtils.getPathFromUri(context, uri);
            binding.path.setText(path);
        }
    }
    /**
     * Static, so it only touches the launcher passed in; the argument handed to GetContent is the
     * MIME filter for the picker.
     */
    private static void launchPicker(ActivityResultLauncher<String> pickFileLauncher, View view) {
        pickFileLauncher.launch(stringDecrypt("", 71));
    }
    private void showSaveToast(String name) {
        String str = stringDecrypt("", 71) + context.getString(R.string.app_name) + stringDecrypt("", 71).concat(name);
        ToastUtils.makeSuccessText(context, str).show();
    }
    /**
     * Runs in the media scanner callback, off the main thread, so only the toast is posted back
     * with runOnUiThread; the broadcast Intent carries the Uri returned by the scan as its data.
     */
    private void finishExtract(String binaryPath, String outputDir, Uri renamed) {
        Intent intent = new Intent(stringDecrypt("", 71));
        intent.setData(renamed);
        context.sendBroadcast(intent);
        UiHelper.loadingDialog.dismiss();
        runOnUiThread(() -> showSaveToast(binaryPath));
    }
    /**
     * Runs on the worker thread started by onSaveClick; the target directory is built from the
     * same expression as the one onSaveClick creates, so it already exists here.
     */
    private void scanAudioFile(String binaryPath) {
        String audioName = stringDecrypt("", 71) + context.getString(R.string.app_name) + stringDecrypt("", 71);
        String target = FileUtils.getStorageRoot().concat(audioName).concat(binaryPath);
        try {
            if (FileUtils.extractAudio(binding.path.getText().toString(), target)){
                MediaScannerConnection.scanFile(context, new String[]{target}, null, (path, uri) -> finishExtract(binaryPath, path, uri));
            } else {
                // A false result and an IOException both close the loading dialog without any
                // toast.
                UiHelper.loadingDialog.dismiss();
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            UiHelper.loadingDialog.dismiss();
        }
    }
    private void onSaveClick(View view) {
        // An empty path means nothing has been picked yet, so no dialog or thread is started.
        if (TextUtils.isEmpty(binding.path.getText())){
            ToastUtils.makeText(context, stringDecrypt("", 71)).show();
            return;
        }
        UiHelper.showLoadingDialog(context);
        String formated = new SimpleDateFormat(stringDecrypt("", 71)).format(new Date());
        String storagePath = FileUtils.getStorageRoot().concat(stringDecrypt("", 71) + context.getString(R.string.app_name) + stringDecrypt("", 71));
        if (!FileUtils.fileExists(storagePath)){
            FileUtils.makeDirs(storagePath);
        }
        String name = stringDecrypt("", 71) + formated + stringDecrypt("", 71);
        new Thread(() -> scanAudioFile(name)).start();
    }
    /**
     * Turns pairs of characters into bytes, undoes a chained XOR and builds a String in the named
     * charset. Any exception is printed and the initial empty result returned, for example when
     * input shorter than two characters leaves charResult empty.
     */
    public static String stringDecrypt(String str1, int str2) {
        String result = "";
        try {
            int strLen = str1.length() / 2;
            char[] charArray = str1.toCharArray();
            byte[] charResult = new byte[strLen];

            for (int i = 0; i < strLen; i++) {
                int index = i * 2;
                // High and low nibbles come from each character's position in the lookup string; a
                // character that is missing gives -1, which sets at least the high nibble of the
                // byte. An odd last character is dropped because strLen rounds down.
                int temp = (("".indexOf(charArray[index]) << 4) | "".indexOf(charArray[index + 1]));
                charResult[i] = (byte) temp;
            }
            // With str2 = 71 the key is 71 ^ 0x9 = 78.
            byte key = (byte) (str2 ^ 0x9);
            byte temp = (byte) (charResult[0] ^ 0xC); // 异或解密
            charResult[0] = temp;
            for (int i = 1; i < charResult.length; i++) {
                // Each byte also folds in the previously decoded byte, so the loop must run in
                // order, and one changed input byte alters every byte after it.
                temp = (byte) (temp ^ charResult[i] ^ key);
                charResult[i] = temp;
            }
            result = new String(charResult, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Static forwarders to the private instance methods of the same name.
     */
    public static void onFilePicked(ExtractAudioActivity activity, Uri uri) { activity.onFilePicked(uri); }

    public static void finishExtract(ExtractAudioActivity activity, String binaryPath, String outputDir, Uri renamed) { activity.finishExtract(binaryPath, outputDir, renamed); }

    public static void showSaveToast(ExtractAudioActivity activity, String name) { activity.showSaveToast(name); }

    public static void scanAudioFile(ExtractAudioActivity activity, String binaryPath) { activity.scanAudioFile(binaryPath); }
}
