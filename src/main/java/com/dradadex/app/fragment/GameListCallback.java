package com.dradadex.app.fragment;

/**
 * A refresh reloads the first page of the game list, and a load-more fetches the next page.
 */
public final class GameListCallback implements listener.RefreshListener, com.dradadex.app.fragment.LoadMoreListener {
    public final GameListFragment gameListFragment;

    public GameListCallback(GameListFragment gameListFragment) {
        this.gameListFragment = gameListFragment;
    }

    @Override
    public void onGameListUpdated(CallbackHolder.RefreshLayout refreshLayout) {
        GameListFragment.refreshFirstPage(gameListFragment, refreshLayout);
    }

    @Override
    public void onGameListLoaded(CallbackHolder.RefreshLayout refreshLayout) {
        GameListFragment.loadNextPage(gameListFragment, refreshLayout);
    }
}
