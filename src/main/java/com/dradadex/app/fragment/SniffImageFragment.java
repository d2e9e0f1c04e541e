/*
 * Shows the sniffed image list through ImageSniffAdapter and, on a tap, hands the item's address
 * to whatever app handles ACTION_VIEW for it.
 */
package com.dradadex.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dradadex.app.FourClickListener;
import com.dradadex.xk.adapter.ImageSniffAdapter;
import com.dradadex.xk.base.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 嗅探到的图片，点开用看图的应用打开
 */
public class SniffImageFragment extends SniffListFragment {

    @Override
    protected BaseAdapter<HashMap<String, Object>> newAdapter(ArrayList<HashMap<String, Object>> items) {
        return new ImageSniffAdapter(items);
    }

    @Override
    protected void open(View v, HashMap<String, Object> item) {
        // The address is the item's value under the key that FourClickListener.decode returns.
        // String.valueOf turns a missing value into the text "null" instead of throwing.
        // startActivity throws ActivityNotFoundException when no app accepts the Uri.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(item.get(FourClickListener.decode("f5297e0b3b78")))));
        startActivity(intent);
    }
}
