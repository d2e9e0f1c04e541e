package com.dradadex.probe;

import android.app.Activity;
import android.app.Dialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class W2Probe {
    @Test
    @SuppressWarnings("unchecked")
    public void probe() throws Exception {
        String[] names = {"WallpaperOneActivity", "WallpaperTwoActivity", "WallpaperSearchActivity", "VideoWallpaperActivity", "VideoWallpaperOneActivity", "VideoWallpaperTwoActivity", "VideoWallpaperPlayerActivity", "VideoActivity", "VideoDetailsActivity", "VideoSearchActivity", "PlayerActivity", "AvatarActivity", "IconSearchActivity", "IptvActivity", "LiveListActivity", "GameBrowserActivity", "GameSearchActivity", "BrowserHideActivity", "ShortVideoWebActivity"};
        for (String n : names) {
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.dradadex.app.activity.tools." + n);
                Activity a = Robolectric.buildActivity(c).setup().get();
                for (int i = 0; i < 30; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
                Dialog d = ShadowDialog.getLatestDialog();
                System.out.println("PROBE " + n + " toast=" + (ShadowToast.getLatestToast() != null ? "\"" + ShadowToast.getTextOfLatestToast() + "\"" : null)
                        + " dialog=" + (d == null ? null : d.getClass().getSimpleName() + ":" + d.isShowing()) + " finishing=" + a.isFinishing());
            } catch (Throwable e) {
                System.out.println("PROBE " + n + " CRASH " + e);
                e.printStackTrace(System.out);
            }
            ShadowToast.reset();
            ShadowDialog.reset();
        }
    }
}
