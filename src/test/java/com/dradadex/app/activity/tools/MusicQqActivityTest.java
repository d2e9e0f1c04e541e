package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.utils.UiHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MusicQqActivityTest {

    private MusicQqActivity search(String keyword) {
        MusicQqActivity activity = Robolectric.buildActivity(MusicQqActivity.class).setup().get();
        activity.binding.textInputEditText.setText(keyword);
        activity.binding.textInputLayout.findViewById(R.id.text_input_end_icon).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void searchWithoutTextAsksForText() {
        search("");
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.input_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchEndsWithNoListAsTheAddressIsHidden() {
        MusicQqActivity activity = search("song");
        assertFalse(UiHelper.loadingDialog.isShowing());
        assertNull(activity.binding.rv.getAdapter());
    }

    @Test
    public void aTappedSongAsksForItsDetailsWhichFail() {
        MusicQqActivity activity = search("song");
        // What the list's tap does with the song's id and name (the list comes from the hidden server).
        MusicQqActivity.selectSong(activity, "1", "Song");
        ShadowLooper.idleMainLooper();
        assertEquals("Song", activity.binding.nameOne.getText().toString());
        assertFalse(UiHelper.loadingDialog.isShowing());
        assertFalse(MusicQqActivity.getPlayer(activity).isPlaying());
    }

}
