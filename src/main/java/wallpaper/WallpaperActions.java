/*
 * notifyApplied starts the system's live wallpaper chooser as a new screen from the calling
 * activity.
 */
package wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;

/**
 * 动态壁纸的广播名与设置入口
 */
public class WallpaperActions {

    // 隐藏的广播名，不解出
    public static String action(String hidden) {
        return "";
    }

    // 视频已复制到壁纸路径，打开系统的动态壁纸选择
    public static void notifyApplied(Activity activity) {
        // startActivity throws ActivityNotFoundException if no app handles the chooser action.
        activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
    }
}
