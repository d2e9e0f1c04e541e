/*
 * Shows an image fetched from one of several endpoints held in the shared static list
 * StartActivity.buyer_weifar_api, whose maps are read by key. initActivity selects entry 0 and
 * calls getImage, which returns at once when UiHelper reports a VPN interface; otherwise it shows
 * a loading dialog, requests the endpoint with the device's default user agent, and loads api plus
 * the URL found by extractImageUrl through Glide. The first menu item picks another endpoint and
 * refetches, and the second opens DownActivity. Saving writes the displayed bitmap on a background
 * thread, scans it with MediaScannerConnection, then broadcasts the result and toasts the location
 * on the UI thread.
 */
package com.dradadex.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.FileUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityBuyerWeifareBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;
import http.RequestBuilder2;
import toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class BuyerWeifareActivity extends BaseActivity<ActivityBuyerWeifareBinding> {
    /**
     * Index of the chosen endpoint; it preselects the choice dialog and changes only when that
     * dialog is confirmed.
     */
    private int position = 0;
    /**
     * Current endpoint URL; it stays null when the shared list is empty, because the lookup below
     * catches IndexOutOfBoundsException.
     */
    private String api;
    @Override
    public void initActivity(Bundle savedInstanceState) {
        com.gyf.immersionbar.ImmersionBar immersion = com.gyf.immersionbar.ImmersionBar.with(this);
        immersion.transparentBar();
        immersion.titleBar(binding.toolbar);
        // 33 = UI_MODE_NIGHT_YES | UI_MODE_TYPE_NORMAL
        immersion.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersion.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersion.init();

        binding.toolbar.setTitle(stringDecrypt("",65));
        binding.toolbar.setSubtitle(stringDecrypt("",65));
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar set just above, so it is expected to be non-null
        // here.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);

        try {
            api = String.valueOf(StartActivity.buyer_weifar_api.get(0).get(stringDecrypt("",65)));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        binding.button1.setOnClickListener(this::onRefreshClick);
        binding.button2.setOnClickListener(this::onFetchImageClick);
        getImage();
    }
    private void getImage() {
        // Returning here comes before showLoadingDialog, so no dialog is left open that would need
        // dismissing.
        if(UiHelper.hasVpnInterface()) return;

        UiHelper.showLoadingDialog(context);

        RequestBuilder2 imageRequest = new RequestBuilder2();
        imageRequest.url = api;
        imageRequest.addHeader(stringDecrypt("",65), WebSettings.getDefaultUserAgent(context));
        imageRequest.build().enqueue(new ResponseReader(1) {
            @Override
            public void onFailure(Exception e) {
                // A failed request goes through the same path as a null body, so both show the
                // hint, the refresh button and the fallback drawable.
                onSuccess(null);
            }

            @Override
            public void onSuccess(Object result) {
                String s = (String) result;
                // The shared loading dialog is dismissed before branching, so it closes on both
                // the error and the success outcome.
                UiHelper.loadingDialog.dismiss();
                if(s == null){
                    binding.hint.setText(stringDecrypt("",65));
                    binding.refresh.setVisibility(View.VISIBLE);
                    binding.img.setImageResource(R.drawable.img);
                    return;
                }
                binding.refresh.setVisibility(View.GONE);
                binding.hint.setText(stringDecrypt("",65));

                // Placeholder and error both use R.drawable.img, so a pending or failed load shows
                // the same image as the no-response case.
                Glide.with(context).
                        load(api+extractImageUrl(s))
                        .placeholder(R.drawable.img)
                        .error(R.drawable.img)
                        .into(binding.img);
            }
        });
    }
    /**
     * Tries three stages in order: the trimmed input itself when it starts with the expected
     * prefix; then, parsed as a JSON object, seven preferred keys in array order followed by any
     * other value in HashMap iteration order, which is unspecified; otherwise null. Values are
     * tested by toString, so numbers (parsed by Gson as Double) and nested maps are checked in
     * string form.
     */
    private String extractImageUrl(String input) {
        if (input.trim().startsWith(stringDecrypt("",65))) {
            return input.trim();
        }
        try {
            HashMap<String, Object> map = new Gson().fromJson(input, new TypeToken<HashMap<String, Object>>() {}.getType());
            String[] keys = {stringDecrypt("",65), stringDecrypt("",65), stringDecrypt("",65), stringDecrypt("",65), stringDecrypt("",65), stringDecrypt("",65), stringDecrypt("",65)};
            for (String key : keys) {
                Object value = map.get(key);
                if (value != null && value.toString().trim().startsWith(stringDecrypt("",65))) {
                    return value.toString().trim();
                }
            }
            for (Object value : map.values()) {
                if (value == null) {
                    continue;
                }
                String strValue = value.toString().trim();
                if (strValue.startsWith(stringDecrypt("",65))) {
                    return strValue;
                }
            }
        } catch (JsonSyntaxException e) {
            // Invalid JSON is logged and falls through to the final check instead of failing the
            // load.
            e.printStackTrace();
        }
        if (input.trim().startsWith(stringDecrypt("",65))) {
            return input.trim();
        }
        return null;
    }
    private void onBackClick(View view) {
        onBackPressed();
    }
    private void onRefreshClick(View view) {
        getImage();
    }
    /**
     * Same scheme as in BrowserActivity with different constants: the first byte is XORed with
     * 0x76, and later bytes with the previous decoded byte and key ^ 63, which for key 65 (0x41 ^
     * 0x3F) is 0x7E.
     */
    public static String stringDecrypt(String input,int key) {
        try {
            int len = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = (byte) (("".indexOf(chars[i * 2]) << 4) |("".indexOf(chars[i * 2 + 1])));
            }
            byte derivedKey = (byte) ((key ^ (16 + 47))&0xFF);
            data[0] = (byte) ((data[0] ^ 0x76)&0xFF);
            for (int i = 1; i < data.length; i++) {
                data[i] =  (byte) ((data[i] ^ data[i - 1] ^ derivedKey)&0xFF);
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0 and 1 are what onOptionsItemSelected tests; both items always stay in the
        // toolbar, and the second shows a download icon.
        menu.add(0, 0, 0, stringDecrypt("",65)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 1, 0, stringDecrypt("",65)).setIcon(R.drawable.twotone_file_download_24).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == 0) {
            // Builds one title per entry in the shared list, reading the same key from each map,
            // so dialog row i matches list index i.
            String[] title = new String[StartActivity.buyer_weifar_api.size()];
            for (int i = 0; i < StartActivity.buyer_weifar_api.size(); i++) {
                title[i] = String.valueOf(StartActivity.buyer_weifar_api.get(i).get(stringDecrypt("",65)));
            }
            AlertDialog  dialog = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(stringDecrypt("",65), (dialogInterface, i) -> {
                        AlertDialog alertDialog = (AlertDialog) dialogInterface;
                        ListView listView = alertDialog.getListView();
                        // The dialog's own ListView holds the checked row, which the click
                        // listener passed to setSingleChoiceItems never records.
                        int selectedPosition = listView.getCheckedItemPosition();
                        // With no checked row the confirm does nothing; otherwise api and position
                        // are updated before refetching, so the next dialog preselects this
                        // choice.
                        if (selectedPosition != AdapterView.INVALID_POSITION) {
                            api = String.valueOf(StartActivity.buyer_weifar_api.get(selectedPosition).get(stringDecrypt("",65)));
                            position = selectedPosition;
                            Toast.makeText(this, stringDecrypt("",65), Toast.LENGTH_SHORT).show();
                            getImage();
                        }
                    })
                    .setNegativeButton(stringDecrypt("",65), null)
                    .setSingleChoiceItems(title, position, null).
                    create();
            dialog.setTitle(stringDecrypt("",65));
            dialog.show();
        }
        if(item.getItemId() == 1){
            startActivity(new Intent(this, DownActivity.class));
        }
        // Both ids fall through to the superclass, whose result is returned for every item.
        return super.onOptionsItemSelected(item);
    }
    private void onFetchImageClick(View view) {
        UiHelper.showLoadingDialog(context);
        // Decoding and writing the bitmap run off the UI thread; the loading dialog shown first is
        // dismissed either when saving fails or when the media scan completes.
        Thread t = new Thread(this::saveBitmapToGallery);
        t.start();
    }
    private void saveBitmapToGallery() {
        // The cast requires the ImageView to hold a BitmapDrawable, which covers both the loaded
        // image and the fallback drawable only when each is a bitmap.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) binding.img.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();
        // The target is a folder named from the app name between literal parts, and a file named
        // from the current time formatted by SimpleDateFormat, so saves made at different times
        // get different names.
        String path = UiHelper.saveBitmap(bitmap,stringDecrypt("",65)+context.getString(R.string.app_name)+stringDecrypt("",65),stringDecrypt("",65)+new SimpleDateFormat(stringDecrypt("",65)).format(new Date())+stringDecrypt("",65));
        if(path != null){
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScanListener(path));
        }else {
            UiHelper.loadingDialog.dismiss();
        }
    }
    /**
     * Keeps the path that was saved, so the toast shows it rather than the path reported by the
     * scanner.
     */
    public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        private String path;
        public MediaScanListener(String path) {
            this.path = path;
        }

        @Override
        public void onScanCompleted(String p, Uri uri) {
            onScanComplete(path,p,uri);
        }
    }
    /**
     * Broadcasts an intent carrying the scanned Uri, dismisses the dialog, and posts the toast
     * with runOnUiThread because the scan callback is not guaranteed to arrive on the main thread.
     */
    private void onScanComplete(String path,String p,Uri uri) {
        Intent intent = new Intent(stringDecrypt("",65));
        intent.setData(uri);
        context.sendBroadcast(intent);
        UiHelper.loadingDialog.dismiss();
        runOnUiThread(()->{
            showInfoDialog(path);
        });
    }
    private void showInfoDialog(String path) {
        // The toast text is a fixed prefix followed by the part of the path that
        // UiHelper.substringBetween extracts starting after the storage root.
        ToastUtils.makeText(context,stringDecrypt("",65)+UiHelper.substringBetween(path,FileUtils.getStorageRoot(),"")).show();
    }

    /**
     * These static accessors take the activity explicitly and call its private members or read its
     * api field.
     */
    public static String extractImageUrlOf(BuyerWeifareActivity activity, String input) { return activity.extractImageUrl(input); }

    public static String getApi(BuyerWeifareActivity activity) { return activity.api; }

    public static void showInfoDialog(BuyerWeifareActivity activity, String path) { activity.showInfoDialog(path); }

    public static void onScanComplete(BuyerWeifareActivity activity, String path, String p, Uri uri) { activity.onScanComplete(path, p, uri); }
}
