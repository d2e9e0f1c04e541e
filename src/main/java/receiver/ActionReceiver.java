/*
 * Passes each broadcast intent it receives to the NotificationDispatcher given at construction,
 * which decides what the action means.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradadex.music.notification.NotificationDispatcher;

/**
 * The app's broadcast receiver, merged by kind: kind 1 (the notch simulator's float) hands each
 * action heard to its dispatcher.
 */
public final class ActionReceiver extends BroadcastReceiver {
    public final int kind;
    public final NotificationDispatcher callback;

    public ActionReceiver(int kind, NotificationDispatcher callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast calls onAction directly, so callback must not be null; the context is
        // not passed on.
        callback.onAction(intent);
    }
}
