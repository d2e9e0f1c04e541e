package com.dradadex.xk.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.media.MediaBrowserServiceCompat;

import com.dradadex.music.notification.MediaService;
import com.dradadex.music.notification.MusicPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {

    @Before
    public void bindTheService() {
        // As Android binds the declared service: bindService hands back MediaService's own binder.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class),
                Robolectric.buildService(MediaService.class, bind).create().get().onBind(bind));
        MusicPlayerManager.getInstance().mediaBrowser = null;
        MusicPlayerManager.getInstance().mediaControllerCompat = null;
    }

    @Test
    public void opensAndConnectsToThePlayer() {
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(MusicPlayerManager.getInstance().mediaControllerCompat);
        assertEquals(3, activity.binding.viewPager.getAdapter().getItemCount());
    }
}
