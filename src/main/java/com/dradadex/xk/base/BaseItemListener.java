/*
 * Set through BaseAdapter.setOnItemClickListener; while none is set, taps do nothing.
 */
package com.dradadex.xk.base;

import android.view.View;

/**
 * 列表条目点击监听：收到被点的条目视图、位置和数据
 */
public interface BaseItemListener<T> {

    void onItemClick(View view, int position, T item);
}
