/*
 * Connects the icon screen's SmartRefreshLayout to IconSearchActivity: pulling down and pulling up
 * each hand the layout to a static method of the activity, which does the loading, and one
 * listener object serves both gestures.
 */
package com.dradadex.app.activity.tools;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pulling down reloads the icon list from its first page; pulling up loads the next page of the search.
 */
public final class IconSearchRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final IconSearchActivity activity;

    public IconSearchRefreshListener(IconSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        IconSearchActivity.invokeLoadMoreNotice(activity, refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        IconSearchActivity.invokeLoadMoreSearch(activity, refreshLayout);
    }
}
