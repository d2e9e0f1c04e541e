/*
 * Connects SmartRefreshLayout's pull-to-refresh and load-more gestures to one GameListFragment.
 * Each callback passes the fragment stored at construction and the triggering layout to a static
 * method on the fragment: refreshFirstPage for a pull and loadNextPage for a load-more.
 */
package com.dradadex.app.fragment;

public final class GameListCallback implements com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    public final GameListFragment gameListFragment;

    public GameListCallback(GameListFragment gameListFragment) {
        this.gameListFragment = gameListFragment;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        GameListFragment.refreshFirstPage(gameListFragment, refreshLayout);
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        GameListFragment.loadNextPage(gameListFragment, refreshLayout);
    }
}
