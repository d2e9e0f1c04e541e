/*
 * Provides helpers shared by the picture and list screen tests. png writes a one-colour image into
 * the app's cache folder, pick answers the screen's pending pick request with a file, and await
 * polls a condition while draining the main looper. Tests use them in that order: click the
 * screen's pick button, write a file with png, answer with pick, then await the background result.
 */
package com.dradadex.app.activity.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** What the tests of the picture and list screens share: a picture to pick, the gallery's answer, and waiting for a background job. */
final class Picks {

    /** Writes a red PNG of the given size, as a file of the gallery. */
    static File png(int width, int height) throws Exception {
        // The ARGB image is filled pixel by pixel with one opaque colour.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, 0xFFC81E1E);
            }
        }
        // nanoTime in the name keeps files from repeated calls in one test from overwriting each
        // other.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + System.nanoTime() + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Answers the screen's pending GET_CONTENT/PICK request with the file, as the gallery would. */
    static void pick(Activity activity, File file) {
        // If the screen started no activity for result, this is null and the next line throws
        // NullPointerException. The pick button must be clicked first.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult finds the request by its intent, so onActivityResult gets the request code
        // the screen itself used.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds or five seconds pass (requests and saving run on other threads). */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Sleeping gives worker threads time to progress. Idling then runs whatever they posted
        // back to the main thread.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The condition is checked once more so that one which became true during the last round
        // is still reported as true.
        return condition.getAsBoolean();
    }

    private Picks() {
    }
}
