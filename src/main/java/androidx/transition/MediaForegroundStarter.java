package androidx.transition;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Android Q and later: starts the playback service in the foreground as a media-playback service.
 */
public final class MediaForegroundStarter {
    public static void startForegroundMediaPlayback(Service service, Notification notification) {
        service.startForeground(1602965165, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }
}
