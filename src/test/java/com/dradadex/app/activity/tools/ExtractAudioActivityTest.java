/*
 * Robolectric tests for the audio-extraction screen. They cover picking a video through the
 * content chooser, saving with no video, and saving a video whose single audio track is registered
 * with the shadow media extractor. Video files are created in a TemporaryFolder, so each test
 * starts with an empty folder. Background work is awaited by sleeping and draining the main looper
 * in turn.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import android.media.MediaFormat;
import android.os.Environment;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.utils.UiHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ExtractAudioActivityTest {

    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // The picker's answer, a video of this machine, shows its path on the card.
    @Test
    public void aPickedVideoShowsItsPath() throws Exception {
        File video = folder.newFile("clip.mp4");
        // The file holds four bytes; only its path is checked here, not its content.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24});
        ExtractAudioActivity activity = Robolectric.buildActivity(ExtractAudioActivity.class).setup().get();
        activity.binding.button1.performClick();
        // Pops the request the pick button started; receiveResult below answers that same request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // The answer is a file URI, and the card is expected to show the plain file path taken
        // from it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals(View.VISIBLE, activity.binding.card.getVisibility());
        assertEquals(video.getPath(), activity.binding.path.getText().toString());
    }

    @Test
    public void saveWithoutAVideoOnlyToasts() {
        ExtractAudioActivity activity = Robolectric.buildActivity(ExtractAudioActivity.class).setup().get();
        activity.binding.button2.performClick();
        assertNotNull(ShadowToast.getLatestToast());
        // A toast but no dialog means the save stops at its missing-video check before any loading
        // dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    // Saving extracts the audio track into the app's folder. The folder's and the file's names are
    // hidden (""), so the file would land on the folder's own path: the folder is made, the writing
    // fails, and the loading dialog closes.
    @Test
    public void saveMakesTheFolderButTheHiddenNameLeavesNoFile() throws Exception {
        File video = folder.newFile("clip.mp4");
        // Registers one audio track for the data source keyed by this path, at 44100 Hz with 2
        // channels, with four sample bytes, so an extractor opened on that path sees it.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), new byte[] {1, 2, 3, 4});
        ExtractAudioActivity activity = Robolectric.buildActivity(ExtractAudioActivity.class).setup().get();
        activity.binding.path.setText(video.getPath());
        activity.binding.button2.performClick();
        // The expected folder is built the same way as in the screen: the storage path and the app
        // name joined by plain concatenation.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + activity.getString(R.string.app_name);
        // Twenty rounds of 50 ms give the background save about a second, draining the main looper
        // each round so posted UI updates such as the dialog's dismissal run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(new File(dir).isDirectory());
        // UiHelper.loadingDialog is a static field, and here it holds the dialog this save showed.
        assertFalse(UiHelper.loadingDialog.isShowing());
    }
}
