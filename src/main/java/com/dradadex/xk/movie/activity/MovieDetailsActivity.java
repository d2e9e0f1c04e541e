/*
 * Shows one movie's details from the launching intent: poster, name, HTML description, remarks and
 * date, plus a list of buttons built by splitting one extra into entries. Each entry is a map that
 * MovieButtonAdapter renders. A click opens onItemClicked's three-button dialog. Its button
 * handlers are attached in onDialogShown, reached through DialogShowListener once the dialog is
 * shown. The buttons start PlayerActivity, send a view intent for the entry's address, or copy a
 * value to the clipboard. Each button handler reads the same map, so the keys written in
 * initActivity must match the keys they read.
 */
package com.dradadex.xk.movie.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.CommonHelpers;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.sidesheet.InsetsPaddingDispatcher;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.app.activity.tools.PlayerActivity;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityMovieDetailsBinding;
import com.dradadex.app.fragment.TabTitleConfigurator;
import com.dradadex.xk.movie.adapter.MovieButtonAdapter;
import com.dradadex.app.DialogShowListener;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MovieDetailsActivity extends BaseActivity<ActivityMovieDetailsBinding> {

    /**
     * One map per split segment, in order; the adapter and every dialog handler read entries from
     * these maps.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    public void initActivity(Bundle bundle) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.toolbar);
        // Light icons only when uiMode is exactly 33, normal type with night mode.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.init();

        binding.toolbar.setTitle(stringDecrypt("", 12));
        setSupportActionBar(binding.toolbar);
        // Throws NullPointerException if setSupportActionBar did not install an action bar,
        // instead of failing later on the home button.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        //noinspection ConstantConditions
        getSupportActionBar().setHomeButtonEnabled(true);

        binding.toolbar.setNavigationOnClickListener(
                v -> onBackClicked(MovieDetailsActivity.this, v));

        ViewUtils.doOnApplyWindowInsets(binding.rv, new InsetsPaddingDispatcher(15,
                binding.rv));

        // A cache this large keeps practically every bound button view, so scrolling back does not
        // rebind items.
        binding.rv.setItemViewCacheSize(9999);

        // Hide the header layout once the app bar has collapsed far enough
        binding.appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
            TransitionManager.beginDelayedTransition(binding.appbar,
                    new AutoTransition().addTarget(binding.layout));
            // verticalOffset is 0 when fully expanded and grows negative as the bar collapses; at
            // -75 the absolute value 75 reaches the 60 pixel threshold and the header layout
            // becomes invisible.
            if (Math.abs(verticalOffset) >= 60) {
                binding.layout.setVisibility(View.INVISIBLE);
            } else {
                binding.layout.setVisibility(View.VISIBLE);
            }
        });

        // Integer.MIN_VALUE is Glide's original-size marker, so the image is loaded at full
        // resolution, cropped to the view, without a fade and at top priority.
        CommonHelpers.applyRoundedCorners(Glide.with(context)
                .load(getIntent()
                        .getStringExtra(stringDecrypt("", 12)))
                .centerCrop()
                .dontAnimate()
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE))
                .into(binding.image);

        binding.name.setText(getIntent().getStringExtra(stringDecrypt("", 12)));
        // A missing extra makes requireNonNull throw here and stop initActivity; the text with one
        // substring removed is parsed as compact HTML.
        binding.content.setText(HtmlCompat.fromHtml(
                Objects.requireNonNull(getIntent().getStringExtra(stringDecrypt("", 12)))
                        .replace(stringDecrypt("", 12), ""), HtmlCompat.FROM_HTML_MODE_COMPACT));
        binding.remarks.setText(getIntent().getStringExtra(stringDecrypt("", 12)));
        binding.pubdate.setText(getIntent().getStringExtra(stringDecrypt("", 12)));

        // Each split segment becomes one map, and its two values are the parts
        // UiHelper.substringBetween returns before and after the decoded marker; a missing extra
        // throws NullPointerException.
        for (String str : Objects.requireNonNull(getIntent().getStringExtra(stringDecrypt("", 12))).split(stringDecrypt("", 12))) {
            HashMap<String, Object> listmapChild = new HashMap<>();
            listmapChild.put(stringDecrypt("", 12), UiHelper.substringBetween(str, "", stringDecrypt("", 12)));
            listmapChild.put(stringDecrypt("", 12), UiHelper.substringBetween(str, stringDecrypt("", 12), ""));
            listmap.add(listmapChild);
        }
        // The delayed transition animates the list as the adapter fills it.
        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
        MovieButtonAdapter adapter = new MovieButtonAdapter(listmap);
        // Item clicks go through a TabTitleConfigurator built with 16 and this activity.
        adapter.setOnItemClickListener(
                new TabTitleConfigurator(
                        16, this));

        binding.rv.setAdapter(adapter);
    }

    public static void onBackClicked(MovieDetailsActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Buttons are created with null listeners; the real handlers are attached after showing,
     * because getButton returns null before the dialog is shown.
     */
    public static void onItemClicked(MovieDetailsActivity activity,
                                     View view, HashMap<String, Object> _data, int position) {
        MaterialAlertDialogBuilder b = new MaterialAlertDialogBuilder(activity.context)
                .setNeutralButton(stringDecrypt("", 12), null)
                .setNegativeButton(stringDecrypt("", 12), null)
                .setPositiveButton(stringDecrypt("", 12), null);

        AlertDialog dialog = b.create();
        dialog.setTitle(stringDecrypt("", 12));
        // The message shows one value from the clicked entry, turned to a string, so a missing key
        // shows "null".
        dialog.setMessage(String.valueOf(_data.get(stringDecrypt("", 12))));
        dialog.setOnShowListener(new DialogShowListener(
                activity, dialog, _data, 6));
        dialog.show();
    }

    public static void onDialogShown(MovieDetailsActivity activity,
                                     AlertDialog dialog, HashMap<String, Object> map, DialogInterface i) {
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);

        // Replacing the buttons' own listeners stops the dialog from dismissing itself on click,
        // so each handler decides whether to dismiss.
        positiveButton.setOnClickListener(
                v -> onPlayClicked(activity, dialog, map, v));
        negativeButton.setOnClickListener(
                v -> onDownloadClicked(activity, map, v));
        neutralButton.setOnClickListener(
                v -> onCopyClicked(activity, dialog, map, v));
    }

    public static void onCopyClicked(MovieDetailsActivity activity,
                                     AlertDialog dialog, HashMap<String, Object> map, View view1) {
        // Closes the dialog before the copy, since the replaced listener no longer dismisses it.
        dialog.dismiss();
        ClipboardManager clipboard = (ClipboardManager)
                activity.context.getSystemService(stringDecrypt("", 12));
        clipboard.setPrimaryClip(ClipData.newPlainText(
                stringDecrypt("", 12), String.valueOf(map.get(stringDecrypt("", 12)))));
        Toast.makeText(activity.context,
                stringDecrypt("", 12), Toast.LENGTH_SHORT).show();
    }

    public static void onPlayClicked(MovieDetailsActivity activity,
                                     AlertDialog dialog, HashMap<String, Object> map, View view1) {
        dialog.dismiss();
        Intent intent = new Intent();
        // The player receives two values from the entry as strings plus a boolean extra set to
        // false.
        intent.putExtra(stringDecrypt("", 12), String.valueOf(map.get(stringDecrypt("", 12))));
        intent.putExtra(stringDecrypt("", 12), String.valueOf(map.get(stringDecrypt("", 12))));
        intent.putExtra(stringDecrypt("", 12), false);
        intent.setClass(activity.context, PlayerActivity.class);
        activity.startActivity(intent);
    }

    public static void onDownloadClicked(MovieDetailsActivity activity,
                                         HashMap<String, Object> map, View v) {
        // Unlike play and copy, this handler leaves the dialog open.
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 12));
            // The entry value is parsed as a URI and sent with an explicit MIME type.
            Uri uri = Uri.parse(String.valueOf(map.get(stringDecrypt("", 12))));
            intent.setDataAndType(uri, stringDecrypt("", 12));
            activity.startActivity(intent);
        } catch (Exception e) {
            // If no installed activity handles the intent, or parsing fails, the exception is
            // printed and nothing else happens.
            e.printStackTrace();
        }
    }

    // 字符串解码
    public static String stringDecrypt(String string, int key) {
        try {
            // Two input characters form each byte, high nibble first, via their index in the
            // lookup string.
            int len = string.length() / 2;
            char[] chars = string.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < data.length; i++) {
                byte h = (byte) ("".indexOf(chars[i * 2]) << 4);
                byte l = (byte) ("".indexOf(chars[i * 2 + 1]));
                data[i] = (byte) (h | l);
            }
            // With key 12 the mask is 0x0C ^ 0x3F = 0x33; the first byte is XORed with 0x62 and
            // each later byte with the previous output and the mask.
            byte l = (byte) (key ^ 0x3f);
            byte z = (byte) (data[0] ^ 0x62);
            data[0] = z;
            // 字符串解密
            for (int i = 1; i < data.length; i++) {
                z = (byte) (z ^ data[i] ^ l);
                data[i] = z;
            }
            // 字节转字符串
            return new String(data, "");
        } catch (Exception e) {
            // Any failure is printed and an empty string is returned.
            e.printStackTrace();
        }
        return "";
    }
}
