/*
 * Searches a remote icon service by keyword, pages through the results and exports a chosen SVG
 * icon as a saved bitmap. A search request starts at page 1, and the refresh and load-more
 * handlers send further page requests, with results handled by separate callback objects. Opening
 * an icon shows a dialog that fills svgcode and resets color; the save button then renders the
 * SVG, saves it on a worker thread and finishes with a media scan and toast. The static helpers at
 * the end let the listener and callback classes run the private steps and read or replace the
 * shared lists, page counter, color and SVG text.
 */
package com.dradadex.app.activity.tools;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.PictureDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.app.ActionRunnable;
import com.dradadex.app.ClickDispatcher;
import com.dradadex.app.MediaScanListener;
import com.dradadex.xk.utils.UiHelper;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityIconSearchBinding;
import com.dradadex.xk.databinding.DialogIconSearchBinding;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import app.floatwindow.CallbackDispatcher;
import request.RequestBuilder;
import com.caverock.androidsvg.SVGParseException;
import com.caverock.androidsvg.SVG;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Request URLs, header and parameter names, titles and messages all come from stringDecrypt at run
 * time, so none of them can be read from this code.
 */
public class IconSearchActivity extends BaseActivity<ActivityIconSearchBinding> {
    private HashMap<String, Object> map = new HashMap<>();
    private HashMap<String, Object> map1 = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> listmapa = new ArrayList<>();
    /**
     * Page counter sent with each request: onSearchClick resets it to 1, loadMoreSearch
     * pre-increments it, and loadMoreNotice sends 0 and leaves it at 1.
     */
    private int ye = 1;
    /**
     * Colour currently chosen in the export dialog; ExportImage sets it back to black each time a
     * dialog opens.
     */
    private int color = Color.BLACK;

    /**
     * Opens the export dialog for one result map and wires its buttons; it must run before
     * exportSave, because exportSave reads the svgcode value set here.
     */
    private void ExportImage(final HashMap<String, Object> _data) {
        // Resetting here means the colour picker opens at black for each new icon instead of
        // keeping the previous icon's colour.
        color = Color.BLACK;
        final DialogIconSearchBinding viewBinding = DialogIconSearchBinding.inflate(LayoutInflater.from(context));
        final AlertDialog dialog = new MaterialAlertDialogBuilder(context).create();
        dialog.setView(viewBinding.getRoot());
        // The dialog is shown before its window attributes are read, so the width change below is
        // applied to a live window.
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Integer division happens before the multiplication, so a 1080 px wide screen gives 108 *
        // 9 = 972 px, and 1085 px also gives 972.
        params.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setWindowAnimations(R.style.MyDialogScale);

        // Kept in svgcode so that a checked checkbox in exportSave renders this text rather than
        // re-reading the map.
        svgcode = String.valueOf(_data.get(stringDecrypt("", 72)));
        try {
            SVG svg = SVG.getFromString(String.valueOf(_data.get(stringDecrypt("", 72))));
            viewBinding.icon.setSVG(svg);
        } catch (SVGParseException e) {
            e.printStackTrace();
        }

        viewBinding.name.setText(String.valueOf(_data.get(stringDecrypt("", 72))));

        viewBinding.selectColor.setOnClickListener(new DialogClickListener(this, viewBinding, _data, 1));

        viewBinding.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                dismissDialog(dialog, _view);
            }
        });

        // The save button's ClickDispatcher receives the dialog, binding and data that exportSave
        // needs.
        viewBinding.button2.setOnClickListener(new ClickDispatcher(this, dialog, viewBinding, _data, 1));
    }

    /**
     * Opens a colour picker with no alpha slider, starting at the current colour so that reopening
     * it shows the last choice; IconSearchColorListener receives the picked colour.
     */
    private void selectColor(DialogIconSearchBinding viewBinding, HashMap<String, Object> _data, View _view) {
        ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
        builder.setDialogType(0);
        builder.setShowAlphaSlider(false);
        builder.setColor(color);
        builder.setShowColorShades(true);
        ColorPickerDialog colordialog = builder.create();
        colordialog.setColorPickerDialogListener(new IconSearchColorListener(this, viewBinding, _data));
        colordialog.show(getSupportFragmentManager(), stringDecrypt("", 72));
    }

    /**
     * Static so that the anonymous cancel listener can call it; the view argument is ignored.
     */
    static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Shows a success toast whose text joins a fixed prefix with a piece of the saved path, cut
     * out by UiHelper.substringBetween around the storage root.
     */
    private void showExportMessage(String message1) {
        ToastUtils.success(context, stringDecrypt("", 72) + UiHelper.substringBetween(message1, com.bumptech.glide.FileUtils.getStorageRoot(), "")).show();
    }

    /**
     * Final step after a saved file has been scanned: it broadcasts the file's Uri, closes the
     * loading dialog opened in exportSave, and posts a follow-up with the title to the UI thread.
     */
    private void onExportDone(String _title, String _message, Uri uri) {
        Intent mediaScanIntent = new Intent(stringDecrypt("", 72));
        Uri contentUri = uri;
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);

        UiHelper.loadingDialog.dismiss();

        runOnUiThread(new androidx.constraintlayout.motion.widget.ResultRunnableDispatcher(18, this, _title));
    }

    /**
     * Draws the rendered picture into an ARGB_8888 bitmap of the drawable's intrinsic size, which
     * matches the size passed to renderToPicture in exportSave.
     */
    private void exportBitmap(PictureDrawable _picDrawable, DialogIconSearchBinding viewBinding) {
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);

        Bitmap bitmap = Bitmap.createBitmap(_picDrawable.getIntrinsicWidth(), _picDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, bitmap.getWidth() + 50, bitmap.getHeight() + 50, paint);
        // The bounds must match the canvas, or the picture would be drawn with its default empty
        // bounds.
        _picDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        _picDrawable.draw(canvas);

        String returnPath = UiHelper.saveBitmap(bitmap, stringDecrypt("", 72) + context.getString(R.string.app_name) + stringDecrypt("", 72), viewBinding.name.getText() + stringDecrypt("", 72));
        // saveBitmap gives null when saving fails; the loading dialog is then closed here, because
        // the media-scan path that would close it never starts.
        if (returnPath != null) {
            MediaScannerConnection.scanFile(context, new String[]{returnPath}, null, new MediaScanListener(this, returnPath, 2));
        } else {
            UiHelper.loadingDialog.dismiss();
        }
    }

    /**
     * Closes the dialog first, then renders the SVG as a square whose side is the number typed in
     * the size field.
     */
    private void exportSave(AlertDialog mDia, DialogIconSearchBinding viewBinding, HashMap<String, Object> _data, View _view) {
        mDia.dismiss();
        try {
            PictureDrawable mPicDrawable;
            // When the checkbox is checked, the svgcode string is used, which setSvgcode may have
            // replaced; otherwise the icon's original SVG from the map is rendered.
            if (viewBinding.checkbox.isChecked()) {
                mPicDrawable = new PictureDrawable(SVG.getFromString(svgcode).renderToPicture(Integer.parseInt(String.valueOf(viewBinding.size.getText())), Integer.parseInt(String.valueOf(viewBinding.size.getText())), null));
            } else {
                mPicDrawable = new PictureDrawable(SVG.getFromString(String.valueOf(_data.get(stringDecrypt("", 72)))).renderToPicture(Integer.parseInt(String.valueOf(viewBinding.size.getText())), Integer.parseInt(String.valueOf(viewBinding.size.getText())), null));
            }
            // Shown only after rendering succeeds; a parse error or a non-numeric or empty size is
            // caught below and just printed, with no loading dialog left open.
            UiHelper.showLoadingDialog(context);
            // Saving the bitmap runs off the UI thread; ActionRunnable with code 4 is given the
            // drawable and binding for the export step.
            new Thread(new ActionRunnable(this, mPicDrawable, viewBinding, 4)).start();
        } catch (SVGParseException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void onBackClick(View _view) {
        onBackPressed();
    }

    /**
     * An empty query shows an error toast and sends nothing; UiHelper.isFastClick drops rapid
     * repeated taps.
     */
    private void onSearchClick(View _view) {
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            ToastUtils.error(context, stringDecrypt("", 72)).show();
        } else {
            if (!UiHelper.isFastClick()) {
                UiHelper.showLoadingDialog(context);
                // A new search always starts again at the first page.
                ye = 1;
                RequestBuilder di = CallbackDispatcher.newListHolder();
                di.url = (stringDecrypt("", 72));
                di.addHeader(stringDecrypt("", 72), stringDecrypt("", 72));
                di.addHeader(stringDecrypt("", 72), stringDecrypt("", 72));
                di.addHeader(stringDecrypt("", 72), stringDecrypt("", 72));
                di.addHeader(stringDecrypt("", 72), stringDecrypt("", 72));
                // The User-Agent value is the device WebView's default user agent.
                di.addHeader(stringDecrypt("", 72), WebSettings.getDefaultUserAgent(context));
                di.addHeader(stringDecrypt("", 72), stringDecrypt("", 72));
                di.addParam(stringDecrypt("", 72), String.valueOf(binding.textInputEditText.getText()));
                di.addParam(stringDecrypt("", 72), stringDecrypt("", 72));
                di.addParam(stringDecrypt("", 72), String.valueOf(ye));
                di.addParam(stringDecrypt("", 72), stringDecrypt("", 72));
                di.addParam(stringDecrypt("", 72), stringDecrypt("", 72));
                di.addParam(stringDecrypt("", 72), stringDecrypt("", 72));
                di.addParam(stringDecrypt("", 72), stringDecrypt("", 72));
                // Results go to IconSearchCallback, while the load handlers below use their own
                // callback classes.
                di.build().enqueue(new IconSearchCallback(this));
            }
        }
    }

    /**
     * Sends page 0 through post-increment, so ye is 1 after this and a later loadMoreSearch asks
     * for page 2.
     */
    private void loadMoreNotice(final RefreshLayout _refreshLayout) {
        if (!UiHelper.isFastClick()) {
            ye = 0;
            RequestBuilder di = CallbackDispatcher.newListHolder();
            di.url = (stringDecrypt("", 72));
            di.addHeader(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addHeader(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addHeader(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addHeader(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addHeader(stringDecrypt("", 72), WebSettings.getDefaultUserAgent(context));
            di.addHeader(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addParam(stringDecrypt("", 72), String.valueOf(binding.textInputEditText.getText()));
            di.addParam(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addParam(stringDecrypt("", 72), String.valueOf(ye++));
            di.addParam(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addParam(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addParam(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addParam(stringDecrypt("", 72), stringDecrypt("", 72));
            di.build().enqueue(new NoticeCallback(this));
        }
    }

    /**
     * Pre-increments before sending, so after a search at page 1 the calls request pages 2, 3 and
     * so on.
     */
    private void loadMoreSearch(final RefreshLayout _refreshLayout) {
        if (!UiHelper.isFastClick()) {
            RequestBuilder di = CallbackDispatcher.newListHolder();
            di.url = (stringDecrypt("", 72));
            di.addHeader(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addHeader(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addHeader(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addHeader(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addHeader(stringDecrypt("", 72), WebSettings.getDefaultUserAgent(context));
            di.addHeader(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addParam(stringDecrypt("", 72), String.valueOf(binding.textInputEditText.getText()));
            di.addParam(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addParam(stringDecrypt("", 72), String.valueOf(++ye));
            di.addParam(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addParam(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addParam(stringDecrypt("", 72), stringDecrypt("", 72));
            di.addParam(stringDecrypt("", 72), stringDecrypt("", 72));
            di.build().enqueue(new IconSearchCallback2(this));
        }
    }

    /**
     * SVG text of the icon in the open dialog; it is null until ExportImage first runs.
     */
    private String svgcode;

    /**
     * Turns a hex string back into text: each pair of characters becomes one byte, looked up in a
     * digit alphabet as high and low nibbles.
     */
    public static String stringDecrypt(String encrypted, int shift) {
        try {
            //step2 hex string to bytes
            int length = encrypted.length() / 2;
            char[] hexChars = encrypted.toCharArray();
            byte[] encryptedBytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                encryptedBytes[i] = (byte) (("").indexOf(hexChars[pos]) << 4 | ("").indexOf(hexChars[pos + 1]));
            }

            //step1 bytes xor to bytes
            byte random = (byte) (shift ^ 0x1f);
            // The first byte is unmasked with a fixed constant; an empty input fails here and
            // falls through to the empty-string return.
            encryptedBytes[0] ^= (byte) 0x29;
            for (int i = 1; i < length; i++) {
                // Each byte is XORed with the byte before it, already unmasked, and the key, so
                // the bytes must be processed in order from left to right.
                encryptedBytes[i] ^= encryptedBytes[i - 1] ^ random;
            }

            //step1 bytes to string
            return new String(encryptedBytes, "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void initActivity(Bundle _savedInstanceState) {
        ImmersionBar statusBarView = ImmersionBar.with(this);
        statusBarView.titleBar(binding.toolbar);
        statusBarView.statusBarColor(android.R.color.transparent);
        statusBarView.navigationBarColor(R.color.md_theme_background);
        // The whole uiMode bit field is compared, so only the exact value 33 turns the dark
        // status-bar font off; any other combination of mode bits keeps it on.
        statusBarView.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f);
        statusBarView.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f);
        statusBarView.init();

        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 72));
        binding.ctl.setSubtitle(stringDecrypt("", 72));
        // IconSearchClickListener chooses its action by code: 0 here for the navigation button, 1
        // below for the end icon of the search box.
        binding.toolbar.setNavigationOnClickListener(new IconSearchClickListener(this, 0));

        // A cache this large keeps nearly every bound item view off-screen instead of rebinding it
        // when the list scrolls.
        binding.rv.setItemViewCacheSize(9999);

        binding.textInputLayout.setEndIconOnClickListener(new IconSearchClickListener(this, 1));

        binding.srl.setOnRefreshListener(new IconSearchRefreshListener(this));

        // Separate IconSearchRefreshListener instances handle the refresh and the load-more
        // events.
        binding.srl.setOnLoadMoreListener(new IconSearchRefreshListener(this));
    }

    /**
     * map1 is the result map that callbacks can store and read through these helpers.
     */
    public static void setResultMap(IconSearchActivity activity, HashMap<String, Object> value) { activity.map1 = value; }
    public static HashMap<String, Object> getResultMap(IconSearchActivity activity) { return activity.map1; }
    public static void setIconList(IconSearchActivity activity, ArrayList<HashMap<String, Object>> value) { activity.listmap = value; }
    public static ArrayList<HashMap<String, Object>> getIconList(IconSearchActivity activity) { return activity.listmap; }
    public static void setMap(IconSearchActivity activity, HashMap<String, Object> value) { activity.map = value; }
    public static HashMap<String, Object> getMap(IconSearchActivity activity) { return activity.map; }
    /**
     * Returns the same listmap field as getIconList.
     */
    public static ArrayList<HashMap<String, Object>> getListmap(IconSearchActivity activity) { return activity.listmap; }
    public static void setListmapa(IconSearchActivity activity, ArrayList<HashMap<String, Object>> value) { activity.listmapa = value; }
    public static ArrayList<HashMap<String, Object>> getListmapa(IconSearchActivity activity) { return activity.listmapa; }
    public static void setColor(IconSearchActivity activity, int value) { activity.color = value; }
    public static void setSvgcode(IconSearchActivity activity, String value) { activity.svgcode = value; }
    public static void invokeBackClick(IconSearchActivity activity, View view) { activity.onBackClick(view); }
    public static void invokeSearchClick(IconSearchActivity activity, View view) { activity.onSearchClick(view); }

    public static void invokeExportBitmap(IconSearchActivity activity, PictureDrawable drawable, DialogIconSearchBinding viewBinding) { activity.exportBitmap(drawable, viewBinding); }
    public static void invokeExportDone(IconSearchActivity activity, String title, String message, Uri uri) { activity.onExportDone(title, message, uri); }
    public static void invokeExportMessage(IconSearchActivity activity, String message) { activity.showExportMessage(message); }
    public static void invokeExportSave(IconSearchActivity activity, AlertDialog dialog, DialogIconSearchBinding viewBinding, HashMap<String, Object> data, View view) { activity.exportSave(dialog, viewBinding, data, view); }
    public static void onDialogClick(IconSearchActivity activity, DialogIconSearchBinding viewBinding, HashMap<String, Object> data, View view) { activity.selectColor(viewBinding, data, view); }
    public static void onIconClick(IconSearchActivity activity, HashMap<String, Object> data) { activity.ExportImage(data); }
    public static void invokeLoadMoreNotice(IconSearchActivity activity, RefreshLayout refreshLayout) { activity.loadMoreNotice(refreshLayout); }
    public static void invokeLoadMoreSearch(IconSearchActivity activity, RefreshLayout refreshLayout) { activity.loadMoreSearch(refreshLayout); }

    /**
     * Lets callbacks read or roll back the page counter, for example after a failed page request.
     */
    public static int getPage(IconSearchActivity activity) { return activity.ye; }
    public static void setPage(IconSearchActivity activity, int page) { activity.ye = page; }
}
