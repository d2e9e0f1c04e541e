/*
 * One check that RulerActivity opens its ruler view in centimetres. The unit is read from the
 * view's content description, which holds the unit label "厘米".
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulerActivityTest {

    @Test
    public void opensInCentimetres() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        assertEquals("厘米", activity.binding.rulerView.getContentDescription().toString());
    }
}
