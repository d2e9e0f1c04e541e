/*
 * Merges two pictures on a worker thread. Both are brought to one size, and each is grayscaled and
 * level-adjusted. Three per-pixel passes then combine them, with the merged image's red channel
 * reused as alpha for the last pass. Progress goes out in tenths through a ToolCallbackDispatcher.
 * The result, or null when either picture is not usable, is handed to a PictureSaveTask on the UI
 * thread.
 */
package com.dradadex.app.activity.tools;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.dradadex.xk.databinding.ActivityPictureHideBinding;
import com.dradadex.xk.utils.PixelTransform;

import imaging.BitmapTools;

/**
 * Background worker whose job is chosen by the constructor. Mode 0 builds the combined picture for
 * PictureHideActivity. target is cast back in run() by mode, so the two must stay paired.
 */
public final class ImageProcessThread extends Thread {
    public final Object target;
    public final int mode;

    /**
     * Turns each pair of lowercase hex digits into a byte. It XORs the first byte with 0x52 and
     * each later byte with the previous decoded byte and 61, then reads the bytes as UTF-8. An odd
     * trailing character is ignored. An empty input fails at bytes[0], so the catch returns an
     * empty string.
     */
    public static String decryptString(String str) {
        try {
            int len = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[len];
            String seed = "0123456789abcdef";

            for (int i = 0; i < len; i++) {
                int first = seed.indexOf(chars[2 * i]) << 4;
                int second = seed.indexOf(chars[2 * i + 1]);
                bytes[i] = (byte) (first | second);
            }
            byte seedByte = (byte) 61;
            byte decrypted0 = (byte) (bytes[0] ^ 0x52);
            bytes[0] = decrypted0;

            for (int j = 1; j < len; j++) {
                byte decryptedCurrent = (byte) (decrypted0 ^ bytes[j] ^ seedByte);
                bytes[j] = decryptedCurrent;
                decrypted0 = decryptedCurrent;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The only constructor, and it always sets mode 0; for that mode run() casts target back to
     * PictureHideActivity.
     */
    public ImageProcessThread(PictureHideActivity pictureHideActivity){
        super();
        mode=0;
        this.target=pictureHideActivity;
    }

    @Override
    public final void run() {
        // Only mode 0 has a case; any other mode makes run() return without doing any work.
        switch (mode){
            case 0:{
                PictureHideActivity pictureHideActivity=(PictureHideActivity) target;
                // Marks the activity busy before any pixel work starts.
                PictureHideActivity.setProcessing(pictureHideActivity, true);
                            // Both image views must hold BitmapDrawables, otherwise the cast
                            // throws on this worker thread.
                            Bitmap originalBitmap1 = ((BitmapDrawable) pictureHideActivity.binding.tp1.getDrawable()).getBitmap();
                            Bitmap originalBitmap2 = ((BitmapDrawable) pictureHideActivity.binding.tp2.getDrawable()).getBitmap();
                            // bring the larger picture down to the size of the smaller one
                            if (originalBitmap1.getByteCount() > originalBitmap2.getByteCount()) {
                                // Byte count decides which picture shrinks. Equal counts with
                                // different dimensions scale the second picture.
                                originalBitmap1 = BitmapTools.scale(originalBitmap1, originalBitmap2.getWidth(), originalBitmap2.getHeight());
                            } else if (originalBitmap1.getByteCount() < originalBitmap2.getByteCount()
                                    || originalBitmap1.getWidth() != originalBitmap2.getWidth()
                                    || originalBitmap1.getHeight() != originalBitmap2.getHeight()) {
                                // Example: ARGB_8888 pictures of 1000x800 and 500x400 hold
                                // 3,200,000 and 800,000 bytes, so the first is scaled to 500x400.
                                // Two pictures with equal byte counts and equal dimensions are
                                // left alone.
                                originalBitmap2 = BitmapTools.scale(originalBitmap2, originalBitmap1.getWidth(), originalBitmap1.getHeight());
                            }
                            // Every progress report in this pass goes through this dispatcher,
                            // which is given this thread.
                            ToolCallbackDispatcher callbackDispatcher=new ToolCallbackDispatcher(3,this);
                            Bitmap resultBitmap;
                            // If either picture fails the usability check, no pixel work happens
                            // and a null result is passed to the save task.
                            if (BitmapTools.isUsable(originalBitmap1) && BitmapTools.isUsable(originalBitmap2)) {
                                // Progress rises in steps of 0.1, one after each stage, and
                                // reaches 1.0 only when the final bitmap is filled.
                                BitmapTools.reportProgress(callbackDispatcher, 0.1F);
                                // grayscale the first picture
                                int width1 = originalBitmap1.getWidth();
                                int height1 = originalBitmap1.getHeight();
                                int[] grayPixels1 = new int[width1 * height1];
                                if (BitmapTools.isUsable(originalBitmap1)) {
                                    for (int y = 0; y < originalBitmap1.getHeight(); y++) {
                                        for (int x = 0; x < originalBitmap1.getWidth(); x++) {
                                            int pixel = originalBitmap1.getPixel(x, y);
                                            int alpha = Color.alpha(pixel);
                                            // Gray is the integer mean of the three colour
                                            // channels, and alpha is kept. For example, red 200,
                                            // green 100 and blue 30 give 330 / 3 = 110.
                                            int gray = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
                                            grayPixels1[y * width1 + x] = Color.argb(alpha, gray, gray, gray);
                                        }
                                    }
                                }
                                // Writing back into the source bitmap needs it to be mutable;
                                // Bitmap.setPixels throws IllegalStateException on an immutable
                                // bitmap.
                                originalBitmap1.setPixels(grayPixels1, 0, width1, 0, 0, width1, height1);
                                BitmapTools.reportProgress(callbackDispatcher, 0.2F);
                                // The two pictures get adjustLevels with opposite flags: true here
                                // and false for the second.
                                BitmapTools.adjustLevels(originalBitmap1, true);
                                BitmapTools.reportProgress(callbackDispatcher, 0.3F);
                                int visitWidth = originalBitmap1.getWidth();
                                int visitHeight = originalBitmap1.getHeight();
                                int[] visitPixels = new int[visitWidth * visitHeight];
                                // The visitor fills visitPixels from each pixel of the first
                                // picture using the row width, and the array is then written back
                                // over that picture.
                                BitmapTools.forEachPixel(originalBitmap1,
                                        new com.google.android.material.sidesheet.InsetsPaddingDispatcher(visitWidth, visitPixels));
                                originalBitmap1.setPixels(visitPixels, 0, visitWidth, 0, 0, visitWidth, visitHeight);
                                BitmapTools.reportProgress(callbackDispatcher, 0.4F);
                                // grayscale the second picture
                                int width2 = originalBitmap2.getWidth();
                                int height2 = originalBitmap2.getHeight();
                                int[] grayPixels2 = new int[width2 * height2];
                                if (BitmapTools.isUsable(originalBitmap2)) {
                                    for (int y = 0; y < originalBitmap2.getHeight(); y++) {
                                        for (int x = 0; x < originalBitmap2.getWidth(); x++) {
                                            int pixel = originalBitmap2.getPixel(x, y);
                                            int alpha = Color.alpha(pixel);
                                            int gray = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
                                            grayPixels2[y * width2 + x] = Color.argb(alpha, gray, gray, gray);
                                        }
                                    }
                                }
                                originalBitmap2.setPixels(grayPixels2, 0, width2, 0, 0, width2, height2);
                                BitmapTools.reportProgress(callbackDispatcher, 0.5F);
                                BitmapTools.adjustLevels(originalBitmap2, false);
                                BitmapTools.reportProgress(callbackDispatcher, 0.6F);
                                // The merged size comes from the first picture. This relies on the
                                // earlier scaling having made both pictures the same size.
                                int mergedWidth = originalBitmap1.getWidth();
                                int mergedHeight = originalBitmap1.getHeight();
                                int[] mergedPixels = new int[mergedWidth * mergedHeight];
                                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                                Bitmap mergedBitmap = Bitmap.createBitmap(mergedWidth, mergedHeight, config);
                                // The mode 0 pass combines each pixel of the first picture with
                                // the second picture into mergedPixels.
                                BitmapTools.forEachPixel(originalBitmap1,
                                        new PixelTransform(originalBitmap2, mergedPixels, mergedWidth, 0));
                                mergedBitmap.setPixels(mergedPixels, 0, mergedWidth, 0, 0, mergedWidth, mergedHeight);
                                BitmapTools.reportProgress(callbackDispatcher, 0.7F);
                                // use the red channel as alpha
                                int alphaWidth = mergedBitmap.getWidth();
                                int alphaHeight = mergedBitmap.getHeight();
                                int[] alphaPixels = new int[alphaWidth * alphaHeight];
                                // Sized like the merged bitmap so that the later mode 1 pass can
                                // read both bitmaps at the same coordinates.
                                Bitmap alphaBitmap = Bitmap.createBitmap(mergedBitmap.getWidth(), mergedBitmap.getHeight(), config);
                                if (BitmapTools.isUsable(mergedBitmap)) {
                                    for (int y = 0; y < mergedBitmap.getHeight(); y++) {
                                        for (int x = 0; x < mergedBitmap.getWidth(); x++) {
                                            int pixel = mergedBitmap.getPixel(x, y);
                                            Color.alpha(pixel);
                                            int red = Color.red(pixel);
                                            // Red becomes alpha and RGB is kept. For example, a
                                            // pixel with red 90, green 40 and blue 10 becomes
                                            // alpha 90 with the same colour.
                                            alphaPixels[y * alphaWidth + x] = Color.argb(red, red, Color.green(pixel), Color.blue(pixel));
                                        }
                                    }
                                }
                                alphaBitmap.setPixels(alphaPixels, 0, alphaWidth, 0, 0, alphaWidth, alphaHeight);
                                BitmapTools.reportProgress(callbackDispatcher, 0.8F);
                                int blendWidth = mergedBitmap.getWidth();
                                int blendHeight = mergedBitmap.getHeight();
                                int[] blendPixels = new int[blendWidth * blendHeight];
                                int blendBitmapWidth = mergedBitmap.getWidth();
                                int blendBitmapHeight = mergedBitmap.getHeight();
                                Bitmap.Config blendConfig = Bitmap.Config.ARGB_8888;
                                Bitmap blendBitmap = Bitmap.createBitmap(blendBitmapWidth, blendBitmapHeight, blendConfig);
                                // The mode 2 pass walks the merged bitmap, using the grayscaled
                                // second picture as its other input.
                                BitmapTools.forEachPixel(mergedBitmap,
                                        new PixelTransform(originalBitmap2, blendPixels, blendWidth, 2));
                                blendBitmap.setPixels(blendPixels, 0, blendWidth, 0, 0, blendWidth, blendHeight);
                                BitmapTools.reportProgress(callbackDispatcher, 0.9F);
                                int resultWidth = blendBitmap.getWidth();
                                int resultHeight = blendBitmap.getHeight();
                                int[] resultPixels = new int[resultWidth * resultHeight];
                                resultBitmap = Bitmap.createBitmap(blendBitmap.getWidth(), blendBitmap.getHeight(), blendConfig);
                                // The mode 1 pass walks the blended bitmap, using the red-as-alpha
                                // bitmap as its other input, to produce the final pixels.
                                BitmapTools.forEachPixel(blendBitmap,
                                        new PixelTransform(alphaBitmap, resultPixels, resultWidth, 1));
                                resultBitmap.setPixels(resultPixels, 0, resultWidth, 0, 0, resultWidth, resultHeight);
                                BitmapTools.reportProgress(callbackDispatcher, 1.0F);
                            } else {
                                resultBitmap = null;
                            }
                            // The result goes to the UI thread through PictureSaveTask in mode 0,
                            // because views may only be touched there; the thread then ends.
                            pictureHideActivity.runOnUiThread(new PictureSaveTask(this,resultBitmap,0));
                            return;
            }
        }
    }


}
