/*
 * Renders an image as a text mosaic on a worker thread. The source is cut into square blocks, and
 * each block's average colour paints one character of text, cycling through the string, on a
 * canvas filled with the background colour. The result is compressed to PNG, written to targetFile
 * and posted to handler as message 1, carrying the bytes or null if writing failed. All fields
 * must be set before start(); text must be non-empty and blockSize positive, since 0 divides by
 * zero.
 */
package com.dradadex.app.activity.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PixelateThread extends Thread {
    public String text;

    public int bgColor;

    public int blockSize;

    public File sourceFile;

    public File targetFile;

    public Handler handler;

    @Override
    public final void run() {
        final File inputPath = sourceFile;
        final File outputPath = targetFile;
        final String defaulttxt = text;
        final int mos = blockSize;
        final Bitmap bitmap = BitmapFactory.decodeFile(inputPath.getAbsolutePath());
        final int bkg = bgColor;
        if (bitmap != null) {
            final int w = bitmap.getWidth(), h = bitmap.getHeight();
            int wi = bitmap.getWidth(), hi = bitmap.getHeight();
            // The output is cropped down to a multiple of blockSize: a 1000×750 image with
            // blockSize 64 gives 960×704. An image smaller than one block gives a zero size, which
            // Bitmap.createBitmap rejects.
            if (bitmap.getWidth() % mos == 0) {
                wi = bitmap.getWidth();
            } else {
                wi = bitmap.getWidth() / mos * mos;
            }
            if (bitmap.getHeight() % mos == 0) {
                hi = bitmap.getHeight();
            } else {
                hi = bitmap.getHeight() / mos * mos;
            }
            final Bitmap newimg = Bitmap.createBitmap(wi, hi, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(newimg);
            canvas.drawColor(bkg);
            FileOutputStream fos = null;
            int index = 0;
            // The loops walk the full source size, so blocks beyond the cropped edge are drawn off
            // the canvas.
            for (int yIndex = 0; yIndex < h; yIndex += mos) {
                for (int xIndex = 0; xIndex < w; xIndex += mos) {
                    // The array holds a full block; at the right and bottom edges fewer pixels are
                    // copied, and the zero-filled slots count in the average as black.
                    final int[] colorArray = new int[mos * mos];
                    int redValue = 0;
                    int blueValue = 0;
                    int greenValue = 0;
                    int k = 0;
                    for (int row = yIndex; (row < (mos + yIndex)) && (row < bitmap.getHeight()); ++row) {
                        for (int col = xIndex; (col < (mos + xIndex)) && (col < bitmap.getWidth()); ++col) {
                            colorArray[k++] = bitmap.getPixel(col, row);
                        }
                    }
                    final Paint newPaint = new Paint();
                    newPaint.setAntiAlias(true);
                    for (final int color : colorArray) {
                        // Channels are unpacked from ARGB ints; alpha is ignored and the paint is
                        // fully opaque. For example, four pixels with red 255, 255, 0 and 0
                        // average to 127.5, which rounds to 128.
                        redValue += (color & 0xff0000) >> 16;
                        blueValue += (color & 0xff);
                        greenValue += (color & 0xff00) >> 8;
                    }
                    newPaint.setColor(Color.argb(255, Math.round(redValue / (float) colorArray.length), Math.round(greenValue / (float) colorArray.length), Math.round(blueValue / (float) colorArray.length)));
                    // The text size equals the block size, so each character is about one cell
                    // tall.
                    newPaint.setTextSize((float) mos);
                    // Font ascent is negative, so beginY is blockSize minus the ascent height.
                    // With blockSize 20 and ascent -18.6 it is 1.4; rows after the first double it
                    // to 2.8, so a glyph at yIndex 20 is drawn at 17.2.
                    float beginY = newPaint.getFontMetrics().ascent + (float) mos;
                    if (yIndex != 0) {
                        beginY *= 2;
                    }
                    canvas.drawText(String.valueOf(defaulttxt.charAt(index)), xIndex, yIndex - beginY, newPaint);
                    // index advances one character per block, carrying across rows, and wraps to 0
                    // after the last character, so "ab" yields a, b, a, b.
                    if ((index + 1) == defaulttxt.length()) {
                        index = 0;
                    } else {
                        index++;
                    }
                }
            }
            byte[] buffer = null;
            ByteArrayOutputStream bos = null;
            try {
                fos = new FileOutputStream(outputPath);
                bos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect.
                newimg.compress(Bitmap.CompressFormat.PNG, 100, bos);
                buffer = bos.toByteArray();
                fos.write(buffer, 0, buffer.length);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // Nulling buffer tells the receiver that the write failed.
                buffer = null;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The message is sent whether or not the write succeeded; receivers tell success by a
            // non-null obj.
            handler.sendMessage(handler.obtainMessage(1, buffer));
            return;
        }
        // Decodes the XOR-chained hex message of the exception
        String message;
        try {
            final String hexAlphabet = "0123456789abcdef";
            final char[] chars = "78182e2a3f226370313c333228677134767d282a3371".toCharArray();
            final byte[] data = new byte[22];
            for (int i = 0; i < 22; i++) {
                data[i] = (byte) (
                        (hexAlphabet.indexOf(chars[i * 2]) << 4) |
                                (hexAlphabet.indexOf(chars[i * 2 + 1]))
                );
            }
            // This uses the same chained XOR scheme with its own constants; the 22 bytes match the
            // 44 hex digits.
            data[0] ^= 0x3a;
            for (int i = 1; i < 22; i++) {
                data[i] ^= (byte) 51 ^ data[i - 1];
            }
            message = new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            message = "";
        }
        // Reached only when BitmapFactory returns null for the source path. The exception is
        // thrown on this worker thread, so it goes to the thread's uncaught-exception handler and
        // never reaches the caller of start().
        throw new IllegalArgumentException(message);
    }
}
