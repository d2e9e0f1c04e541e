// Stand-in for the permission library's result callback (not served; its interface under a changed
// name): the permissions denied and whether for good, and those granted and whether all were.
package fragment;

import java.util.ArrayList;

public interface FragmentRefreshListener {
    default void onItemsChanged(ArrayList<String> denied, boolean never) {
    }

    void onVisibilityChanged(ArrayList<String> granted, boolean all);
}
