/*
 * Swaps, by reflection, the binder inside a framework MediaSession's token for a dynamic
 * ISessionController proxy, and puts the same proxy into the session's own MediaController. Proxy
 * calls are matched by name to the session's ISessionCallback stub. sendMediaButton becomes
 * onMediaButton with a wrapped intent. Other calls go to the on-prefixed method that takes pid and
 * uid after the package. Anything unmatched goes to the original binder. route must run after the
 * session exists and before controllers are built from its token.
 */
package com.dradadex.music.notification;

import android.content.Intent;
import android.media.session.MediaSession;
import android.os.Process;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Robolectric keeps no media session service: a MediaController's transport controls and media buttons reach
 * nothing. This routes them to the session's own callback, as Android's session service does.
 */
public final class SessionRouting {

    public static void route(MediaSessionCompat compat) throws Exception {
        MediaSession session = (MediaSession) compat.getMediaSession();
        // mCbStub is the session's callback stub; every routed call is invoked on it.
        Object callbacks = field(MediaSession.class, "mCbStub").get(session);
        Field binder = field(MediaSession.Token.class, "mBinder");
        Object original = binder.get(session.getSessionToken());
        Class<?> controller = Class.forName("android.media.session.ISessionController");
        Class<?> callback = Class.forName("android.media.session.ISessionCallback");
        Object routed = Proxy.newProxyInstance(controller.getClassLoader(), new Class<?>[]{controller}, (proxy, method, args) -> {
            if (method.getName().equals("sendMediaButton")) {
                // args[0] is the calling package and args[1] the key event, which is wrapped the
                // way a media-button intent carries it.
                Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) args[1]);
                // This process's pid and uid are passed as the caller, with sequence number 0 and
                // no result receiver.
                callback.getMethod("onMediaButton", String.class, int.class, int.class, Intent.class, int.class, android.os.ResultReceiver.class)
                        .invoke(callbacks, args[0], Process.myPid(), Process.myUid(), button, 0, null);
                return true;
            }
            for (Method on : callback.getMethods()) {
                // play(package) is onPlay(package, pid, uid), seekTo(package, position) is onSeekTo(package, pid, uid, position), ...
                if (on.getName().equalsIgnoreCase("on" + method.getName()) && args != null && on.getParameterCount() == args.length + 2) {
                    Object[] all = new Object[args.length + 2];
                    all[0] = args[0];
                    all[1] = Process.myPid();
                    all[2] = Process.myUid();
                    // Traced for seekTo(pkg, 5000): all becomes [pkg, pid, uid, 5000], with the
                    // package first and the remaining arguments shifted past the two inserted ids.
                    System.arraycopy(args, 1, all, 3, args.length - 1);
                    return on.invoke(callbacks, all);
                }
            }
            // Calls with no matching callback method reach the session's real binder unchanged.
            return method.invoke(original, args);
        });
        // Controllers created from the token after this point get the proxy.
        binder.set(session.getSessionToken(), routed);
        // The session's own controller (the media buttons' way in) was made before: it takes the route too.
        field(android.media.session.MediaController.class, "mSessionBinder").set(compat.getController().getMediaController(), routed);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
