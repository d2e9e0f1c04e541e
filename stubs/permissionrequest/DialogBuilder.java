// Stand-in for the permission library's request builder (not served; its class under a changed name):
// the permissions named are asked of the user through the activity's result registry, and the
// callback hears those granted and whether all were.
package permissionrequest;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DialogBuilder {

    public interface Callback {
        void onResult(List<String> granted, boolean allGranted);
    }

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(Callback callback) {
        ((ComponentActivity) context).getActivityResultRegistry().register("permissions",
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    List<String> granted = new ArrayList<>();
                    for (Map.Entry<String, Boolean> e : result.entrySet()) {
                        if (e.getValue()) granted.add(e.getKey());
                    }
                    callback.onResult(granted, granted.size() == result.size());
                }).launch(permissions.toArray(new String[0]));
    }
}
