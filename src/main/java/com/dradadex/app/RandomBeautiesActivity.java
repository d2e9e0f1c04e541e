/*
 * An Android screen that plays a video fetched from a selectable API endpoint. It also offers
 * download, share and copy actions for the current video URL. initActivity styles the bars and
 * toolbar, takes the first entry of StartActivity.random_beauties_api as the endpoint, wires the
 * video player and buttons, then calls getVideo. getVideo sends the request asynchronously to
 * ResultCallback, while url is only written through setUrl. Each menu pick of an API index updates
 * both api and position and refetches. All visible text and keys go through stringDecrypt.
 */
package com.dradadex.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.bumptech.glide.FileUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityRandomBeautiesBinding;
import com.dradadex.xk.utils.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import http.RequestBuilder2;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;

public class RandomBeautiesActivity extends BaseActivity<ActivityRandomBeautiesBinding> {
    private int position = 0;
    private String api;
    private String url;
    private StandardVideoController controller;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.toolbar);
        // Dark status-bar font and navigation icons are used unless uiMode equals 33 exactly, with
        // 0.2f passed as the fallback alpha.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.init();

        binding.toolbar.setTitle(stringDecrypt("", 57));
        binding.toolbar.setSubtitle(stringDecrypt("", 57));
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        binding.toolbar.setNavigationOnClickListener(v -> goBack(v));

        //获取列表第一个API
        try {
            // If random_beauties_api is empty, the exception is caught and printed, and api keeps
            // its previous value, null on first launch.
            api = String.valueOf(StartActivity.random_beauties_api.get(0).get(stringDecrypt("", 57)));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        binding.videoview.setPlayerFactory(ExoMediaPlayerFactory.create());
        // The controller gets completion, error and prepare overlays before it is attached to the
        // video view.
        controller = new StandardVideoController(this);
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new ErrorView(this));
        controller.addControlComponent(new PrepareView(this));
        binding.videoview.setVideoController(controller);

        binding.button1.setOnClickListener(v -> refreshVideo(v));
        binding.button2.setOnClickListener(v -> onSaveClick(v));

        getVideo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0 and 1 are the values onOptionsItemSelected tests to open the API picker or
        // the download list.
        menu.add(0, 0, 0, stringDecrypt("", 57)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 1, 0, stringDecrypt("", 57)).setIcon(R.drawable.twotone_file_download_24).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == 0) {
            // Builds one label per configured API, in list order, so a checked index in the dialog
            // maps straight back to the same list entry.
            String[] array = new String[StartActivity.random_beauties_api.size()];
            for (int i = 0; i < StartActivity.random_beauties_api.size(); i++) {
                array[i] = String .valueOf(StartActivity.random_beauties_api.get(i).get(stringDecrypt("", 57)));
            }
            // The single-choice list preselects position, the last confirmed index, and has no
            // item listener, so nothing changes until the positive button runs chooseApi.
            AlertDialog getMenu = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(stringDecrypt("", 57), (dialog, which) -> chooseApi(dialog, which))
                    .setNegativeButton(stringDecrypt("", 57), null)
                    .setSingleChoiceItems(array, position, null)
                    .create();
            getMenu.setTitle(stringDecrypt("", 57));
            getMenu.show();
        }
        if (item.getItemId() == 1) {
            startActivity(new Intent(RandomBeautiesActivity.this, DownActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.videoview.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pause and resume mirror the activity lifecycle, and release on destroy frees the player.
        binding.videoview.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.videoview.release();
    }

    private void getVideo() {
        // When UiHelper reports a VPN interface, the method returns before releasing the player,
        // so no request is made and the current video keeps playing.
        if (UiHelper.hasVpnInterface()) {
            return;
        }
        // Releasing first stops any previous playback before a new result arrives, and the loading
        // dialog is shown until the callback runs.
        binding.videoview.release();
        UiHelper.showLoadingDialog(context);
        RequestBuilder2 builder = new RequestBuilder2();
        builder.url = api;
        // The request carries the platform WebView default user agent as a header value.
        builder.addHeader(stringDecrypt("", 57), WebSettings.getDefaultUserAgent(context));
        builder.build().enqueue(new ResultCallback(RandomBeautiesActivity.this, 2));
    }

    private void goBack(View v) {
        RandomBeautiesActivity.this.onBackPressed();
    }

    private void refreshVideo(View v) {
        getVideo();
    }

    private void onSaveClick(View v) {
        saveVideo();
    }

    private void chooseApi(DialogInterface dialog, int which) {
        // Reads the checked row from the dialog list, and -1 means nothing is checked, in which
        // case api, position and the video stay unchanged.
        int selectedItemPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        if (selectedItemPosition != -1) {
            api = String.valueOf(StartActivity.random_beauties_api.get(selectedItemPosition).get(stringDecrypt("", 57)));
            position = selectedItemPosition;
            Toast.makeText(this,
                    stringDecrypt("", 57),
                    Toast.LENGTH_SHORT).show();
            getVideo();
        }
    }

    /**
     * Queues an Aria download of the current url, skipping permission and existing-path checks.
     * The target path is the storage root, app name and a timestamp formatted with a decoded
     * pattern, joined by decoded separators, and the download list opens afterwards.
     */
    private void downloadVideo(AlertDialog dlg, View v){
        dlg.dismiss();
        Aria.download(context)
                .load(url)
                .ignoreCheckPermissions()
                .ignoreFilePathOccupy()
                .setExtendField(stringDecrypt("", 57))
                .setFilePath(FileUtils.getStorageRoot() +
                        stringDecrypt("", 57) +
                        getString(R.string.app_name) +
                        stringDecrypt("", 57) +
                        new SimpleDateFormat(stringDecrypt("", 57)).format(new Date()) +
                        stringDecrypt("", 57))
                .create();
        startActivity(new Intent(RandomBeautiesActivity.this, DownActivity.class));
    }

    private void shareVideo(AlertDialog dlg, View v){
        dlg.dismiss();
        // Parses url into the intent data and uses a decoded string as the action.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(stringDecrypt("", 57));
        intent.setData(uri);
        startActivity(intent);
    }

    private void copyToClipboard(AlertDialog dlg, View v){
        dlg.dismiss();
        // The system service name and clip label are decoded strings, and the clip text is the
        // current url.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(stringDecrypt("", 57));
        ClipData clip = ClipData.newPlainText(stringDecrypt("", 57),
                url);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context,
                stringDecrypt("", 57),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Buttons exist only once the dialog is shown, so listeners are attached here. They replace
     * the builder's null handlers, which is why each action dismisses the dialog itself.
     */
    private void onDialogShow(AlertDialog dlg, DialogInterface dlgif){
        View button1 = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
        View button2 = dlg.getButton(AlertDialog.BUTTON_NEGATIVE);
        View button3 = dlg.getButton(AlertDialog.BUTTON_NEUTRAL);
        button1.setOnClickListener(v -> downloadVideo(dlg, v));
        button2.setOnClickListener(v -> shareVideo(dlg, v));
        button3.setOnClickListener(v -> copyToClipboard(dlg, v));
    }

    /**
     * The three buttons are created with null listeners and get their real handlers in
     * onDialogShow.
     */
    private void saveVideo() {
        AlertDialog saveDlg = new MaterialAlertDialogBuilder(this)
                .setPositiveButton(stringDecrypt("", 57), null)
                .setNegativeButton(stringDecrypt("", 57), null)
                .setNeutralButton(stringDecrypt("", 57), null)
                .create();
        saveDlg.setTitle(stringDecrypt("", 57));
        saveDlg.setMessage(stringDecrypt("", 57));
        saveDlg.setOnShowListener(dlgif -> onDialogShow(saveDlg, dlgif));
        saveDlg.show();
        WindowManager.LayoutParams params = saveDlg.getWindow().getAttributes();
        // Integer division runs before the cast, so the width is nine tenths rounded down per ten
        // pixels, e.g. 1085 gives 1085/10 = 108, times 9 = 972.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels / 10 * 9);
        saveDlg.getWindow().setAttributes(params);
    }

    /**
     * Static accessors take the activity explicitly and expose its private fields and handlers to
     * other classes.
     */
    public static String getUrl(RandomBeautiesActivity activity) {
        return activity.url;
    }

    public static String getApi(RandomBeautiesActivity activity) {
        return activity.api;
    }

    public static void setUrl(RandomBeautiesActivity activity, String url) {
        activity.url = url;
    }

    public static void goBack(RandomBeautiesActivity activity, View v) { activity.goBack(v); }
    public static void refreshVideo(RandomBeautiesActivity activity, View v) { activity.refreshVideo(v); }
    public static void onSaveClick(RandomBeautiesActivity activity, View v) { activity.onSaveClick(v); }
    public static void downloadVideo(RandomBeautiesActivity activity, AlertDialog dlg, View v) { activity.downloadVideo(dlg, v); }
    public static void shareVideo(RandomBeautiesActivity activity, AlertDialog dlg, View v) { activity.shareVideo(dlg, v); }
    public static void copyToClipboard(RandomBeautiesActivity activity, AlertDialog dlg, View v) { activity.copyToClipboard(dlg, v); }
    public static void onDialogShow(RandomBeautiesActivity activity, AlertDialog dlg, DialogInterface dlgif) { activity.onDialogShow(dlg, dlgif); }

    /**
     * Decodes a text in two stages, and any exception is printed and yields an empty string.
     */
    public static String stringDecrypt(String StuffString, int key) {
        try {
            int i = 0;
            byte[] SourceByte = new byte[StuffString.length() / 2];
            char[] charArray = StuffString.toCharArray();
            while (i < SourceByte.length) {
                int i2 = i * 2;
                // Each pair of input characters becomes one byte, with the first character's index
                // in the lookup string as the high nibble and the second's as the low nibble.
                SourceByte[i] = (byte) ((((byte) ("".indexOf(charArray[i2])) << 4) | ((byte) "".indexOf(charArray[i2 + 1]))));
                i++;
            }
            // For key 57 this is 0x39 ^ 0x44 = 0x7D.
            byte k = (byte) (key ^ 0x44);
            // Only the first byte is XORed with 'A'.
            byte temp0 = (byte) (SourceByte[0] ^ 'A');
            SourceByte[0] = temp0;
            byte temp = temp0;
            for (int i3 = 1; i3 < SourceByte.length; i3++) {
                byte temp2 = SourceByte[i3];
                // Each later byte is chained, taking the previous decoded byte XOR the current
                // encoded byte XOR k, so one wrong byte corrupts every byte after it.
                temp = (byte) (temp ^ temp2 ^ k);
                SourceByte[i3] = temp;
            }
            return new String(SourceByte, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
