/*
 * Tests SearchToolActivity's list of every tool. Its full size, ALL, is the sum of the seven
 * ToolsActivity title arrays. The filter runs on each change of the input text, and tapping a row
 * copies that tool's name to the system clipboard.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchToolActivityTest {

    /**
     * Sums the lengths of the seven static arrays. For example, arrays of 3, 4, 5, 2, 6, 1 and 2
     * names give an ALL of 23, which the unfiltered adapter must report.
     */
    static final int ALL = ToolsActivity.title1.length + ToolsActivity.title2.length + ToolsActivity.title3.length
            + ToolsActivity.title4.length + ToolsActivity.title5.length + ToolsActivity.title6.length + ToolsActivity.title7.length;

    // Typed text filters the tools by name; the names are hidden (""), so any text leaves none and
    // no text brings all back.
    @Test
    public void typedTextFiltersTheTools() {
        SearchToolActivity activity = Robolectric.buildActivity(SearchToolActivity.class).setup().get();
        // Before any typing, the adapter lists every tool from all seven groups.
        assertEquals(ALL, activity.binding.rv.getAdapter().getItemCount());
        activity.binding.textInputEditText.setText("a");
        assertEquals(0, activity.binding.rv.getAdapter().getItemCount());
        // Clearing the text must restore the full count, not keep the last filter's result.
        activity.binding.textInputEditText.setText("");
        assertEquals(ALL, activity.binding.rv.getAdapter().getItemCount());
    }

    // A tapped tool's name ("", hidden) is copied.
    @Test
    public void aTappedToolIsCopied() {
        SearchToolActivity activity = Robolectric.buildActivity(SearchToolActivity.class).setup().get();
        // Drains the main looper so the RecyclerView has laid out its rows. getChildAt(0) gives
        // null before layout.
        ShadowLooper.idleMainLooper();
        activity.binding.rv.getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item must hold exactly the text carried by the first row.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
