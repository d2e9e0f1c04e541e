/*
 * Adapts ShortVideoWebActivity to two callbacks. accept passes each emitted item to handleResult,
 * and onQueryText returns whatever checkIntercept decides for the given text.
 */
package com.dradadex.app.activity.tools;

import com.dradadex.xk.widget.ItemClickListener;

public final class ShortVideoWebBridge implements io.reactivex.rxjava3.functions.Consumer, ItemClickListener {
    public final ShortVideoWebActivity activity;

    public ShortVideoWebBridge(ShortVideoWebActivity shortVideoWebActivity) {
        this.activity = shortVideoWebActivity;
    }

    @Override
    public final void accept(Object object) {
        // An item that is not a String makes this cast throw.
        String result = (String) object;
        ShortVideoWebActivity.handleResult(activity, result);
    }

    @Override
    public final boolean onQueryText(String s) {
        String it = s;
        return ShortVideoWebActivity.checkIntercept(activity, it);
    }
}
