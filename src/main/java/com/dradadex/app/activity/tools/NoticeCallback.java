/*
 * Handles one page reply for IconSearchActivity. The JSON is read in three steps, from the outer
 * map to a nested map and then to the item list, each under a hidden key. The items are appended
 * to the activity's list, and a fresh IconSearchAdapter over the whole list is set, with row
 * clicks going through ItemCallbackDispatcher kind 21.
 */
package com.dradadex.app.activity.tools;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dradadex.xk.adapter.IconSearchAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.utils.ResponseReader;

import java.util.HashMap;

/**
 * Loads the next page of an icon search: the page's icons are added to the activity's list, the
 * list is shown again and the load-more footer closes.
 */
public final class NoticeCallback extends ResponseReader {
    public final IconSearchActivity activity;

    public NoticeCallback(IconSearchActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        IconSearchActivity x = activity;
        // Closed as a success before parsing, so a reply that fails to parse still reports
        // success.
        x.binding.srl.finishLoadMore(true);
        try {
            Gson gson = new Gson();
            // The page has the same form as the first one that IconSearchCallback reads.
            HashMap result = gson.fromJson((String) o, new IconSearchActivity$1$1().getType());
            result = gson.fromJson(gson.toJson(result.get(IconSearchCallback.decode("137d6d6d"))), new IconSearchActivity$1$2().getType());
            // addAll keeps earlier pages; a missing key ends in the catch below.
            IconSearchActivity.getIconList(x).addAll(gson.fromJson(gson.toJson(result.get(IconSearchCallback.decode("1e72747965"))), new IconSearchActivity$1$3().getType()));
            BaseAdapter<HashMap<String, Object>> adapter = new IconSearchAdapter(IconSearchActivity.getIconList(x));
            adapter.setOnItemClickListener(new androidx.core.view.inputmethod.ItemCallbackDispatcher(21, this));
            x.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException j) {
            j.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        activity.binding.srl.finishLoadMore(false);
    }
}
