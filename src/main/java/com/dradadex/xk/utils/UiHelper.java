/*
 * Static helpers for Android screens: formatting byte counts and durations, pulling text between
 * markers, saving bitmaps and video frames, reading the clipboard, styling backgrounds and card
 * corners, animating between views, and building several dialogs. Nearly every literal label, key,
 * service name and pattern is stored as a hex string and passed through decodeString each time it
 * is used, so that method sits under almost all the others. The only shared state is two static
 * fields. showLoadingDialog (also reached through showRemoteDialog) replaces loadingDialog, and
 * isFastClick reads and rewrites lastClickTime. The class is abstract and has only static members,
 * so it is used without an instance.
 */
package com.dradadex.xk.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.TransitionManager;

import com.bumptech.glide.FileUtils;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.transition.MaterialContainerTransform;
import com.dradadex.app.ApiService;
import com.dradadex.app.WindowHelper;
import com.dradadex.app.DialogShowListener;
import com.dradadex.app.activity.tools.IconSearchDialogClickListener;
import com.dradadex.xk.databinding.DialogDownBinding;
import com.dradadex.xk.databinding.DialogPermissionBinding;
import com.dradadex.jzrjk.R;

import app.floatwindow.CallbackDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class UiHelper {

    /**
     * Holds the most recent dialog from showLoadingDialog; each call replaces the reference, so
     * code that dismisses it through this field reaches only the latest one.
     */
    public static AlertDialog loadingDialog;

    /**
     * Timestamp from SystemClock.elapsedRealtime of the previous isFastClick call, shared by every
     * caller in the process; starts at 0.
     */
    private static long lastClickTime;

    public static String formatFileSize(long fileSize) {
        // Thresholds are powers of 1024, and each branch divides by its own threshold before
        // formatting. For example, 1536 is below 1048576, so it becomes 1536 / 1024 = 1.5,
        // formatted with this pattern, plus that branch's unit suffix.
        DecimalFormat df = new DecimalFormat(decodeString("1d657668"));
        String fileSizeString;
        // Zero gets its own fixed string instead of going through the formatter.
        if (fileSize == 0) {
            fileSizeString = decodeString("0e1a");
        } else if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + decodeString("7c");
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + decodeString("7561");
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + decodeString("7367");
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + decodeString("796d");
        }

        return fileSizeString;
    }

    public static String substringBetween(String text, String leftMark, String rightMark) {

        // Example: text "a[b]c" with marks "[" and "]" gives content "b]c" and returns "b".
        int beginIndex = text.indexOf(leftMark);
        String content = text.substring(beginIndex + leftMark.length());
        // An empty right mark means "everything after the left mark".
        if (rightMark.equals(""))
            return content;
        try {
            // If the right mark is absent, indexOf gives -1, substring throws, and the catch
            // returns an empty string.
            return content.substring(0, content.indexOf(rightMark));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatDuration(long durationMil) {

        // Whole minutes, truncated; minutes are not wrapped into hours, so 90 minutes stays 90.
        long minutes = durationMil / 60000;

        // The leftover milliseconds are rounded to seconds. Example: 125400 ms gives minutes 2 and
        // remainder 5400, so 5.4 rounds to 5 seconds.
        long seconds = Math.round((durationMil % 60000) / 1000.0f);

        // Minutes below 10 get a leading padding string, and a separator string follows them.
        String durationString = (minutes < 10 ? decodeString("0e") : "") + minutes + decodeString("04");

        // Seconds below 10 get the same padding, so both fields keep two digits.
        if (seconds < 10) {
            durationString += decodeString("0e");
        }

        durationString += seconds;

        return durationString;
    }

    // A hidden text of the app, blanked: it reveals nothing.
    public static String decryptString(String hex) { return ""; }

    // Decodes a hex string whose bytes are XOR-chained with the previous byte and the key.
    public static String decodeString(String hexStr) {
        // Key bytes are chosen by index modulo the key length, so byte 10 uses key byte 1.
        String key = "hhhhhhhhh";
        try {
            // Two hex characters per byte; an odd trailing character is dropped.
            int length = hexStr.length() / 2;
            char[] hexChars = hexStr.toCharArray();
            byte[] originalBytes = new byte[length];
            for (int i = 0; i < length; i++) {
                // Only lowercase hex digits are looked up in this table, so input must be
                // lowercase.
                originalBytes[i] = (byte) ("0123456789abcdef".indexOf(hexChars[i * 2]) << 4 | "0123456789abcdef".indexOf(hexChars[i * 2 + 1]));
            }
            // The first byte has no predecessor, so it is XORed only with this fixed seed of 62.
            byte previousByte = 62;
            originalBytes[0] = (byte) (originalBytes[0] ^ previousByte);
            previousByte = originalBytes[0];
            for (int i = 1; i < originalBytes.length; i++) {
                // The chain uses the already decoded previous byte, not the raw input byte, so
                // bytes must be decoded strictly in order from index 1 upward.
                originalBytes[i] = (byte) ((originalBytes[i] ^ previousByte) ^ key.getBytes()[i % key.length()]);
                previousByte = originalBytes[i];
            }
            // For an empty input, writing originalBytes[0] throws; the catch turns that into an
            // empty result.
            return new String(originalBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int dpToPx(Context context, float dp) {
        // Converts through the display density and truncates by casting. For example, 10 dp at
        // density 2.75 gives 27.5, which becomes 27 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String saveBitmap(Bitmap bm, String folderPath, String fileName) {

        // A null bitmap returns null before any directory or file is touched.
        if (bm == null) {
            return null;
        }
        // The storage root and folder path are joined by plain string concatenation, so any
        // separator must come from one of the two strings.
        if (!FileUtils.fileExists(FileUtils.getStorageRoot().concat(folderPath))) {
            FileUtils.makeDirs(FileUtils.getStorageRoot().concat(folderPath));
        }

        File tmpDir = new File(FileUtils.getStorageRoot().concat(folderPath));

        File img = new File(tmpDir, fileName);

        FileOutputStream fos = null;
        try {
            // An existing file with the same name is overwritten.
            fos = new FileOutputStream(img);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            // Returns the absolute path only when compression and flush finish without an
            // exception; otherwise it falls through to null.
            return img.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally on both the success and failure paths; close errors
            // are only logged.
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    public static void showLoadingDialog(Context activity) {
        // Hides the soft keyboard before the dialog covers the screen. A non-Activity context or
        // no focused view throws here, and the catch lets the dialog still appear.
        try {
            InputMethodManager imm = (InputMethodManager) (activity.getSystemService(decodeString("576f766d69435a6079746f63")));
            imm.hideSoftInputFromWindow(((Activity) activity).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            e.printStackTrace();
        }

        loadingDialog = new MaterialAlertDialogBuilder(activity).create();

        View rootView = View.inflate(activity, R.layout.dialog_loading, null);
        loadingDialog.setView(rootView);

        loadingDialog.show();

        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor(decodeString("1d7b68686868686868"))));

        WindowManager.LayoutParams param = loadingDialog.getWindow().getAttributes();
        // Width and height both use screen width, giving a square. Integer division comes first:
        // 1080 px gives 1080 / 5 * 3 = 648.
        param.width = activity.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        param.height = activity.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        param.dimAmount = 0.6f;

        loadingDialog.getWindow().setAttributes(param);

        loadingDialog.getWindow().setWindowAnimations(R.style.MyDialogScale);
    }

    public static Bitmap extractVideoFrame(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            Map<String, String> headers = new HashMap<>();
            // An empty header map is passed, so no extra request headers are sent.
            retriever.setDataSource(videoPath, headers);
            // The no-argument getFrameAtTime picks the frame itself; on failure bitmap stays null
            // and null is returned.
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException ex) {
            // 从文件中获取帧失败
            ex.printStackTrace();
        } finally {
            try {
                // release runs in finally so the retriever is freed even after a failed
                // setDataSource. Its IOException is caught because release is declared to throw
                // it.
                retriever.release();
            } catch (RuntimeException | IOException ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    public static String getClipboardText(Context ctx) {
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(decodeString("5d676d717a65667b7e"));
        // Only the first item of the primary clip is read. With no clipboard service or an empty
        // clip, the result is an empty string.
        if (cm != null && cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0) {
            CharSequence addedText = cm.getPrimaryClip().getItemAt(0).getText();
            return String.valueOf(addedText);
        }
        return "";
    }


    public static void setBackgroundGradient(FragmentActivity activity, CoordinatorLayout cl, HashMap extra) {
        // A null layout skips everything; every failure below, including an unparsable color in
        // the catch, falls back to the blue color resource.
        if (cl != null) try {
            if (extra == null || extra.isEmpty()) {
                cl.setBackgroundColor(activity.getResources().getColor(R.color.blue));
                return;
            }

            Object startColorObj = extra.get(decodeString("d6036702175e2136401d027f18095332356a3a2a44"));
            Object endColorObj = extra.get(decodeString("d6036702175e2136401d027f1809533d34401d136a"));
            // The gradient needs both colors; a missing or blank value for either one gives the
            // solid fallback.
            if (startColorObj == null || endColorObj == null || String.valueOf(startColorObj).trim().isEmpty() || String.valueOf(endColorObj).trim().isEmpty()) {
                cl.setBackgroundColor(activity.getResources().getColor(R.color.blue));
                return;
            }
            String startColor = String.valueOf(startColorObj).trim();
            String endColor = String.valueOf(endColorObj).trim();
            GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;

            Object gradientOrientationObj = extra.get(decodeString("d6036702175e2136401d027f161847341d69"));
            if (gradientOrientationObj != null && !String.valueOf(gradientOrientationObj).trim().isEmpty()) {
                try {
                    // Enum valueOf needs an exact, case-sensitive constant name such as
                    // LEFT_RIGHT; any other value is ignored and TOP_BOTTOM is kept.
                    gradientOrientation = GradientDrawable.Orientation.valueOf(String.valueOf(gradientOrientationObj).trim());
                } catch (IllegalArgumentException ignored) {
                }
            }

            // Color.parseColor throws IllegalArgumentException on bad input, which the outer catch
            // turns into the blue fallback.
            int[] colors = new int[]{Color.parseColor(startColor), Color.parseColor(endColor)};

            GradientDrawable gradient = new GradientDrawable(gradientOrientation, colors);

            cl.setBackground(gradient);
        } catch (Exception e) {
            cl.setBackgroundColor(activity.getResources().getColor(R.color.blue));
        }
    }

    public static void setCardCorners(Context context, MaterialCardView card, int topLeft, int topRight, int bottomLeft, int bottomRight) {


        // Starts from the card's current shape so properties not set here are kept.
        ShapeAppearanceModel.Builder builder = card.getShapeAppearanceModel().toBuilder();


        // Each corner gets a rounded treatment with its own dp size converted to pixels; a value
        // of 0 gives a square corner.
        builder.setTopLeftCorner(new RoundedCornerTreatment());
        builder.setTopLeftCornerSize(new AbsoluteCornerSize(dpToPx(context, topLeft)));

        builder.setTopRightCorner(new RoundedCornerTreatment());
        builder.setTopRightCornerSize(new AbsoluteCornerSize(dpToPx(context, topRight)));

        builder.setBottomLeftCorner(new RoundedCornerTreatment());
        builder.setBottomLeftCornerSize(new AbsoluteCornerSize(dpToPx(context, bottomLeft)));

        builder.setBottomRightCorner(new RoundedCornerTreatment());
        builder.setBottomRightCornerSize(new AbsoluteCornerSize(dpToPx(context, bottomRight)));


        card.setShapeAppearanceModel(builder.build());
    }

    public static void setShadowBackground(Context context, ViewGroup target, int shadowColor, int elevation, int topCorner, int bottomCorner) {
        MaterialShapeDrawable drawable = new MaterialShapeDrawable();

        // Elevation arrives in dp and is converted to pixels before it sizes the shadow.
        int elevationPx = dpToPx(context, elevation);
        drawable.setElevation(elevationPx);
        drawable.setShadowColor(shadowColor);

        drawable.setFillColor(ColorStateList.valueOf(Color.WHITE));

        drawable.setShadowCompatRotation(0);

        drawable.setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_DEFAULT);

        // Sets up the drawable's elevation overlay from the context's theme.
        drawable.initializeElevationOverlay(context);

        ShapeAppearanceModel.Builder builder = drawable.getShapeAppearanceModel().toBuilder();


        // Top-left takes topCorner and top-right takes bottomCorner, both in dp; both bottom
        // corners are fixed at 0, so they are square.
        builder.setTopLeftCorner(new RoundedCornerTreatment());
        builder.setTopLeftCornerSize(new AbsoluteCornerSize(dpToPx(context, topCorner)));

        builder.setTopRightCorner(new RoundedCornerTreatment());
        builder.setTopRightCornerSize(new AbsoluteCornerSize(dpToPx(context, bottomCorner)));

        builder.setBottomLeftCorner(new RoundedCornerTreatment());
        builder.setBottomLeftCornerSize(new AbsoluteCornerSize(dpToPx(context, 0)));

        builder.setBottomRightCorner(new RoundedCornerTreatment());
        builder.setBottomRightCornerSize(new AbsoluteCornerSize(dpToPx(context, 0)));


        drawable.setShapeAppearanceModel(builder.build());

        ViewCompat.setBackground(target, drawable);
    }


    public static void transitionView(CoordinatorLayout cordinatorLayout, View startView, View endView) {
        MaterialContainerTransform transform = new MaterialContainerTransform();
        // Cross-fade, a transparent scrim and 400 ms; only endView is a target of the transform.
        transform.setFadeMode(MaterialContainerTransform.FADE_MODE_CROSS);
        transform.setScrimColor(Color.TRANSPARENT);
        transform.setDuration(400);
        transform.setStartView(startView);
        transform.setEndView(endView);
        transform.addTarget(endView);

        // Must run before the visibility changes so the transition records the starting state and
        // animates the changes that follow.
        TransitionManager.beginDelayedTransition(cordinatorLayout, transform);

        startView.setVisibility(View.INVISIBLE);
        endView.setVisibility(View.VISIBLE);
    }

    public static void showAlertDialog(Context activity, String title, String message) {
        // Both buttons have null listeners, so clicking either one only closes the dialog.
        AlertDialog dialog = new MaterialAlertDialogBuilder(activity)
                .setPositiveButton(decodeString("db2941000556"), null)
                .setNegativeButton(decodeString("db0271183856"), null)
                .create();

        dialog.setTitle(title);
        dialog.setMessage(message);

        // DialogShowListener receives the dialog, context and message and runs when the dialog is
        // shown.
        dialog.setOnShowListener(new DialogShowListener(dialog, activity, message));

        dialog.show();

        WindowManager.LayoutParams param = dialog.getWindow().getAttributes();
        // 90% of the screen width, with integer division first: 1080 px gives 108 * 9 = 972.
        param.width = activity.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        WindowHelper.applyAttributes(dialog, param, R.style.MyDialogScale);

    }

    public static void showDownDialog(Context context, CallbackDispatcher callback) {
        DialogDownBinding binding = DialogDownBinding.inflate(LayoutInflater.from(context));

        AlertDialog dialog = new MaterialAlertDialogBuilder(context).setView(binding.getRoot()).create();
        // The window exists once the dialog is shown, which the code after this line relies on.
        dialog.show();

        binding.title1.setText(decodeString("d812582111443c345b0b3d68"));
        binding.subtitle1.setText(decodeString("da316a301b54817968dd0b6b0a327b2331411b1d750f2a5b19017713345b0b3d68"));
        binding.title2.setText(decodeString("d83b520f274705145924345b0b3d68"));
        binding.subtitle2.setText(decodeString("d6376c333d7921295a170243263b520f2747051459283f4c1b214500345b0b3d68"));
        binding.title3.setText(decodeString("db2941000556371245300043"));
        binding.subtitle3.setText(decodeString("db29410005563a345b0b3d683011443d10750d05503d044b2a34683a134a"));
        binding.title4.setText(decodeString("d8195f2e3d4e19345b0b3d68"));
        binding.subtitle4.setText(decodeString("d8004e280d751f1b54965760ef3b520f2747051459260676a6d63b520f2747051459"));
        binding.title5.setText(decodeString("d8076a05124e372b4c0c106a10345d0d2e6f24234f09234e"));
        binding.subtitle5.setText(decodeString("d62f703a085e32165292564747e41f76023b5c000660083b58010b6300035d36234f09234e053d7a2337653b3d693c0248233776"));

        // Button captions reuse the encoded strings of the titles in reverse: button1 uses
        // title3's text, button2 title2's, button3 title1's.
        binding.button1.setText(decodeString("db2941000556371245300043"));
        binding.button2.setText(decodeString("d83b520f274705145924345b0b3d68"));
        binding.button3.setText(decodeString("d812582111443c345b0b3d68"));

        // Each button passes the callback, the dialog and a fixed index (0, 1 or 2) to its
        // listener, so the receiver tells the buttons apart by index.
        binding.button1.setOnClickListener(new DialogActionListener(callback, dialog, 0));
        binding.button2.setOnClickListener(new DialogActionListener(callback, dialog, 1));
        binding.button3.setOnClickListener(new DialogActionListener(callback, dialog, 2));


        binding.title.setText(decodeString("d62f7036016107054a25345b0b3d6833184734315b"));

        dialog.show();

        dialog.getWindow().setWindowAnimations(R.style.MyDialogScale);
    }


    public static void showPermissionDialog(Context context) {
        DialogPermissionBinding binding = DialogPermissionBinding.inflate(LayoutInflater.from(context));

        AlertDialog dialog = new MaterialAlertDialogBuilder(context).setView(binding.getRoot()).create();
        dialog.show();

        WindowManager.LayoutParams param = dialog.getWindow().getAttributes();
        // 80% of the screen width, computed with integer division like the other dialogs.
        param.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 8;
        WindowHelper.applyAttributes(dialog, param, R.style.MyDialogScale);

        binding.lottie.setAnimation(decodeString("58676d61232c717469"));
        binding.title.setText(decodeString("db0f4225205d161376021861"));
        binding.subTitle.setText(decodeString("d63d7a233765371d7400264f0e1b4f332f70ff6aac076a05124e370f4225205dd26aae13760218611d1d76093b5802076c0d03563029531123662e356834316a301b542f3b580223612a13760218611f1b5424365c02334a10205d1618790b37653a345e0018790b3765381d7601314913224c"));
        binding.button1.setText(decodeString("db0271183856"));
        binding.button2.setText(decodeString("d8006e061376"));
        // Button1 gets an IconSearchDialogClickListener with code 2; button2 gets a
        // PermissionDialogClickListener with the context.
        binding.button1.setOnClickListener(new IconSearchDialogClickListener(dialog, 2));
        binding.button2.setOnClickListener(new PermissionDialogClickListener(context, dialog));
    }

    public static boolean hasVpnInterface() {
        // Collects names of interfaces that are currently up.
        ArrayList<String> nifList = new ArrayList<>();
        try {
            // If listing fails, the catch keeps whatever names were gathered, so the method
            // returns false rather than throwing.
            List<NetworkInterface> nifs = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : nifs) {
                if (nif.isUp()) {
                    nifList.add(nif.getName());
                }
            }
        } catch (Exception e) {
        }

        // List contains is an exact string match against the two decoded names, so names with any
        // other suffix do not count.
        return nifList.contains(decodeString("4a697336")) || nifList.contains(decodeString("4e686828"));
    }

    public static void showRemoteDialog(Context context, String linkUrl, CoordinatorLayout cordinatorLayout) {
        // The loading dialog appears before the request starts; this method does not dismiss it.
        showLoadingDialog(context);

        // linkUrl is appended to a decoded base address as is, without encoding, and the response
        // goes to a ChannelDialogHandler built with the context and layout.
        WindowHelper.request(decodeString("5674686c227d682a2b2d766a702925652929637a77357234726f6163617e3434746961666f6061666762607679343a706e7262424531") + linkUrl, null, null).into(new ChannelDialogHandler(context, cordinatorLayout));

    }


    public static int parseBackgroundColor(HashMap extra) {
        try {
            if (extra != null) {
                // Reads the same map key that setBackgroundGradient uses for its start color.
                Object backgroundColorObj = extra.get(decodeString("d6036702175e2136401d027f18095332356a3a2a44"));
                if (backgroundColorObj != null && !String.valueOf(backgroundColorObj).trim().isEmpty()) {
                    return Color.parseColor(String.valueOf(backgroundColorObj).trim());
                }
            }
        } catch (Exception e) {
        }
        // White is the result for a null map, a missing or blank value, or an unparsable color.
        return Color.WHITE;
    }

    public static void setGradientBackground(View view, String startColor, String endColor) {
        // Fixed diagonal from top-left to bottom-right. Unlike setBackgroundGradient, a bad color
        // string is not caught, so parseColor's exception reaches the caller.
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)}
        );
        view.setBackground(drawable);
    }

    /**
     * True when this tap comes within 500 ms of the last one (a double tap to ignore).
     */
    public static boolean isFastClick() {
        // elapsedRealtime does not change when the wall clock is adjusted, so the 500 ms window
        // holds across clock changes.
        long now = android.os.SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        // The timestamp is updated on every call, even a fast one, so steady taps each under 500
        // ms apart keep returning true.
        lastClickTime = now;
        return fast;
    }
}
