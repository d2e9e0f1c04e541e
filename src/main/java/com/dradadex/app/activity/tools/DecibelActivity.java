/*
 * Shows a live sound level on a dial while the screen is in the foreground. On resume it checks
 * two permissions. If they are granted, it recreates a file under the recorder's directory, starts
 * an AudioRecorder into it and begins a main-thread polling loop. Otherwise it shows a dialog that
 * either requests the permissions or closes the screen. Each poll reads the recorder's peak
 * amplitude, converts it to decibels and reposts itself every 100 ms. Pause and destroy both
 * cancel pending polls, stop the recorder and delete its output file.
 */
package com.dradadex.app.activity.tools;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityDecibelBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import permission.DialogBuilder;
import recorder.AudioRecorder;
import recorder.RecordConfig;
import toast.ToastUtils;

public class DecibelActivity extends BaseActivity<ActivityDecibelBinding> {
    /**
     * Delay in milliseconds between polls, so the dial updates about ten times a second.
     */
    private static final int refreshTime = 100;
    /**
     * Code that marks poll messages; it is used both to post them and to cancel them with
     * removeMessages.
     */
    private static final int msgWhat = 4097;
    private AudioRecorder mRecorder;
    private Handler mHandler;
    /**
     * Last amplitude above 1, which is reused when a reading is too low. The start value gives 20
     * * log10(10000) = 80 dB until a real reading arrives.
     */
    private float volume = 10000;

    // Decodes an encoded string: two characters per byte, then a rolling XOR with the key.
    public static String stringDecrypt(String encryptedHex, int key) {
        try {
            // Integer division drops a trailing odd character, so 7 characters decode to 3 bytes.
            int len = encryptedHex.length() / 2;
            char[] hexChars = encryptedHex.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                bytes[i] = (byte) (("".indexOf(hexChars[index]) << 4)
                        | ("".indexOf(hexChars[index + 1])));
            }
            // The int key is mixed with a fixed mask and narrowed to one byte; the first byte uses
            // its own mask instead of the key.
            byte byteKey = (byte) (key ^ 0x8);
            bytes[0] = (byte) (bytes[0] ^ 0x23);
            for (int i = 1; i < len; i++) {
                // Each byte is XORed with the already decoded byte before it, so decoding must run
                // in order from index 0.
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ byteKey);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any failure during decoding is logged and turned into an empty result instead of an
            // exception.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar config = ImmersionBar.with(this);
        config.titleBar(binding.toolbar);
        config.statusBarColor(android.R.color.transparent);
        config.navigationBarColor(R.color.md_theme_background);
        // 33 == Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL
        config.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        config.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        // ImmersionBar applies the settings collected above only when init is called.
        config.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 116));
        binding.ctl.setSubtitle(stringDecrypt("", 116));
        // 设置返回按钮的点击事件
        binding.toolbar.setNavigationOnClickListener(listener -> {
            onNavigationClick(listener);
        });
        // initView runs first so the dial reads 0. initData builds mHandler and mRecorder, which
        // onResume, onPause and onDestroy all dereference.
        initView();
        initData();

    }
    public void initData() {
        mRecorder = new AudioRecorder();
        mRecorder.isRecording = false;

        // The handler is bound to the main looper so handleMessage can update the dial. Each
        // message posts the next one, so the loop runs until removeMessages cancels it.
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == msgWhat) {
                    float maxAmplitude = mRecorder.getMaxAmplitude();
                    // Readings of 0 or 1 keep the previous volume, which avoids log10(0) and a
                    // negative level.
                    if (maxAmplitude > 1) {
                        volume = maxAmplitude;
                    }
                    // An amplitude of 1000 gives 20 * 3 = 60 dB, and 32767 gives about 90.3, which
                    // the int cast turns into 90.
                    float decibel = 20 * (float) Math.log10(volume);
                    binding.compassServant.setPointerDecibel((int) decibel);
                    mHandler.sendEmptyMessageDelayed(msgWhat, refreshTime);
                }
            }
        };
    }

    public void initView() {
        // The dial's own callback needs no handling here.
        binding.compassServant.setServantListener(degree -> {
        });
        binding.compassServant.setPointerDecibel(0);
    }

    private void startListenAudio() {
        // Only the first poll is posted here; handleMessage schedules every later one.
        mHandler.sendEmptyMessageDelayed(msgWhat, refreshTime);
    }

    @Override
    public void onDestroy() {
        // Pending polls are cancelled before the recorder stops, so no poll reads a stopped
        // recorder.
        mHandler.removeMessages(msgWhat);
        mRecorder.stop();
        if (mRecorder.outputFile != null) {
            mRecorder.outputFile.delete();
            // Clearing the reference means a later onDestroy after onPause skips the delete.
            mRecorder.outputFile = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same teardown as onDestroy runs here, so each resume starts from a stopped recorder
        // with no output file.
        mHandler.removeMessages(msgWhat);
        mRecorder.stop();
        if (mRecorder.outputFile != null) {
            mRecorder.outputFile.delete();
            mRecorder.outputFile = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume with permissions granted starts a new recording; without them, the
        // permission dialog is shown instead.
        if (checkPermission()) {
            String fileName = stringDecrypt("", 116);
            String recordDir = RecordConfig.directory;
            File file = new File(recordDir + fileName);
            // An old file is deleted and recreated so each session starts empty. A createNewFile
            // failure is only logged, and startRecord still runs.
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            startRecord(file);
        } else {
            getPermission();
        }
    }

    private boolean checkPermission() {
        List<String> permissions = new ArrayList<>();

        permissions.add(stringDecrypt("", 116));
        permissions.add(stringDecrypt("", 116));

        return DialogBuilder.isGranted(this, permissions);
    }

    private void getPermission() {
        // The buttons get null listeners here; onDialogShow attaches the real handlers, which
        // dismiss the dialog themselves.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 116)
                , null).setNegativeButton(stringDecrypt("", 116)
                , null).create();
        dialog.setTitle(stringDecrypt("", 116)
        );
        dialog.setMessage(stringDecrypt("", 116)
        );
        // Buttons exist only once the dialog is shown, so their listeners are attached from the
        // show callback.
        dialog.setOnShowListener(this::onDialogShow);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is divided before it is multiplied, so 1085 px gives 108 * 9 = 972 px, about
        // 90% of the screen.
        params.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        WindowHelper.applyAttributes(dialog, params, R.style.MyDialogScale);
    }

    private void callPermissionResult(List<String> permissions, boolean result) {
        // The outcome is only reported as a toast; this method does not start recording.
        if (result) {
            ToastUtils.success(DecibelActivity.this.context,
                    stringDecrypt("", 116)
            ).show();
        } else {
            ToastUtils.error(DecibelActivity.this.context,
                    stringDecrypt("", 116)
            ).show();
        }
    }

    private void onDialogShow(DialogInterface dialogInterface) {
        // The cast assumes the AlertDialog built in getPermission.
        AlertDialog alertDialog1 = (AlertDialog) dialogInterface;
        Button positiveButton = alertDialog1.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alertDialog1.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setOnClickListener(onDialogPositiveButtonClick -> {
            onSettingsClick(alertDialog1, onDialogPositiveButtonClick);
        });
        negativeButton.setOnClickListener(onDialogNegativeButtonClick -> {
            onCancelClick(alertDialog1, onDialogNegativeButtonClick);
        });
    }

    private void onSettingsClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        // Requests two permissions through DialogBuilder and passes the combined result to
        // callPermissionResult.
        DialogBuilder builder = new DialogBuilder(DecibelActivity.this.context);
        builder.permission(stringDecrypt("", 116));
        builder.permission(stringDecrypt("", 116));
        builder.request((permissions, allGranted) ->
                callPermissionResult(permissions, allGranted));
    }

    private void onCancelClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        // Cancel finishes the activity, so the screen closes without recording.
        finish();
    }

    public void startRecord(File file) {
        try {
            mRecorder.outputFile = file;
            // Polling starts only when start returns true. A false result or an exception shows an
            // error toast instead.
            if (mRecorder.start()) {
                startListenAudio();
            } else {
                ToastUtils.error(this.context,
                        stringDecrypt("", 116)
                ).show();
            }
        } catch (Exception e) {
            ToastUtils.error(this.context,
                    stringDecrypt("", 116)
            ).show();
            e.printStackTrace();
        }
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Static forwarders let code outside the class call the private handlers on a given instance.
     */
    public static void onGranted(DecibelActivity activity, List<String> permissions, boolean allGranted) {
        activity.callPermissionResult(permissions, allGranted);
    }

    public static void onNavigationClick(DecibelActivity activity, View view) {
        activity.onNavigationClick(view);
    }

    public static void onSettingsClick(DecibelActivity activity, AlertDialog dialog, View view) { activity.onSettingsClick(dialog, view); }
    public static void onCancelClick(DecibelActivity activity, AlertDialog dialog, View view) { activity.onCancelClick(dialog, view); }
    public static void onDialogShow(DecibelActivity activity, AlertDialog dialog, DialogInterface dialogInterface) { activity.onDialogShow(dialogInterface); }
}
