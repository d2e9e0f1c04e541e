/*
 * Shows one app's detail page from Intent extras and drives its favorite, share, image-preview and
 * download actions. initActivity styles the system bars, builds the favorite map, fills the views
 * in initData, wires the click and WebView listeners, then starts a related-items request.
 * Download links arrive as a JSON array in an extra. onDownloadLinksClick lists them, the chosen
 * index is kept in currentDownloadLinksId, and confirming hands that URL to
 * UiHelper.showDownDialog. A WebView download request instead opens showDownloadDialog with open,
 * copy and download-now buttons. The public static dispatch methods and accessors let separate
 * listener and callback classes reach the private handlers and fields.
 */
package com.dradadex.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import app.floatwindow.CallbackDispatcher;

import com.arialyy.aria.core.Aria;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityAppDetailsBinding;
import com.dradadex.xk.utils.FavoriteUtils;
import com.dradadex.xk.utils.UiHelper;
import com.dradadex.xk.widget.ZoomableImageView;
import transform.RoundedCornersTransform;
import permission.DialogBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameDetailsActivity extends BaseActivity<ActivityAppDetailsBinding> {

    /**
     * Set by initData and read from outside through titleOf and getTitle.
     */
    private String title;
    private String image;
    /**
     * Holds the last WebView download URL recorded by showDownloadDialog; the local variable in
     * initRecommend shadows it.
     */
    private String url;
    /**
     * Mirrors whether the current id is stored as a favorite: checkFavoriteStatus sets it,
     * onFavoriteClick flips it, and it selects the heart icon.
     */
    private boolean isFav = false;
    /**
     * Built by initCurrentAppData before any click listener is attached; onFavoriteClick reads the
     * id from it and passes the whole map to FavoriteUtils.addFavorite, so it must be non-null by
     * the time the favorite card can be clicked.
     */
    private HashMap<String, Object> currentAppInfo;

 private ArrayList
         <HashMap<String,Object>>list=new
         ArrayList<>();
     /**
      * Replaced as a whole through setListmap rather than filled here; getListmap and listmapOf
      * hand out this same reference.
      */
     private ArrayList<HashMap<String,Object>>listmap=new ArrayList<>();

    // 管理多个下载链接
    ArrayList<HashMap<String, Object>> downloadLinks = new ArrayList<>();

    // 标记当前选中的下载链接索引
    private int currentDownloadLinksId = 0;
/**
 * 检查当前应用是否已收藏
 */
private void checkFavoriteStatus() {
    // 检查当前应用是否在收藏列表中
    String currentAppId = getIntent().getStringExtra(stringDecrypt("", 82));
    // Reads the id straight from the Intent rather than from currentAppInfo, so the result does
    // not depend on the map's contents.
    isFav = FavoriteUtils.isFavorite(currentAppId);
    
    // 根据检查结果更新爱心图标
    updateLoveIcon(isFav);
}

    // 初始化当前应用信息 (将Intent数据转换为HashMap，用于FavoriteUtils)
    private void initCurrentAppData() {
        // A fresh map on each call; values are the raw extras, so an absent extra is stored as a
        // null value.
        currentAppInfo = new HashMap<>();
        // 从Intent中提取数据，构建HashMap
        currentAppInfo.put(stringDecrypt("", 82), getIntent().getStringExtra(stringDecrypt("", 82)));
        currentAppInfo.put(stringDecrypt("", 82), getIntent().getStringExtra(stringDecrypt("", 82)));
        currentAppInfo.put(stringDecrypt("", 82), getIntent().getStringExtra(stringDecrypt("", 82)));
        currentAppInfo.put(stringDecrypt("", 82), getIntent().getStringExtra(stringDecrypt("", 82)));
        currentAppInfo.put(stringDecrypt("", 82), getIntent().getStringExtra(stringDecrypt("", 82)));
        currentAppInfo.put(stringDecrypt("", 82), getIntent().getStringExtra(stringDecrypt("", 82)));
        currentAppInfo.put(stringDecrypt("", 82), getIntent().getStringExtra(stringDecrypt("", 82)));
        currentAppInfo.put(stringDecrypt("", 82), getIntent().getStringExtra(stringDecrypt("", 82)));
        currentAppInfo.put(stringDecrypt("", 82), getIntent().getStringExtra(stringDecrypt("", 82)));
    }

    /**
     * 初始化数据 (含下载链接解析逻辑)
     */
    @SuppressLint("")
    private void initData() {
        Intent i = getIntent();
        // With no Intent the method returns before touching any view, leaving downloadLinks as the
        // empty list from its field initializer.
        if (i == null) return;

        // --- 基础数据获取 ---
        title = i.getStringExtra(stringDecrypt("", 82));
        String content = i.getStringExtra(stringDecrypt("", 82));
        String size = i.getStringExtra(stringDecrypt("", 82));
        String info = i.getStringExtra(stringDecrypt("", 82));
        image = i.getStringExtra(stringDecrypt("", 82));
        String infoImage = i.getStringExtra(stringDecrypt("", 82));
        String downloadLinksJson = i.getStringExtra(stringDecrypt("", 82)); // 下载链接 JSON 字符串

        binding.name.setText(title);
        // The download button label wraps content between two fixed strings.
        binding.download.setText(stringDecrypt("", 82) + content + stringDecrypt("", 82));
        binding.content.setText(content);
        binding.size.setText(size);

        // --- 简介处理 ---
        if (info != null) {
            // An empty info skips the rewriting and reaches fromHtml unchanged.
            if (!info.isEmpty()) {
                String regex = com.bumptech.glide.HiddenTextDecoder.decode("");
                // DOTALL lets . match line breaks, so one tagged span may run across several lines
                // of info.
                Pattern pattern = Pattern.compile(regex, Pattern.DOTALL);
                Matcher matcher = pattern.matcher(info);

                // Text between matches is copied through unchanged by appendReplacement; only the
                // matched spans are rebuilt.
                StringBuffer sb = new StringBuffer();
                while (matcher.find()) {
                    // Each match yields five groups: a tag name, three color components and the
                    // inner text.
                    String tag = matcher.group(1);

                    // Groups 2 to 4 must hold decimal integer text; parseInt throws
                    // NumberFormatException otherwise, and nothing in initData catches it.
                    int red = Integer.parseInt(matcher.group(2));
                    int green = Integer.parseInt(matcher.group(3));
                    int blue = Integer.parseInt(matcher.group(4));

                    String content_text = matcher.group(5);

                    // The three parsed integers fill a format pattern in the order red, green,
                    // blue to give one color string.
                    String colorString = String.format(com.bumptech.glide.HiddenTextDecoder.decode(""),
                            red, green, blue);

                    // The span is rebuilt as opening tag, color string, inner text and a closing
                    // tag that reuses the same captured tag name.
                    String replacement = com.bumptech.glide.HiddenTextDecoder.decode("") +
                            tag +
                            com.bumptech.glide.HiddenTextDecoder.decode("") +
                            colorString +
                            com.bumptech.glide.HiddenTextDecoder.decode("") +
                            content_text +
                            com.bumptech.glide.HiddenTextDecoder.decode("") +
                            tag +
                            com.bumptech.glide.HiddenTextDecoder.decode("");
                    // quoteReplacement keeps any $ or \ in the rebuilt text literal; without it
                    // they would be read as group references or escapes.
                    matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
                }
                // appendTail copies the text after the last match; without it the end of info
                // would be lost.
                matcher.appendTail(sb);
                info = sb.toString();
                // Each replaceAll treats its first argument as a regex and its second as a
                // replacement string, and each pass works on the output of the one before, so
                // reordering the passes can change the result.
                info = info.replaceAll(com.bumptech.glide.HiddenTextDecoder.decode(""), com.bumptech.glide.HiddenTextDecoder.decode(""));

                info = info.replaceAll(com.bumptech.glide.HiddenTextDecoder.decode(""), com.bumptech.glide.HiddenTextDecoder.decode(""));
                info = info.replaceAll(com.bumptech.glide.HiddenTextDecoder.decode(""), com.bumptech.glide.HiddenTextDecoder.decode(""));
                info = info.replaceAll(com.bumptech.glide.HiddenTextDecoder.decode(""), com.bumptech.glide.HiddenTextDecoder.decode(""));
                info = info.replaceAll(com.bumptech.glide.HiddenTextDecoder.decode(""), com.bumptech.glide.HiddenTextDecoder.decode(""));
                info = info.replaceAll(com.bumptech.glide.HiddenTextDecoder.decode(""), com.bumptech.glide.HiddenTextDecoder.decode(""));
                info = info.replaceAll(com.bumptech.glide.HiddenTextDecoder.decode(""), com.bumptech.glide.HiddenTextDecoder.decode(""));

                // These two passes delete every match outright.
                info = info.replaceAll(com.bumptech.glide.HiddenTextDecoder.decode(""), "");

                info = info.replaceAll(com.bumptech.glide.HiddenTextDecoder.decode(""), "");

                info = info.replaceAll(com.bumptech.glide.HiddenTextDecoder.decode(""), com.bumptech.glide.HiddenTextDecoder.decode(""));

            }

            // FROM_HTML_MODE_LEGACY separates block-level elements with blank lines.
            binding.info.setText(HtmlCompat.fromHtml(info, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }

        // --- 图片加载 ---
        RoundedCornersTransform imageRequestListener = new RoundedCornersTransform(0);
        // The header image is requested at the source's full size before center-cropping, while
        // the infoImage request below lets Glide size to its view; both use the same transform
        // instance.
        Glide.get(this).getRequestManagerRetriever()
                .get(this)
                .load(image)
                .centerCrop()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .priority(Priority.IMMEDIATE)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(imageRequestListener))
                .into(binding.image);

        Glide.get(this).getRequestManagerRetriever()
                .get(this)
                .load(infoImage)
                .centerCrop()
                .priority(Priority.IMMEDIATE)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(imageRequestListener))
                .into(binding.infoImage);

        // --- 下载链接解析 ---
        if (downloadLinksJson != null && !downloadLinksJson.isEmpty()) {
            // Malformed JSON makes Gson throw; the catch falls back to an empty list so later size
            // checks still work. The JSON literal null parses to null, which onDownloadLinksClick
            // also checks.
            try {
                // The anonymous TypeToken subclass keeps the generic element type that erasure
                // would drop, so Gson builds HashMaps; JSON numbers inside become Double values.
                Type listType = new TypeToken<ArrayList<HashMap<String, Object>>>() {
                }.getType();
                downloadLinks = new Gson().fromJson(downloadLinksJson, listType);
            } catch (Exception e) {
                Log.e(stringDecrypt("", 82), stringDecrypt("", 82), e);
                downloadLinks = new ArrayList<>();
            }

        } else {
            // A missing or empty extra also yields an empty list.
            downloadLinks = new ArrayList<>();
        }
    }

    private void initRecommend() {
        // Joins the current base URL, a fixed segment and an Intent extra with a fixed substring
        // removed; requireNonNull throws NullPointerException if that extra is absent, aborting
        // initActivity at its last step.
        String url = StartActivity.getCurrentGameUrl() + stringDecrypt("", 82) +
                Objects.requireNonNull(getIntent().getStringExtra(stringDecrypt("", 82))).replace(stringDecrypt("", 82),
                        "");
        // The response is delivered to a GameRelatedCallback that holds this activity.
        WindowHelper.request(url, null, null).into(new GameRelatedCallback(this));
    }

    /**
     * 4.1. 返回按钮点击
     */
    private void onBackClick(View v) {
        onBackPressed();
    }


    /**
     * 4.2. 现在下载对话框点击
     */
    private void onDownloadNowClick(AlertDialog dialog, String riskUrl, View v) {
        // The button listeners attached in onDialogShown replace AlertDialog's automatic dismiss,
        // so each handler has to close the dialog itself.
        dialog.dismiss();

        String finalUrl = riskUrl;


        // ignoreCheckPermissions and ignoreFilePathOccupy switch off Aria's own permission check
        // and its refusal of a path another task already uses. The target is storage root, the
        // app-name folder, the sanitized title and a fixed suffix, so a title like a/b becomes a_b
        // instead of a subfolder.
        Aria.download(this.context)

                .load(finalUrl)

                .ignoreCheckPermissions()

                .ignoreFilePathOccupy()

                .setExtendField(getIntent().getStringExtra(stringDecrypt("", 82)))

                .setFilePath(com.bumptech.glide.FileUtils.getStorageRoot() + stringDecrypt("", 82) + getString(R.string.app_name) + stringDecrypt("", 82) + fileNameOf(binding.name.getText()) + stringDecrypt("", 82))

                .create();


        // DownActivity opens right after the task is created; nothing here waits for the download.
        Intent toGetApk = new Intent(this.context, DownActivity.class);

        startActivity(toGetApk);
    }


    /**
     * Maps /, \ and NUL to underscores so the title stays one path segment, and turns the names .
     * and .. into _ and __ so they cannot point at the current or parent folder. For example Game
     * 1/2 gives Game 1_2; a null name gives the text null.
     */
    private static String fileNameOf(CharSequence name) {
        String fileName = String.valueOf(name).replace('/', '_').replace('\\', '_').replace('\0', '_');
        if (fileName.equals(".") || fileName.equals("..")) {
            fileName = fileName.replace('.', '_');
        }
        return fileName;
    }


    /**
     * 4.3. 下载对话框取消
     */
    private static void onDialogCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * 4.4. 下载链接按钮点击
     */
    private void onDownloadLinksClick(View v) {

        // If the permission is missing, nothing is created or shown; UiHelper opens its own
        // permission dialog instead.
        if (!DialogBuilder.checkPermission(context, stringDecrypt("", 82))) {
            UiHelper.showPermissionDialog(context);
            return;
        }

        // Four makeDirs calls under the app-name folder in storage root make the parent folders
        // exist before any download path is used.
        com.bumptech.glide.FileUtils.makeDirs(com.bumptech.glide.FileUtils.getStorageRoot() + stringDecrypt("", 82)

                + getString(R.string.app_name) + stringDecrypt("", 82));
        com.bumptech.glide.FileUtils.makeDirs(com.bumptech.glide.FileUtils.getStorageRoot() + stringDecrypt("", 82)

                + getString(R.string.app_name) + stringDecrypt("", 82));
        com.bumptech.glide.FileUtils.makeDirs(com.bumptech.glide.FileUtils.getStorageRoot() + stringDecrypt("", 82)

                + getString(R.string.app_name) + stringDecrypt("", 82));
        com.bumptech.glide.FileUtils.makeDirs(com.bumptech.glide.FileUtils.getStorageRoot() + stringDecrypt("", 82)

                + getString(R.string.app_name) + stringDecrypt("", 82));


        // With no parsed links the page falls back to loading the main URL extra in the WebView,
        // whose DownloadListener set in initActivity can then receive any download it starts.
        if (downloadLinks == null || downloadLinks.isEmpty()) {

            // 如果列表为空，只能尝试加载主 URL

            String url = getIntent().getStringExtra(stringDecrypt("", 82));
            // A missing or empty main URL only shows a toast.
            if (url != null && !url.isEmpty()) {
                binding.webview.loadUrl(url);
            } else {
                Toast.makeText(this.context,

                        stringDecrypt("", 82), Toast.LENGTH_SHORT).show();
            }
            return;

        }

        // 转换列表为数组，供 AlertDialog 使用

        String[] links = new String[downloadLinks.size()];

        // Labels come from each map's name entry; a missing entry falls back to a fixed prefix
        // plus the 1-based position, so the third unnamed link shows the prefix followed by 3.
        for (int i = 0; i < downloadLinks.size(); i++) {
            Object nameObj = downloadLinks.get(i).get(stringDecrypt("", 82));

            String displayName = (nameObj != null) ? String.valueOf(nameObj) : (stringDecrypt("", 82) + (i + 1));
            links[i] = displayName;
        }

        // The list opens with currentDownloadLinksId checked, so the last choice survives closing
        // and reopening; picking an item only records the index and the positive button acts on
        // it.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.context)

                .setTitle(stringDecrypt("", 82))

                .setSingleChoiceItems(links, currentDownloadLinksId, new GameDetailsClickListener3(this, 0))
                .setPositiveButton(stringDecrypt("", 82), new GameDetailsClickListener3(this, 1))
                .setNegativeButton(stringDecrypt("", 82),

                        new DialogClickListener(1));

        builder.show();

    }


    /**
     * 4.5. 选择下载链接 (由 GameDetailsClickListener3 调用)
     */
    private void onDownloadLinkSelected(DialogInterface dialog, int which) {
        // Only stores the index; nothing is downloaded until the choice is confirmed.
        currentDownloadLinksId = which;
    }


    /**
     * 4.6. 确认选择下载链接 (由 GameDetailsClickListener3 调用)
     */
    private void onDownloadLinkConfirmed(DialogInterface dialog, int which) {
        // Relies on currentDownloadLinksId still being a valid index into downloadLinks; it stays
        // 0 until a choice is made.
        Object urlObj = downloadLinks.get(currentDownloadLinksId).get(stringDecrypt("", 82));

        // Concatenation turns a missing value into the text null instead of throwing, and any
        // other type into its toString text.
        String url = "" + urlObj;

        // An empty URL and one fixed value are both rejected with a toast before any dialog opens.
        if (url.isEmpty() || url.equals(stringDecrypt("", 82))) {
            Toast.makeText(this.context, stringDecrypt("", 82), Toast.LENGTH_SHORT).show();
            return;
        }

        UiHelper.showDownDialog(this.context, new CallbackDispatcher(7, this, url));
    }


    /**
     * 4.7. 图片预览 Dialog 点击 (关闭)
     */
    private static void dismissPreviewDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }


    /**
     * 4.8. 图片预览 Dialog 关闭监听 (恢复状态栏)
     */
    private void onPreviewDismissed(int oldStatusBarColor, DialogInterface dialog) {
        // Restores the color that showImagePreview saved before painting the status bar black.
        getWindow().setStatusBarColor(oldStatusBarColor);
    }


    /**
     * 4.9. 打开链接按钮点击
     */
    private void onOpenLinkClick(AlertDialog dialog, String download, View v) {
        dialog.dismiss();
        Uri uri = Uri.parse(download);
        // An implicit Intent from a fixed action and the parsed URI; startActivity throws
        // ActivityNotFoundException if no installed app handles it.
        Intent intent = new Intent();
        intent.setAction(stringDecrypt("", 82));
        intent.setData(uri);
        startActivity(intent);
    }


    /**
     * 4.10. 复制链接按钮点击
     */
    private void onCopyLinkClick(AlertDialog dialog, View v) {
        dialog.dismiss();
        // 复制链接到剪切板
        ClipboardManager clipboardManager = (ClipboardManager) this.context.getSystemService(stringDecrypt("", 82));
        // Copies an Intent extra, not the download argument that onDialogShown received.
        ClipData clipData = ClipData.newPlainText(stringDecrypt("", 82), getIntent().getStringExtra(stringDecrypt("", 82)));
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(this.context, stringDecrypt("", 82), Toast.LENGTH_SHORT).show();
    }


    /**
     * 4.11. 自定义对话框显示监听 (设置按钮点击)
     */
    private void onDialogShown(AlertDialog dialog, String download, DialogInterface dialogInterface) {

        // 获取对话框中的按钮
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // getButton returns the buttons only once the dialog has been shown, which is why this
        // runs from the show listener.
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);


        // Setting listeners directly on the buttons replaces the dialog's own click handling, so
        // the dialog no longer closes by itself when a button is pressed.
        positiveButton.setOnClickListener(new GameDetailsClickListener(this, dialog, download, 1));
        negativeButton.setOnClickListener(new GameDetailsClickListener(this, dialog, download, 0));
        neutralButton.setOnClickListener(new com.lxj.easyadapter.PayloadClickDispatcher(2, this, dialog));
    }

    private void showDownloadDialog(
            String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // 1. 记录 WebView 传入的下载地址
        this.url = url;

        // 2. 隐藏加载对话框
        try {
            // The static loadingDialog may be missing or detached; any failure is only printed so
            // the download dialog still opens.
            UiHelper.loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The null button listeners are placeholders; the real ones are attached in onDialogShown
        // once the buttons exist.
        AlertDialog bottomSheetDialog =  new MaterialAlertDialogBuilder(this)
                .setPositiveButton(stringDecrypt("", 82), null)
                .setNegativeButton(stringDecrypt("", 82), null)
                .setNeutralButton(stringDecrypt("", 82), null)
                .create();

        bottomSheetDialog.setTitle(stringDecrypt("", 82));
        bottomSheetDialog.setMessage(stringDecrypt("", 82));

        bottomSheetDialog.setOnShowListener(new DialogShowListener(this,

                bottomSheetDialog, url, 1));

        bottomSheetDialog.show();


        // 设置对话框宽度为屏幕宽度的90%，高度自适应
        WindowManager.LayoutParams layoutParams = bottomSheetDialog.getWindow().getAttributes();
        // Integer division runs first: a 1080 px screen gives 1080 / 10 * 9 = 972, and 1085 px
        // also gives 972 because the remainder is dropped.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
        bottomSheetDialog.getWindow().setAttributes(layoutParams);
    }


    /**
     * 收藏按钮点击
     */
    private void onFavoriteClick(View v) {
        // String.valueOf turns a missing id into the text null.
        String appId = String.valueOf(currentAppInfo.get(stringDecrypt("", 82)));
        if (isFav) {
            // 已收藏，执行取消收藏操作
            FavoriteUtils.removeFavorite(appId);
            Toast.makeText(this.context, stringDecrypt("", 82), Toast.LENGTH_SHORT).show();
        } else {
            FavoriteUtils.addFavorite(currentAppInfo);
            Toast.makeText(this.context, stringDecrypt("", 82), Toast.LENGTH_SHORT).show();
        }
        // The flag flips whatever FavoriteUtils did, so the flag and icon follow the click rather
        // than a fresh read of the stored favorites.
        isFav = !isFav; // 切换状态
        updateLoveIcon(isFav);
    }

    /**
     * 统一更新爱心图标状态的方法
     */
    private void updateLoveIcon(boolean isFav) {
        if (binding.loveIcon!= null) {
            if (isFav) {
                binding.loveIcon.setImageResource(R.drawable.icon_love2);
            } else {
                binding.loveIcon.setImageResource(R.drawable.icon_love1);
            }
        }
    }

    /**
     * 4.12. 分享卡片点击
     */
    private void onShareClick(View v) {
        // 分享信息到其他应用
        Intent sendIntent = new Intent();
        sendIntent.setAction(stringDecrypt("", 82));
        // The shared text comes from the global StartActivity.config map; String.valueOf makes a
        // missing entry the text null.
        sendIntent.putExtra(stringDecrypt("", 82), String.valueOf(StartActivity.config.get(stringDecrypt("", 82))));
        sendIntent.setType(stringDecrypt("", 82));
        // createChooser shows the app picker on every share instead of using a remembered default.
        startActivity(Intent.createChooser(sendIntent, stringDecrypt("", 82)));
    }

    /**
     * 图片预览/放大功能
     */
    private void onPreviewImageClick(View v) {
        showImagePreview();
    }

    private void showImagePreview() {
        Drawable p = binding.infoImage.getDrawable();
        // Uses whatever Glide has placed in infoImage; before the load finishes, or if it failed,
        // the drawable is null and no preview opens.
        if (p == null) return;

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        ZoomableImageView zoomableImageView = new ZoomableImageView(this);
        zoomableImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        zoomableImageView.setImageDrawable(p);
        zoomableImageView.setBackgroundColor(Color.BLACK);

        zoomableImageView.setOnClickListener(new ActionClickListener(dialog,1) );

        dialog.setContentView(zoomableImageView);

        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        dialog.getWindow().setLayout(-1,-1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        // The old status-bar color is saved before the bar turns black and passed to the dismiss
        // listener; onPreviewDismissed expects this value to put it back.
        final int originalStatusBarColor = getWindow().getStatusBarColor();
        getWindow().setStatusBarColor(Color.BLACK);
        dialog.setOnDismissListener(new DismissListener( this, originalStatusBarColor,1));

        dialog.show();
    }

    // 以下静态方法供监听器及回调类调用
    public static void dispatchOpenLinkClick(GameDetailsActivity activity, AlertDialog dialog, String download, View view) {
        activity.onOpenLinkClick(dialog, download, view);
    }

    /**
     * Returns the live list reference, so callers see the activity's data and any change they
     * make.
     */
    public static ArrayList<HashMap<String, Object>> getListmap(GameDetailsActivity activity) { return activity.listmap; }

    public static ArrayList<HashMap<String, Object>> listmapOf(GameDetailsActivity activity) {
        return activity.listmap;
    }

    public static void dispatchCopyLinkClick(GameDetailsActivity activity, AlertDialog dialog, View view) {
        activity.onCopyLinkClick(dialog, view);
    }

    public static void dispatchDownloadLinksClick(GameDetailsActivity activity, View view) {
        activity.onDownloadLinksClick(view);
    }

    public static void dispatchShareClick(GameDetailsActivity activity, View view) {
        activity.onShareClick(view);
    }

    /**
     * Replaces the whole list reference instead of copying entries.
     */
    public static void setListmap(GameDetailsActivity activity, ArrayList<HashMap<String, Object>> listmap) {
        activity.listmap = listmap;
    }

    public static void dispatchFavoriteClick(GameDetailsActivity activity, View view) {
        activity.onFavoriteClick(view);
    }

    public static void dispatchBackClick(GameDetailsActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void dispatchDownloadLinkSelected(int which, DialogInterface dialog, GameDetailsActivity activity) {
        activity.onDownloadLinkSelected(dialog, which);
    }

    public static void dispatchPreviewDismissed(int oldStatusBarColor, DialogInterface dialog, GameDetailsActivity activity) {
        activity.onPreviewDismissed(oldStatusBarColor, dialog);
    }

    /**
     * Takes the same arguments as WebView's DownloadListener.onDownloadStart; showDownloadDialog
     * uses only url.
     */
    public static void dispatchDownloadStart(GameDetailsActivity activity, String url, String userAgent,
                                             String contentDisposition, String mimeType, long contentLength) {
        activity.showDownloadDialog(url, userAgent, contentDisposition, mimeType, contentLength);
    }

    public static String titleOf(GameDetailsActivity activity) {
        return activity.title;
    }

    public static void dispatchDismissPreviewDialog(Dialog dialog, View view) {
        dismissPreviewDialog(dialog, view);
    }

    public static String imageOf(GameDetailsActivity activity) {
        return activity.image;
    }

    public static void dispatchDownloadNowClick(GameDetailsActivity activity, AlertDialog dialog, String download, View view) {
        activity.onDownloadNowClick(dialog, download, view);
    }

    public static void dispatchDialogCancel(DialogInterface dialog, int which) {
        onDialogCancel(dialog, which);
    }

    public static void dispatchDownloadLinkConfirmed(int which, DialogInterface dialog, GameDetailsActivity activity) {
        activity.onDownloadLinkConfirmed(dialog, which);
    }

    public static void dispatchDialogShown(GameDetailsActivity activity, AlertDialog dialog, String download, DialogInterface dialogInterface) {
        activity.onDialogShown(dialog, download, dialogInterface);
    }

    public static void dispatchPreviewImageClick(GameDetailsActivity activity, View view) {
        activity.onPreviewImageClick(view);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Content is not fitted to the system windows, so it draws under the status bar;
        // setTitleBar below pads the app bar to make up for it.
        immersionBar.fitsSystemWindows(false);
        immersionBar.statusBarColor(R.color.blue);
        immersionBar.navigationBarColor(R.color.color_background);
        immersionBar.statusBarDarkFont(false, 0.2f);
        // uiMode 33 equals UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES, so the navigation icons are
        // dark except in exactly that configuration.
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        immersionBar.init();

        View[] views = {binding.appBarLayout};
        // Pads the app bar by the status bar height so its content starts below the bar.
        ImmersionBar.setTitleBar(
                this,
                ImmersionBar.getStatusBarHeight(this),
                views
        );

        binding.back.setOnClickListener(new GameDetailsClickListener2(this, 0));

        UiHelper.setCardCorners(context, binding.cardOne, 18,18,0,0);
        UiHelper.setCardCorners(context, binding.cardTwo, 24,24,24,24);
        UiHelper.setCardCorners(context, binding.bottom, 24,24,0,0);
        // 1. 初始化当前应用信息数据
        initCurrentAppData();
        // 2. 检查当前应用是否已收藏（并更新爱心图标）
        checkFavoriteStatus();
        // Runs before the listeners below are attached, so any click already sees downloadLinks
        // and the filled views.
        initData();

        // 设置 DownloadListener 拦截 WebView 的下载请求
        binding.webview.setDownloadListener(new BrowserDownloadListener(this, 2));

        // 绑定收藏卡片点击事件
        binding.loveCard.setOnClickListener(new GameDetailsClickListener2(this, 1));
        // 绑定分享卡片点击事件
        binding.shareCard.setOnClickListener(new GameDetailsClickListener2(this, 2));

        // 设置 WebViewClient
        binding.webview.setWebViewClient(new UrlLoadingWebViewClient(1));

        // 绑定下载和图片预览
        binding.download.setOnClickListener(new GameDetailsClickListener2(this, 3));
        binding.infoImage.setOnClickListener(new GameDetailsClickListener2(this, 4));
        // Started last; if its Intent extra is missing it throws after all listeners have been
        // set.
        initRecommend();
    }

    /**
     * Each pair of input characters is looked up in a fixed alphabet to give a high and a low
     * nibble, so n characters give n / 2 bytes and an odd last character is ignored. The bytes are
     * then unchained and read with a named charset. Any exception is printed and the empty
     * starting result is returned.
     */
    public static String stringDecrypt(String data, int key) {
        String res = "";
        try {
            int len = data.length();
            int sz = len / 2;
            char[] chs = data.toCharArray();

            byte[] bs = new byte[sz];

            for (int index = 0; index < sz; index++) {
                int c = "".indexOf(chs[index * 2]);
                c <<= 4;
                c |= "".indexOf(chs[index * 2 + 1]);
                bs[index] = (byte) c;
            }
            // Only the low byte of key counts: for key 82, 0x52 ^ 0x60 = 0x32.
            byte diff = (byte) (key & 0xFF);
            diff ^= 0x60;
            // The first byte has no predecessor, so it is only XORed with 0x30.
            bs[0] ^= 0x30;

            // Each byte is XORed with the previous byte, which has already been decoded because
            // the loop writes back in place, and with diff, so every output byte depends on all
            // the bytes before it.
            for (int n = 1; n < bs.length; n++) {
                byte cs = bs[n];
                cs ^= bs[n - 1];
                cs ^= diff;
                bs[n] = cs;
            }

            res = new String(bs, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String getTitle(GameDetailsActivity activity) { return activity.title; }

    public static String getImage(GameDetailsActivity activity) { return activity.image; }
}
