// Stand-in for EasyAdapter's ViewHolder (not served): finds the item's views and sets their text.
package com.lxj.easyadapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewOrNull(int id) {
        return (T) itemView.findViewById(id);
    }

    /**
     * Looks the view up on each call with no cache, unlike the library's holder, which keeps the
     * views it has found.
     */
    public <T extends View> T getView(int id) {
        T view = getViewOrNull(id);
        if (view == null) {
            throw new IllegalArgumentException("No view with id " + id);
        }
        return view;
    }

    public ViewHolder setText(int id, CharSequence text) {
        this.<TextView>getView(id).setText(text);
        return this;
    }
}
