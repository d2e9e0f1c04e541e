/*
 * Bundles a HoroscopeDialogCallback, its AlertDialog and a raw item list into one
 * ItemClickListener, and declares nothing beyond these fields and the constructor.
 */
package com.dradadex.app.fragment;

import androidx.appcompat.app.AlertDialog;

import com.dradadex.xk.adapter.ItemClickListener;

import java.util.ArrayList;

public final class DialogListCallback implements ItemClickListener {

    public final HoroscopeDialogCallback owner;
    public final AlertDialog dialog;
    public final ArrayList items;

    public DialogListCallback(HoroscopeDialogCallback owner, AlertDialog dialog, ArrayList items) {
        this.owner = owner;
        this.dialog = dialog;
        this.items = items;
    }
}
