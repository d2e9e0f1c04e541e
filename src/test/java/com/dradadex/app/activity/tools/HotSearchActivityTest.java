package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HotSearchActivityTest {

    // The lists' addresses are hidden (""): the refresh on opening fails and the refresh layout stops.
    @Test
    public void refreshFailsOnTheHiddenAddress() {
        HotSearchActivity activity = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, activity.binding.srl.getState());
    }

    /** The screen's own answer callback, as its refresh hands it to the request. */
    private static com.dradadex.xk.utils.ResponseReader answer(HotSearchActivity activity) throws Exception {
        java.lang.reflect.Constructor<?> answer = Class.forName(HotSearchActivity.class.getName() + "$1")
                .getDeclaredConstructor(HotSearchActivity.class, int.class, com.scwang.smart.refresh.layout.api.RefreshLayout.class);
        answer.setAccessible(true);
        return (com.dradadex.xk.utils.ResponseReader) answer.newInstance(activity, 1, activity.binding.srl);
    }

    // No answer can come from the hidden address, so the screen's own answer callback is handed a list
    // as the reader gives it (the body's text): the list shows its rows.
    @Test
    public void anAnswerShowsItsList() throws Exception {
        HotSearchActivity activity = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        answer(activity).onSuccess("[{\"\":\"1\"},{\"\":\"2\"}]");
        activity.binding.rv.measure(1080, 1920);
        activity.binding.rv.layout(0, 0, 1080, 1920);
        assertEquals(2, activity.binding.rv.getChildCount());
    }

    // An answer that isn't a list ends the refresh as a failed one does.
    @Test
    public void anAnswerThatIsNoListEndsTheRefresh() throws Exception {
        HotSearchActivity activity = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        answer(activity).onSuccess("<html>busy</html>");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, activity.binding.srl.getState());
    }

    // A tab chosen loads its own list again: the refresh starts, then stops as it fails.
    @Test
    public void aChosenTabRefreshesItsList() {
        HotSearchActivity activity = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        activity.binding.tabs.getTabAt(2).select();
        assertNotEquals(RefreshState.None, activity.binding.srl.getState());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, activity.binding.srl.getState());
    }
}
