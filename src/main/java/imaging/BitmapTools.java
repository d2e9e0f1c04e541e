/*
 * Provides the pixel steps of the hidden-picture worker: scaling, a usability check, squeezing
 * grey levels into one half of the range, visiting each pixel through a callback, and posting
 * progress to the screen's UI thread.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dradadex.app.activity.tools.ImageProcessThread;
import com.dradadex.app.activity.tools.PictureHideActivity;
import com.dradadex.app.activity.tools.ProgressUpdateRunnable;
import com.dradadex.app.activity.tools.ToolCallbackDispatcher;
import com.dradadex.xk.utils.SixIntCallback;

/**
 * Pixel helpers of the hidden-picture maker (ImageProcessThread).
 */
public final class BitmapTools {

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // Passing true asks for bilinear filtering, which smooths the scaled result.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static boolean isUsable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    // The dispatcher's owner is the worker thread; the bar of its screen shows the fraction.
    public static void reportProgress(ToolCallbackDispatcher dispatcher, float progress) {
        // The owner must be an ImageProcessThread whose target is the PictureHideActivity; the
        // update is posted because views may only change on the UI thread.
        ImageProcessThread thread = (ImageProcessThread) dispatcher.owner;
        ((PictureHideActivity) thread.target).runOnUiThread(new ProgressUpdateRunnable(thread, progress));
    }

    /**
     * Halves the grey levels of a grey picture in place: into the light half (128 to 255) for
     * the cover, into the dark half (0 to 127) for the hidden picture.
     */
    public static void adjustLevels(Bitmap bitmap, boolean light) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Pixels are read in one block, changed, and written back once, so the bitmap must be
        // mutable or setPixels throws.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // Only red is read, which holds for grey pixels where all three channels match. Red
            // 200 gives 100, plus 128 in the light half for 228; in the dark half it stays 100.
            // Alpha is kept.
            int gray = Color.red(pixels[i]) / 2 + (light ? 128 : 0);
            pixels[i] = Color.argb(Color.alpha(pixels[i]), gray, gray, gray);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    // Hands each pixel to the callback as (x, y, alpha, red, green, blue), row by row.
    public static void forEachPixel(Bitmap bitmap, SixIntCallback callback) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                callback.accept(x, y, Color.alpha(pixel), Color.red(pixel), Color.green(pixel), Color.blue(pixel));
            }
        }
    }
}
