/*
 * BaseAdapter calls it with the long-pressed row's view, position and item, then consumes the
 * press.
 */
package com.dradadex.xk.base;

import android.view.View;

/**
 * 列表条目长按监听：与 BaseItemListener 同形，一个监听类可同时担任两者
 */
public interface BaseItemActionListener<T> {

    void onItemClick(View view, int position, T item);
}
