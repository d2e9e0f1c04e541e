/*
 * Tests ToolsActivity's grouped list. Each group holds one chip per entry of its static title
 * array, and a tap copies the chip's text. A group header toggles its card, and the toolbar's
 * search item starts SearchToolActivity. The fold state outlives the activity instance, so the
 * second test builds a new one to see it.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dradadex.jzrjk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsActivityTest {

    // Each group lists its tools as chips; the names are hidden (""), so a tapped chip copies "".
    @Test
    public void listsTheToolsAndCopiesATappedOne() {
        ToolsActivity activity = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        // Compares each group's child count with its array length. A chip added outside the arrays
        // would break the match.
        assertEquals(ToolsActivity.title1.length, activity.binding.oneGroup.getChildCount());
        assertEquals(ToolsActivity.title7.length, activity.binding.sevenGroup.getChildCount());
        // Taps the first chip of group two, which must copy its text to the system clipboard.
        activity.binding.twoGroup.getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // A group's header folds its card away and back; the state is kept for the next opening. The
    // keys are hidden (""), so all groups share one: a folded group opens folded, all of them with it.
    @Test
    public void headerFoldsItsGroupAndKeepsTheState() {
        ToolsActivity activity = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        // A tap on group one's header hides oneCard.
        activity.binding.one.performClick();
        assertEquals(View.GONE, activity.binding.oneCard.getVisibility());
        // The second instance is built without finishing the first. Only the kept fold state links
        // them.
        ToolsActivity again = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        assertEquals(View.GONE, again.binding.threeCard.getVisibility());
        // A tap on a folded header must show its card again.
        again.binding.three.performClick();
        assertEquals(View.VISIBLE, again.binding.threeCard.getVisibility());
    }

    // The menu's search item (its title and the one compared are both "") opens the tool search.
    @Test
    public void searchOpensTheToolSearch() {
        ToolsActivity activity = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // performIdentifierAction runs the search item's handler as a tap would, without opening
        // the menu.
        activity.binding.toolbar.getMenu().performIdentifierAction(R.id.search, 0);
        // getNextStartedActivity returns the intent the activity started. Its component must name
        // SearchToolActivity.
        assertEquals(SearchToolActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
