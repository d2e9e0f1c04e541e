package navigation;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the activity helper that the click dispatcher's download action calls: starts the screen. */
public final class ActivityStarter {
    public static void start(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }
}
