// Stand-in for XXPermissions (com.github.getActivity, not served): checks permissions and requests
// them through a headless fragment with the Activity Result API; the special ones (write settings,
// overlay, all files) through their settings screen.
package permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class DialogBuilder {

    private final FragmentActivity activity;
    private final ArrayList<String> permissions = new ArrayList<>();

    public DialogBuilder(Context context) {
        // A context that isn't a FragmentActivity fails this cast, where XXPermissions takes any
        // context that leads to an Activity.
        this.activity = (FragmentActivity) context;
    }

    public DialogBuilder permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public ArrayList<String> getPermissionList() {
        return permissions;
    }

    public static <T> ArrayList<T> asArrayList(T[] array) {
        return new ArrayList<>(java.util.Arrays.asList(array));
    }

    public static boolean containsPermission(java.util.Collection<String> permissions, String permission) {
        for (String p : permissions) {
            if (p.equalsIgnoreCase(permission)) return true;
        }
        return false;
    }

    public static boolean isGranted(Context context, String permission) {
        switch (permission) {
            case Manifest.permission.WRITE_SETTINGS:
                return Settings.System.canWrite(context);
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                return Settings.canDrawOverlays(context);
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                // Below API 30 this stub counts all-files access as granted, where XXPermissions
                // checks the read and write external storage permissions in its place.
                return Build.VERSION.SDK_INT < 30 || Environment.isExternalStorageManager();
            default:
                return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean isGranted(Context context, java.util.List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) return false;
        }
        return true;
    }

    public static boolean checkPermission(Context context, String permission) {
        return isGranted(context, permission);
    }

    public static boolean hasPermission(Context context, String permission) {
        return isGranted(context, permission);
    }

    /** Opens the app's settings page, where the user grants what was denied for good. */
    public static void show(Context context, java.util.List<String> permissions) {
        // This stub always opens the app details page and ignores the list, where XXPermissions
        // picks the settings page that fits the permissions asked.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void request(fragment.FragmentRefreshListener callback) {
        request(callback::onVisibilityChanged, callback::onItemsChanged);
    }

    private interface Result {
        void on(ArrayList<String> permissions, boolean flag);
    }

    private void request(Result granted, Result denied) {
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.granted = granted;
        fragment.denied = denied;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        ArrayList<String> permissions;
        Result granted;
        Result denied;
        private ActivityResultLauncher<String[]> normal;
        private ActivityResultLauncher<Intent> special;
        private int next;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            normal = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), r -> requestSpecial());
            special = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), r -> requestSpecial());
            ArrayList<String> asked = new ArrayList<>();
            for (String p : permissions) {
                // An empty (hidden) name isn't asked of Android, which throws on it: it ends denied.
                if (!p.isEmpty() && !isGranted(requireContext(), p) && settingsAction(p) == null) asked.add(p);
            }
            if (asked.isEmpty()) requestSpecial();
            else normal.launch(asked.toArray(new String[0]));
        }

        private void requestSpecial() {
            while (next < permissions.size()) {
                String p = permissions.get(next++);
                String action = settingsAction(p);
                if (action != null && !isGranted(requireContext(), p)) {
                    special.launch(new Intent(action, Uri.fromParts("package", requireContext().getPackageName(), null)));
                    return;
                }
            }
            finishRequest();
        }

        private void finishRequest() {
            ArrayList<String> yes = new ArrayList<>();
            ArrayList<String> no = new ArrayList<>();
            for (String p : permissions) {
                (isGranted(requireContext(), p) ? yes : no).add(p);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!yes.isEmpty()) granted.on(yes, no.isEmpty());
            boolean never = false;
            for (String p : no) {
                never |= settingsAction(p) == null && !shouldShowRequestPermissionRationale(p);
            }
            if (!no.isEmpty()) denied.on(no, never);
        }

        private static String settingsAction(String permission) {
            switch (permission) {
                case Manifest.permission.WRITE_SETTINGS:
                    return Settings.ACTION_MANAGE_WRITE_SETTINGS;
                case Manifest.permission.SYSTEM_ALERT_WINDOW:
                    return Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
                case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                    return Build.VERSION.SDK_INT < 30 ? null : Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;
                default:
                    return null;
            }
        }
    }
}
