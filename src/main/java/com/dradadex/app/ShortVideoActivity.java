/*
 * Lets the user type a query, sends it to the entry of StartActivity.shortvideo_api chosen in a
 * menu dialog, and plays video in an embedded player. initActivity sets up the player and its
 * controller, picks entry 0 by default, and hooks up click listeners. Each listener goes through a
 * public static helper to a private instance method. loadUrl reads the chosen entry's method,
 * header and body and hands them to getVideoUrl, which sends a request and passes the reply to a
 * ParseCallback. The lifecycle methods pause, resume and release the player.
 */
package com.dradadex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityShortVideoBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.HashMap;

import app.floatwindow.CallbackDispatcher;
import okhttp3.MediaType;
import request.PostStringRequest;
import request.RequestBuilder;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class ShortVideoActivity extends BaseActivity<ActivityShortVideoBinding> {
    /**
     * Built once in initActivity with six control components, then attached to the video view.
     */
    private StandardVideoController controller;

    /**
     * URL of the selected API entry; stays null if the list was empty when initActivity ran.
     */
    private String api;

    /**
     * Index into StartActivity.shortvideo_api used by loadUrl and preselected in the chooser
     * dialog; updated together with api.
     */
    private int position = 0;

    /**
     * Written through setVideoUrl or addVideoUrl and read through getVideoUrl2; nothing in this
     * class reads it directly.
     */
    private String videoUrl;

    /**
     * Does nothing, and shows no dialog, when UiHelper.hasVpnInterface() reports a VPN. Otherwise
     * it stops current playback and shows the loading dialog before sending. The number passed to
     * each ParseCallback (0, 1 or 2) tells which request path produced the response.
     */
    private void getVideoUrl(String url ,
                            String method ,
                            java.util.HashMap<String , String> header ,
                            java.util.HashMap<String , String> body ,
                            String search ,
                            boolean fastjson) {
        if (!UiHelper.hasVpnInterface()) {
            binding.videoview.release();
            UiHelper.showLoadingDialog(context);

            // JSON path: the body map is serialised by Gson and posted as the request content. The
            // return skips the method-based branches below.
            if (fastjson) {
                String jsonBody;
                jsonBody = new com.google.gson.Gson().toJson(body);

                String mediaTypeName = stringDecrypt("", 122);
                MediaType callback = MediaType.parse(mediaTypeName);
                PostStringRequest xtHttpUtil = new PostStringRequest(url, null, header);
                xtHttpUtil.content = jsonBody;
                xtHttpUtil.mediaType = callback;
                if (jsonBody == null) {
                    throw new IllegalArgumentException("");
                }
                // If the media type string cannot be parsed, the request falls back to
                // PostStringRequest.DEFAULT_MEDIA_TYPE.
                if (callback == null) {
                    xtHttpUtil.mediaType = PostStringRequest.DEFAULT_MEDIA_TYPE;
                }
                xtHttpUtil.asChain().enqueue(new ParseCallback(this, 0));
                return;
            }
            if (method.equals(stringDecrypt("", 122))) {
                // The URL-decoded search text is appended to the base URL. Each body pair is then
                // added as an encoded query parameter, so a body of {page=1} adds page=1 after the
                // search text.
                String get = url + com.bumptech.glide.ScrapeHelper.urlDecode(search);
                // A null or empty body leaves the URL as base plus search, and no parameters are
                // added.
                if (body != null && get != null && !body.isEmpty()) {
                    Uri.Builder builder = Uri.parse(get).buildUpon();
                    for (String key : body.keySet()) {
                        builder.appendQueryParameter(key, body.get(key));
                    }
                    get = builder.build().toString();
                }
                WindowHelper.request(get, body, header).into(new ParseCallback(this, 1));
            }
            // Form-style request: headers, body params and the base URL are set on a
            // RequestBuilder, with no search text added to the URL.
            if (method.equals(stringDecrypt("", 122))) {
                RequestBuilder requestBuilder = CallbackDispatcher.newListHolder();
                requestBuilder.headers = header;
                requestBuilder.params = body;
                requestBuilder.url = url;
                requestBuilder.build().enqueue(new ParseCallback(this, 2));
            }
        }
    }

    /**
     * 导航返回点击
     */
    private void navigateBack(View view) {
        onBackPressed();
    }

    /**
     * 加载按钮点击
     *
     * @param view 组件
     */
    private void loadUrl(View view) {
        // The request goes out only when the input box has text. The selected entry supplies the
        // method plus JSON text for the header and body maps. In the body JSON, one marker
        // substring is replaced by the URL-decoded input before parsing, so the query travels
        // inside the body map. fastjson is always false here, so only the method-based branches
        // run.
        if (!TextUtils.isEmpty(String.valueOf(binding.textInputEditText.getText()))) {
            getVideoUrl(api ,
                    String.valueOf(StartActivity.shortvideo_api.get(position).get(stringDecrypt("", 122))) ,
                    new Gson().fromJson(String.valueOf(StartActivity.shortvideo_api.get(position).get(stringDecrypt("", 122))) , new TypeToken<HashMap<String , String>>() {
                    }.getType()) ,
                    new Gson().fromJson(String.valueOf(StartActivity.shortvideo_api.get(position).get(stringDecrypt("", 122))).replace(stringDecrypt("", 122) , com.bumptech.glide.ScrapeHelper.urlDecode(String.valueOf(binding.textInputEditText.getText()))) , new TypeToken<HashMap<String , String>>() {
                    }.getType()) ,
                    String.valueOf(binding.textInputEditText.getText()) ,
                    false);
        } else {
            // Empty input shows an error on the layout instead of sending a request; this method
            // does not clear the error afterwards.
            binding.textInputLayout.setErrorEnabled(true);
            binding.textInputLayout.setError(stringDecrypt("", 122));
        }
    }

    /**
     * 粘贴按钮点击
     */
    private void pasteFromClipboard(View view) {
        // Replaces the whole input text with the clipboard contents rather than inserting at the
        // cursor.
        binding.textInputEditText.setText(UiHelper.getClipboardText(context));
    }

    /**
     * 选择点击api
     */
    private void chooseApi(DialogInterface dialog , int nt) {
        // This local shadows the field. It reads the checked row of the dialog's single-choice
        // list, which may differ from the row preselected when the dialog opened.
        int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        // 如果选中的是列表项
        if (position != ListView.INVALID_POSITION) {
            api = String.valueOf(StartActivity.shortvideo_api.get(position).get(stringDecrypt("", 122)));
            // Saving the index keeps loadUrl and the next dialog's preselection on the same entry
            // as api.
            this.position = position;
            // 打个吐司
            Toast.makeText(this , stringDecrypt("", 122) , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns pairs of characters into bytes: each character's index in an alphabet string gives a
     * nibble, high nibble first, and a trailing odd character is ignored. The bytes are then
     * un-chained: the first is XORed with 0x35, and each later one with the previous result and a
     * mask. For key 122 the mask is 0x7A ^ 0x47 = 0x3D. Any exception is printed and an empty
     * string is returned.
     */
    public static String stringDecrypt(String encrypted , int key) {
        try {
            // 解析十六进制编码数据
            byte[] data = new byte[encrypted.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (("".indexOf(encrypted.charAt(2 * i)) << 4) |
                        "".indexOf(encrypted.charAt(2 * i + 1)));
            }

            // XOR解密
            byte mask = (byte) (key ^ 0x47);
            byte previous = (byte) (data[0] ^ 0x35);
            data[0] = previous;
            for (int i = 1; i < data.length; i++) {
                previous = (byte) (previous ^ data[i] ^ mask);
                data[i] = previous;
            }

            // 解码字符串
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initActivity(Bundle savedInstanceState) {
        // 沉浸式
        com.gyf.immersionbar.ImmersionBar immersion = com.gyf.immersionbar.ImmersionBar.with(this);
        immersion.transparentBar();
        // toolbar
        immersion.titleBar(binding.toolbar);
        // 当前状态栏
        immersion.statusBarDarkFont(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL), 0.2f);
        // 导航栏颜色
        immersion.navigationBarDarkIcon(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL), 0.2f);
        // 应用设置
        immersion.init();
        // 将toolbar渲染到actionbar
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 122));
        binding.ctl.setSubtitle(stringDecrypt("", 122));
        // 返回点击
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationClick(ShortVideoActivity.this , v);
            }
        });
        // Applies window-inset padding to the linear container so content clears the system bars.
        com.google.android.material.internal.ViewUtils.doOnApplyWindowInsets(binding.linear , new com.google.android.material.sidesheet.InsetsPaddingDispatcher(10, binding.linear));
        // The ExoPlayer backend must be set before the controller is attached and before anything
        // plays.
        binding.videoview.setPlayerFactory(ExoMediaPlayerFactory.create());
        controller = new StandardVideoController(this);
        controller.addControlComponent(new TitleView(this));
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new ErrorView(this));
        controller.addControlComponent(new PrepareView(this));
        controller.addControlComponent(new GestureView(this));
        controller.addControlComponent(new VodControlView(this));

        binding.videoview.setVideoController(controller);

        try {
            // Starts with the first API entry; an empty list is caught here, which leaves api null
            // and position 0.
            api = String.valueOf(StartActivity.shortvideo_api.get(0).get(stringDecrypt("", 122)));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // 添加TextWatcher
        binding.textInputEditText.addTextChangedListener(new SearchTextWatcher(this, 1 ));
        // fab点击
        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadClick(ShortVideoActivity.this , v);
            }
        });
        // endicon点击
        binding.textInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPasteClick(ShortVideoActivity.this , v);
            }
        });
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onBackPressed() {
        // In fullscreen, back forces portrait and leaves fullscreen without finishing; a second
        // press then finishes with the shared-element transition.
        if (!binding.videoview.isFullScreen()) {
            supportFinishAfterTransition();
        } else {
            Activity activity = PlayerUtils.scanForActivity(context);
            if (activity != null && binding.videoview.isFullScreen()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                binding.videoview.stopFullScreen();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the one onOptionsItemSelected checks to open the API chooser.
        menu.add(0, 0, 0, stringDecrypt("", 122)).setIcon(R.drawable.twotone_format_list_numbered_24).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released after super.onDestroy, so playback resources are freed even
        // though the view is being torn down.
        binding.videoview.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            // Builds one label per API entry, in list order, so row indices match positions in
            // shortvideo_api.
            String[] apids = new String[StartActivity.shortvideo_api.size()];
            for (int i = 0; i < StartActivity.shortvideo_api.size(); i++) {
                apids[i] = String.valueOf(StartActivity.shortvideo_api.get(i).get(stringDecrypt("", 122)));
            }
            AlertDialog dialog;
            // The positive button reads the checked row through chooseApi. The negative button
            // only dismisses, and single-choice taps by themselves change nothing.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(stringDecrypt("", 122), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog , int which) {
                            onApiChosen(ShortVideoActivity.this , dialog , which);
                        }
                    })
                    .setNegativeButton(stringDecrypt("", 122), null)
                    // 列表
                    .setSingleChoiceItems(apids , position, null);
            // 创建AlertDialog
            dialog = builder.create();
            // 设置标题
            dialog.setTitle(stringDecrypt("", 122));
            // 显示
            dialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops playback and audio while the screen is not in the foreground;
        // onResume restarts it.
        binding.videoview.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoview.resume();
    }

    /**
     * Listeners call these static bridges, which forward to the matching private instance methods.
     */
    public static void onLoadClick(ShortVideoActivity activity, View view) {
        activity.loadUrl(view);
    }

    public static void onPasteClick(ShortVideoActivity activity, View view) {
        activity.pasteFromClipboard(view);
    }

    public static void onApiChosen(ShortVideoActivity activity, DialogInterface dialog, int which) {
        activity.chooseApi(dialog , which);
    }

    public static void setVideoUrl(ShortVideoActivity activity, String videoUrl) {
        activity.videoUrl = videoUrl;
    }

    public static void onNavigationClick(ShortVideoActivity activity, View view) {
        activity.navigateBack(view);
    }

    public static String getVideoUrl2(ShortVideoActivity activity) {
        return activity.videoUrl;
    }

    /**
     * Same effect as setVideoUrl.
     */
    public static void addVideoUrl(ShortVideoActivity activity, String videoUrl) { setVideoUrl(activity, videoUrl); }
}
