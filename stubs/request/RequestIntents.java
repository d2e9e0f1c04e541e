// Stand-in for XXPermissions' permission settings intents (not served; under a changed name): the
// app's settings page, where the user grants what was denied for good.
package request;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

public final class RequestIntents {

    public static Intent buildIntent(Context context, List<String> permissions) {
        // The list is ignored here; XXPermissions picks the page that fits it.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }
}
