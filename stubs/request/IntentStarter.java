// Stand-in for XXPermissions' activity-starting delegate (not served; under a changed name): starts
// an intent for a result.
package request;

import android.content.Intent;

public interface IntentStarter {
    void startIntent(Intent intent);
}
