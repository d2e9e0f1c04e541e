/*
 * Lets the user pick an image, finds up to six dominant colours and shows each one as a swatch
 * labelled with its hex code, and the codes can be copied. A picked Uri goes to loadPalettes
 * through loadPalettesInBackground. Decoding and counting run on a new thread, and showPalettes
 * builds the swatches back on the UI thread. The colors list is shared by showPalettes, copyColors
 * and reset, so copying only works once a palette is on screen. The static methods at the end are
 * forwarders that take the activity explicitly.
 */
package com.dradadex.app.activity.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.FileUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityPictureColorBinding;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片取色：取出一张图的主要颜色
 */
public class PictureColorActivity extends BaseActivity<ActivityPictureColorBinding> {

    private final PictureColorHolder holder = new PictureColorHolder(this);
    /**
     * Hex strings of the swatches now shown, in the same order. It is empty before the first
     * palette and after reset, and copyColors reads empty as "no picture yet".
     */
    private final List<String> colors = new ArrayList<>();
    /**
     * Image-only system picker. It is created in initActivity, so every pick path depends on that
     * having run.
     */
    private ActivityResultLauncher<String> getContent;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // 33 = UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES
        ImmersionBar.with(this)
                .titleBar(binding.toolbar)
                .statusBarColor(android.R.color.transparent)
                .navigationBarColor(R.color.md_theme_background)
                .statusBarDarkFont(!(getResources().getConfiguration().uiMode == 33), 0.2f)
                .navigationBarDarkIcon((getResources().getConfiguration().uiMode != 33), 0.2f)
                .init();
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // registerForActivityResult has to be called during initialisation, before the activity is
        // started, so it lives here and not in a click handler.
        getContent = registerForActivityResult(new ActivityResultContracts.GetContent(), new ToolCallbackDispatcher(0, this));
        binding.button1.setOnClickListener(new PictureColorClickListener(this, 0));
        binding.button2.setOnClickListener(new PictureColorClickListener(this, 1));
        binding.button3.setOnClickListener(new PictureColorClickListener(this, 2));
        // 双击图片重新选图
        binding.img.setOnClickListener(v -> {
            if (holder.tap()) getContent.launch("image/*");
        });
    }

    private void loadPalettes(Uri image) {
        // A cancelled picker delivers null, and the current palette stays as it is.
        if (image == null) {
            return;
        }
        // The path is resolved on the UI thread. Only the decode, which can be slow for a
        // full-size image, runs on the worker.
        String path = FileUtils.getPathFromUri(context, image);
        new Thread(() -> {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // A missing or undecodable file ends the thread silently and leaves the previous
            // palette on screen.
            if (bitmap == null) {
                return;
            }
            List<Integer> found = mainColors(bitmap);
            // Views may only be touched on the UI thread, so the bitmap and colours are handed
            // back through runOnUiThread.
            runOnUiThread(() -> showPalettes(bitmap, found));
        }).start();
    }

    // 缩小后按每通道 16 级归类，出现最多的 6 种颜色
    private static List<Integer> mainColors(Bitmap bitmap) {
        // Scaling to 48x48 fixes the work at 2304 pixels whatever the source size. Filtering
        // blends neighbouring pixels, so tiny details merge into their surroundings.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 48, 48, true);
        Map<Integer, Integer> counts = new HashMap<>();
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                // Keeps the top four bits of each channel, sets the low nibble to 8 (the middle of
                // each 16-step bucket) and forces full opacity. For example, 0x3A7FC2 becomes
                // 0xFF3878C8 and the source alpha is dropped.
                int color = (small.getPixel(x, y) & 0xF0F0F0) | 0xFF080808;
                counts.merge(color, 1, Integer::sum);
            }
        }
        List<Integer> found = new ArrayList<>(counts.keySet());
        // Sorts by descending count; the subtraction cannot overflow because no count exceeds
        // 2304. Ties have no fixed order because HashMap iteration order is unspecified.
        found.sort((a, b) -> counts.get(b) - counts.get(a));
        // Returns a view of at most six entries. A flat single-colour image gives just one entry.
        return found.subList(0, Math.min(6, found.size()));
    }

    private void showPalettes(Bitmap bitmap, List<Integer> found) {
        binding.card.setVisibility(View.VISIBLE);
        binding.img.setImageBitmap(bitmap);
        // Old swatches and codes are cleared first, so a new pick replaces the palette instead of
        // appending to it.
        binding.colors.removeAllViews();
        colors.clear();
        for (int color : found) {
            // Masking off alpha always yields six digits; for example, 0xFF3878C8 gives #3878C8.
            String hex = String.format("#%06X", color & 0xFFFFFF);
            colors.add(hex);
            TextView swatch = new TextView(this);
            swatch.setText(hex);
            swatch.setPadding(32, 32, 32, 32);
            swatch.setBackgroundColor(color);
            // Perceived brightness in per-mille weights. For #3878C8: (56*299 + 120*587 + 200*114)
            // / 1000 = 109, which is not above 128, so the text is white.
            swatch.setTextColor((Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 > 128 ? Color.BLACK : Color.WHITE);
            binding.colors.addView(swatch);
        }
    }

    private void copyColors() {
        // Nothing has been picked yet, or reset ran, so the user is asked for a picture instead.
        if (colors.isEmpty()) {
            ToastUtils.makeText(context, getString(R.string.pick_picture)).show();
            return;
        }
        ClipboardManager cm = getSystemService(ClipboardManager.class);
        // The clipboard gets one code per line, while the toast shows the same codes separated by
        // spaces.
        cm.setPrimaryClip(ClipData.newPlainText(null, String.join("\n", colors)));
        ToastUtils.makeText(context, String.join(" ", colors)).show();
    }

    /**
     * Puts the screen back to its pre-pick state. Because colors is emptied, a later copy shows
     * the pick-picture prompt.
     */
    private void reset() {
        colors.clear();
        binding.colors.removeAllViews();
        binding.img.setImageBitmap(null);
        binding.card.setVisibility(View.GONE);
    }

    public static void loadPalettesInBackground(PictureColorActivity activity, Uri uri) { activity.loadPalettes(uri); }
    public static void onPickClick(PictureColorActivity activity, View view) { activity.getContent.launch("image/*"); }
    public static void onApplyClick(PictureColorActivity activity, View view) { activity.copyColors(); }
    public static void onResetClick(PictureColorActivity activity, View view) { activity.reset(); }
}
