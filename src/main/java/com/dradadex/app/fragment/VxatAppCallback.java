/*
 * One object serves as both the refresh and the load-more listener of a smart refresh layout. It
 * forwards each gesture to a static VxatAppFragment method, together with the fragment and binding
 * it was built with.
 */
package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentVxatAppBinding;

public final class VxatAppCallback implements com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    public final VxatAppFragment fragment;
    public final FragmentVxatAppBinding binding;

    public VxatAppCallback(VxatAppFragment vxatAppFragment, FragmentVxatAppBinding fragmentVxatAppBinding) {
        this.fragment = vxatAppFragment;
        this.binding = fragmentVxatAppBinding;
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The layout that fired the event is passed on, so the receiving method gets that same
        // instance.
        VxatAppFragment.loadMore(this.fragment, this.binding, refreshLayout);
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        VxatAppFragment.refresh(this.fragment, this.binding, refreshLayout);
    }
}
