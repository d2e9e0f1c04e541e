/*
 * Checks two SearchActivity behaviours under Robolectric. A keyboard search under the current
 * button label leaves the result tabs hidden. Choosing a site in the switch list gives that card a
 * background colour different from another card's.
 */
package com.dradadex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    // The search button reads its own label, which is hidden (""): a search keeps the result tabs hidden.
    @Test
    public void theHiddenLabelKeepsResultsHidden() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.binding.searchEdit.setText("music");
        // Fires the keyboard's search action directly instead of tapping a button.
        activity.binding.searchEdit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, activity.binding.tabs.getVisibility());
    }

    // The chosen search site's card stands out from the others.
    @Test
    public void theChosenSiteIsMarked() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Measuring and laying out creates the list's child cards; without this pass getChildAt
        // returns null.
        activity.binding.switchRv.measure(1080, 1920);
        activity.binding.switchRv.layout(0, 0, 1080, 1920);
        activity.binding.switchRv.getChildAt(1).performClick();
        // Laid out again so the rebound cards show the new choice before their colours are read.
        activity.binding.switchRv.measure(1080, 1920);
        activity.binding.switchRv.layout(0, 0, 1080, 1920);
        // Compares the default card colour of the chosen second card with that of the first card.
        int chosen = ((com.google.android.material.card.MaterialCardView) activity.binding.switchRv.getChildAt(1)).getCardBackgroundColor().getDefaultColor();
        int other = ((com.google.android.material.card.MaterialCardView) activity.binding.switchRv.getChildAt(0)).getCardBackgroundColor().getDefaultColor();
        assertNotEquals(other, chosen);
    }
}
