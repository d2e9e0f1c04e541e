/*
 * Shows a task screen whose title, text, image and link come from the shared StartActivity.config
 * map and whose list comes from StartActivity.task. initActivity styles the system bars and cards
 * and then calls initData, which fills the views and attaches TaskClickListener instances of kinds
 * 0, 1 and 2. The static on...Click methods let those listeners reach the private methods. Search
 * compares the typed text with a config value and, on a match, creates a file under the app's
 * files directory and closes the screen. Every key and message here comes from stringDecrypt.
 */
package com.dradadex.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.adapter.TaskAdapter;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ActivityTaskBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.HashMap;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class TaskActivity extends BaseActivity<ActivityTaskBinding> {

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.blue);
        immersionBar.navigationBarColor(R.color.color_background);
        immersionBar.statusBarDarkFont(false, 0.2f);
        // uiMode 33 is UI_MODE_TYPE_NORMAL plus UI_MODE_NIGHT_YES (1 | 32), so dark navigation
        // icons are used in every other mode.
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.keyboardEnable(true);
        // 32 is SOFT_INPUT_ADJUST_PAN, so the window pans instead of resizing when the keyboard
        // opens.
        immersionBar.keyboardMode(32);
        immersionBar.init();
        ((ActivityTaskBinding) binding).back.setOnClickListener(new TaskClickListener(this, 2));

        // cardOne gets 18 for the first two radius arguments and 0 for the last two, so only two
        // corners are rounded; cardTwo gets 24 on all four.
        UiHelper.setCardCorners(context, ((ActivityTaskBinding) binding).cardOne, 18, 18, 0, 0);
        UiHelper.setCardCorners(context, ((ActivityTaskBinding) binding).cardTwo, 24, 24, 24, 24);
        initData();
    }

    /**
     * String.valueOf turns a missing config entry into the text "null" instead of throwing.
     */
    private void initData() {
        ((ActivityTaskBinding) binding).name.setText(String.valueOf(StartActivity.config.get(stringDecrypt("", 45))));
        ((ActivityTaskBinding) binding).content.setText(String.valueOf(StartActivity.config.get(stringDecrypt("", 45))));

        com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(context)
                .load(String.valueOf(StartActivity.config.get(stringDecrypt("", 45))));
        // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the image is not resized
        // to the target; CENTER_OUTSIDE and CenterCrop then fill the view, cropping any overflow.
        android.support.v4.media.CommonHelpers.applyRoundedCorners((RequestBuilder) ((RequestBuilder) ((RequestBuilder) request.downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.CENTER_OUTSIDE)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())).override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                .priority(Priority.IMMEDIATE))
                .into(((ActivityTaskBinding) binding).img);

        ((ActivityTaskBinding) binding).button.setOnClickListener(new TaskClickListener(this, 0));
        // Each added row slides up for 200 ms; the 9999-item view cache set next keeps nearly
        // every row's view instead of recycling it.
        RecyclerView.ItemAnimator itemAnimator = new SlideInUpAnimator();
        itemAnimator.setAddDuration(200L);
        ((ActivityTaskBinding) binding).rv.setItemAnimator(itemAnimator);
        ((ActivityTaskBinding) binding).rv.setItemViewCacheSize(9999);
        BaseAdapter<HashMap<String, Object>> adapter = new TaskAdapter(StartActivity.task);
        adapter.setOnItemClickListener(new androidx.constraintlayout.core.state.StatelessItemDispatcher(13));
        ((ActivityTaskBinding) binding).rv.setAdapter(adapter);
        ((ActivityTaskBinding) binding).button1.setOnClickListener(new TaskClickListener(this, 1));
    }

    /**
     * Closes the screen through the normal back handling.
     */
    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Opens a config-supplied link with an Intent whose action comes from stringDecrypt; any
     * failure, including no app that can handle it, is caught and only logged.
     */
    private void openUrl(View view) {
        Intent intent;
        try {
            Uri uri = Uri.parse(String.valueOf(StartActivity.config.get(stringDecrypt("", 45))));
            intent = new Intent();
            intent.setAction(stringDecrypt("", 45));
            intent.setData(uri);
            startActivity(intent);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private static void handleItemClick(View view, HashMap object, int position) {
    }

    /**
     * Two early exits each show a toast: an empty box, or text that differs from the config value;
     * only an exact, case-sensitive match goes on.
     */
    private void search(View view) {
        if(TextUtils.isEmpty(((ActivityTaskBinding) binding).searchEdit.getText())) {
            Toast.makeText(context, stringDecrypt("", 45), Toast.LENGTH_SHORT).show();
            return;
        }

        if(!String.valueOf(((ActivityTaskBinding) binding).searchEdit.getText()).equals(String.valueOf(StartActivity.config.get(stringDecrypt("", 45))))) {
            Toast.makeText(context, stringDecrypt("", 45), Toast.LENGTH_SHORT).show();
            return;
        }

        // The path joins the files directory, a stringDecrypt segment and a config value; after
        // creating it the screen confirms with a toast and finishes.
        com.bumptech.glide.FileUtils.createFile(this.getFilesDir() + stringDecrypt("", 45) + StartActivity.config.get(stringDecrypt("", 45)));
        Toast.makeText(context, stringDecrypt("", 45), Toast.LENGTH_SHORT).show();
        this.finish();
    }

    /**
     * Static bridges let listener classes call the private methods.
     */
    public static void onOpenUrlClick(TaskActivity taskActivity, View view) {
        taskActivity.openUrl(view);
    }

    public static void onSearchClick(TaskActivity taskActivity, View view) {
        taskActivity.search(view);
    }

    public static void onItemClick(View view, HashMap object, int position) {
        TaskActivity.handleItemClick(view, object, position);
    }

    public static void onBackClick(TaskActivity taskActivity, View view) {
        taskActivity.goBack(view);
    }

    // Decodes the hex pairs, then undoes the chained XOR
    public static String stringDecrypt(String data, int index) {
        try {
            // Two input characters make one byte, high nibble first, so an odd trailing character
            // is dropped.
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[length];
            for(int i = 0; i < length; ++i) {
                bytes[i] = (byte)(("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1])));
            }

            // The key depends only on index; with 45 it is 45 ^ 101 = 72.
            byte key = (byte)(index ^ 101);
            int first = 0;
            // The first byte uses the fixed 0x77 alone; each later byte is XORed with the already
            // decoded previous byte and the key, so the loop must run in order.
            bytes[first] = (byte)(bytes[first] ^ 0x77);
            for(int i = 1; i < length; ++i) {
                int previous = i - 1;
                bytes[i] = (byte)(bytes[previous] ^ bytes[i] ^ key);
            }

            return new String(bytes, "");
        }
        catch(Exception e) {
            // Any exception while decoding is logged and turned into an empty result, so callers
            // never see a throw.
            e.printStackTrace();
            return "";
        }
    }
}
