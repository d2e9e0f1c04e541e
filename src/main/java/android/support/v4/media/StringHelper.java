/*
 * Registers an insets listener on the root. Each time insets are dispatched, it replaces any
 * padding the root already had with the system-bar sizes, then returns the insets unchanged so
 * child views still receive them.
 */
package android.support.v4.media;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a screen's root view by the system bars, so edge-to-edge content stays clear of them.
 */
public final class StringHelper {

    public static void setupRootInsets(View root) {
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }
}
