package com.dradadex.app;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Forwards both pulls to the activity: a refresh reloads the folder and a load-more asks for
 * the next page.
 */
public final class FolderActivityCallback implements OnRefreshListener,
        OnLoadMoreListener {
    public final LanzouFolderActivity activity;

    public FolderActivityCallback(LanzouFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(RefreshLayout it) {
        LanzouFolderActivity.bindData(this.activity, it);
    }

    @Override
    public final void onLoadMore(RefreshLayout it) {
        LanzouFolderActivity.showLoadError(this.activity, it);
    }
}
