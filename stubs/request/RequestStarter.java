// Stand-in for XXPermissions' activity starter (not served; under a changed name): hands the intent
// to the delegate that starts it.
package request;

import android.content.Intent;

public final class RequestStarter {

    public static void start(IntentStarter starter, Intent intent) {
        starter.startIntent(intent);
    }
}
