// Stand-in for the permission library (not served; its builder under a changed name): whether
// permissions are granted, asked of Android, and a request of the permissions named through the
// activity's result registry, whose callback hears those granted and those denied.
package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fragment.FragmentRefreshListener;

public class DialogBuilder {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public DialogBuilder permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(FragmentRefreshListener callback) {
        ((ComponentActivity) context).getActivityResultRegistry().register("permissions",
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    ArrayList<String> granted = new ArrayList<>();
                    ArrayList<String> denied = new ArrayList<>();
                    for (Map.Entry<String, Boolean> e : result.entrySet()) {
                        (e.getValue() ? granted : denied).add(e.getKey());
                    }
                    if (!granted.isEmpty()) callback.onItemsChanged(granted, denied.isEmpty());
                    if (!denied.isEmpty()) callback.onVisibilityChanged(denied, false);
                }).launch(permissions.toArray(new String[0]));
    }
}
