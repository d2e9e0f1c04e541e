/*
 * Packs four unrelated callbacks behind one index and target pair. As an accessibility command, it
 * moves a side sheet to state index. As an insets listener, it pads a view by index dp. As an item
 * click, it opens a folder screen or a details screen for a search result map. As a six-int
 * callback, it writes inverted colours into a pixel array whose row width is index.
 */
package com.google.android.material.sidesheet;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.internal.ViewUtils;
import com.dradadex.app.AppDetailsActivity;
import com.dradadex.app.LanzouFolderActivity;
import com.dradadex.app.SearchAppActivity;
import com.dradadex.app.SearchAppLoadCallback;
import com.dradadex.xk.base.BaseItemListener;
import com.dradadex.xk.utils.SixIntCallback;
import com.dradadex.xk.utils.UiHelper;

import java.util.HashMap;

/**
 * The same index and target pair backs several interfaces. Each method casts target to its own
 * type, so only the matching use is valid for a given instance.
 */
public final class InsetsPaddingDispatcher implements AccessibilityViewCommand, BaseItemListener, SixIntCallback, ViewUtils.OnApplyWindowInsetsListener {

    public final Object target;

    public final int index;

    public InsetsPaddingDispatcher(int index, Object target) {
        this.target = target;
        this.index = index;
    }

    /**
     * index is used as the side sheet state to move to. Returning true reports the action as
     * performed.
     */
    @Override
    public boolean perform(View child, CommandArguments arguments) {
        ((SideSheetBehavior) target).setState(index);
        return true;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        // target supplies only the context for the dp conversion; the padding goes on v. Each
        // value is truncated to an int. For example, 5 dp at density 2.625 gives 13 px. With a
        // bottom inset of 48, the bottom padding is 61.
        View view = (View) target;
        // Left, top and right all get the same converted index value. Bottom also adds the system
        // window bottom inset. The insets are returned unchanged.
        v.setPadding((int) ViewUtils.dpToPx(view.getContext(), index),
            (int) ViewUtils.dpToPx(view.getContext(), index),
            (int) ViewUtils.dpToPx(view.getContext(), index),
            insets.getSystemWindowInsetBottom() + (int) ViewUtils.dpToPx(view.getContext(), index)
        );
        return insets;
    }

    @Override
    public void onItemClick(View view, int position, Object ob) {

        SearchAppLoadCallback searchAppLoadCallback = (SearchAppLoadCallback) target;
        // ob must be a HashMap, or this cast throws ClassCastException. It is a raw map, so values
        // are read as Object.
        HashMap map = (HashMap) ob;
        // The activity is reached through the callback's owner, which is used both for context and
        // for startActivity.
        SearchAppActivity activity = searchAppLoadCallback.owner.activity;

        // If the map's value contains the decoded marker, the folder screen opens. Otherwise the
        // details screen opens. Both intents carry index under the same key.
        if (String.valueOf(map.get(SearchAppLoadCallback.decode("61627b77"))).contains(SearchAppLoadCallback.decode("f30f6e1c20722c3e62"))){
            Intent intent = new Intent(activity.context, LanzouFolderActivity.class);
            intent.putExtra(SearchAppLoadCallback.decode("607861"), SearchAppLoadCallback.decode("7d637f7b")
                    + UiHelper.substringBetween(SearchAppActivity.getUrl(activity), SearchAppLoadCallback.decode("7d637f7b"), SearchAppLoadCallback.decode("3b32737d3d"))
                    + SearchAppLoadCallback.decode("3b32737d3d") + map.get(SearchAppLoadCallback.decode("7c72"))
            );
            intent.putExtra(SearchAppLoadCallback.decode("656063656262797e"), index);
            activity.startActivity(intent);
        }else {
            Intent intent1 = new Intent(activity.context, AppDetailsActivity.class);
            // Values go through String.valueOf, so a missing key becomes the text "null" rather
            // than a null extra.
            intent1.putExtra(SearchAppLoadCallback.decode("6162626776"), String.valueOf(map.get(SearchAppLoadCallback.decode("7b7073774541727f"))).replace(SearchAppLoadCallback.decode("3b306e64"),""));
            intent1.putExtra(SearchAppLoadCallback.decode("66656c60"), String.valueOf(map.get(SearchAppLoadCallback.decode("66656c60"))));
            intent1.putExtra(SearchAppLoadCallback.decode("61627b77"), String.valueOf(map.get(SearchAppLoadCallback.decode("61627b77"))));
            intent1.putExtra(SearchAppLoadCallback.decode("7c7b73797d"),
                    SearchAppLoadCallback.decode("7d637f7b7c366a7f397b73797d3426677f6a6a7f7f3e32737d3d397b73797d353975733f") + map.get(SearchAppLoadCallback.decode("7c7573")));
            // In this branch, the last URL piece is read from the activity's list at position, not
            // from ob. So position must be a valid index in that list.
            intent1.putExtra(SearchAppLoadCallback.decode("607861"), SearchAppLoadCallback.decode("7d637f7b")
                    + UiHelper.substringBetween(SearchAppActivity.getUrl(activity), SearchAppLoadCallback.decode("7d637f7b"), SearchAppLoadCallback.decode("3b32737d3d"))
                    + SearchAppLoadCallback.decode("3b32737d3d") + SearchAppActivity.getListmap(activity).get(position).get(SearchAppLoadCallback.decode("7c72"))
            );
            intent1.putExtra(SearchAppLoadCallback.decode("656063656262797e"), index);
            activity.startActivity(intent1);
        }
    }

    @Override
    public void accept(int i, int j, int partialAlpha, int x, int y, int z) {
        // i is the column and j the row. Nothing checks the bounds, so a slot past pixels.length
        // throws ArrayIndexOutOfBoundsException.
        int[] pixels = (int[]) target;
        // The pixels are row-major, with index as the row width. For example, index 100, i 5 and j
        // 2 write to slot 205. The RGB channels are inverted, so an x of 55 gives red 200.
        pixels[(j * index) + i] = Color.argb(partialAlpha, 255 - x, 255 - y, 255 - z);
    }
}
