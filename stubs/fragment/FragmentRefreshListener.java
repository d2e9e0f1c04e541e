// Stand-in for XXPermissions' OnPermissionCallback (not served) under the name the notification
// dispatcher implements: the granted and the denied permissions.
package fragment;

import java.util.ArrayList;

public interface FragmentRefreshListener {

    void onItemsChanged(ArrayList<String> granted, boolean allGranted);

    void onVisibilityChanged(ArrayList<String> denied, boolean never);
}
