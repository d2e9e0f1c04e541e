// Stand-in for EasyFloat's PermissionFragment under the changed name floatpermission.PermissionFragment (EasyFloat
// is not served): asks for the overlay permission in the system settings, then makes the waiting float or says
// why not.
package floatpermission;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import floatbuilder.FloatBuilder;

public class PermissionFragment extends Fragment {
    public static FloatBuilder pendingBuilder;
    public static Callback callback;
    private final int requestCode;

    public interface Callback {
        void onSuccess();

        void onFailure(String message);
    }

    public PermissionFragment(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens only Android's standard overlay settings screen, unlike EasyFloat, which opens a
        // maker-specific permission page on some phones.
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName())), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || getActivity() == null) {
            return;
        }
        boolean granted = Settings.canDrawOverlays(getActivity());
        String failure = "No permission exception. You need to turn on overlay permissions.";
        if (pendingBuilder != null) {
            if (granted) {
                pendingBuilder.createFloat();
            } else {
                pendingBuilder.failCreate(failure);
            }
            pendingBuilder = null;
        }
        if (callback != null) {
            if (granted) {
                callback.onSuccess();
            } else {
                callback.onFailure(failure);
            }
            callback = null;
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
