// Stand-in for XXPermissions' OnPermissionCallback (not served): told which permissions were granted
// and whether all of them were.
package permission;

import java.util.ArrayList;

public interface ListResultCallback {

    void onItemsReady(ArrayList<String> permissions, boolean allGranted);

    default void onDenied(ArrayList<String> permissions, boolean never) {
    }
}
