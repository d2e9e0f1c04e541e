package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DecibelActivityTest {

    static void tone(short peak) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (peak * Math.sin(i * Math.PI / 20));
                }
                return size;
            }
        });
    }

    // The permissions' names are hidden (""); granted, the screen records from resume on. A tone of
    // peak 1000 shows 20·log10(1000) = 60 dB, one of peak 100 then 40 dB.
    @Test
    public void showsTheMicrophonesLevel() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        tone((short) 1000);
        DecibelActivity activity = Robolectric.buildActivity(DecibelActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("60 dB", activity.binding.compassServant.getContentDescription().toString());
        tone((short) 100);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("40 dB", activity.binding.compassServant.getContentDescription().toString());
    }

    // Without the permissions the screen asks for them in a dialog; its negative button closes the screen.
    @Test
    public void withoutPermissionAsksThenCloses() {
        DecibelActivity activity = Robolectric.buildActivity(DecibelActivity.class).setup().get();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
