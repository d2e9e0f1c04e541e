package com.dradadex.xk.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Per-pixel callback that writes a recolored ARGB value into pixels at index y * width + x,
 * reading the source colour from bitmap. The mode chosen at construction selects the formula. The
 * caller supplies the coordinates and the target red1/green1/blue1, and i is not used. pixels must
 * cover every (x, y) passed in, with width as the row stride.
 */
public final class PixelTransform implements SixIntCallback {

    public final int mode;
    public final Bitmap bitmap;
    public final int[] pixels;
    public final int width;

    public PixelTransform(Bitmap bitmap, int[] pixels, int width, int mode) {
        this.mode = mode;
        this.bitmap = bitmap;
        this.pixels = pixels;
        this.width = width;
    }

    /**
     * 0：叠加给定颜色（每个通道上限 255）
     * 1：替换为给定颜色，保留原透明度
     * 其他：按给定颜色缩放各通道
     */
    @Override
    public final void accept(int x, int y, int i, int red1, int green1, int blue1) {
        switch (mode) {
            case 0: {
                int pixel = bitmap.getPixel(x, y);
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);
                red += red1;
                green += green1;
                blue += blue1;
                // Adds per channel and caps each at 255, with alpha forced to 255. Example: source
                // red 200 plus red1 100 gives 300, which becomes 255.
                int red2 = red > 255 ? 255 : red;
                int green2 = green > 255 ? 255 : green;
                int blue2 = blue > 255 ? 255 : blue;
                pixels[(y * width + x)] = Color.argb(255, red2, green2, blue2);
                break;
            }
            case 1: {
                // Only the source alpha survives; the colour channels are replaced outright.
                int alpha = Color.alpha(bitmap.getPixel(x, y));
                pixels[(y * width + x)] = Color.argb(alpha, red1, green1, blue1);
                break;
            }
            default: {
                int pixel = bitmap.getPixel(x, y);
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);
                // Equals 255 * channel / target, capped at 255. Example: red 100 with red1 200
                // gives 255 / 2.0, which is 127. A source of 0 gives Infinity, then 0. A target of
                // 0 with a nonzero source gives Infinity, then 255. Both 0 give NaN, which casts
                // to 0.
                red = Math.min(255, (int) (255 / ((float) red1 / red)));
                green = Math.min(255, (int) (255 / ((float) green1 / green)));
                blue = Math.min(255, (int) (255 / ((float) blue1 / blue)));
                pixels[(y * width + x)] = Color.argb(255, red, green, blue);
                break;
            }
        }
    }
}
