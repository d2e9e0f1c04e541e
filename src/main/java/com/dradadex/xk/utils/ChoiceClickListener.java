/*
 * Reacts to the confirm button of a single-choice list dialog. It reads the checked row, shows a
 * loading dialog, and requests an address built from a UiHelper.decryptString prefix plus the
 * matching urls entry. The response goes to a new DownloadCallback that carries channelRoot, data
 * and view. The dialog's rows and urls must share order and length, because the checked position
 * indexes urls directly.
 */
package com.dradadex.xk.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dradadex.app.WindowHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Download button of the quality dialog: asks for the address of the checked quality and hands
 * the answer to DownloadCallback, which queues the song's download.
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final ChannelDialogHandler handler;
    public final Context context;
    public final ArrayList<String> urls;
    public final HashMap<String, Object> channelRoot;
    public final HashMap<String, Object> data;
    public final View view;

    public ChoiceClickListener(ChannelDialogHandler handler, Context context, ArrayList<String> urls, HashMap<String, Object> channelRoot, HashMap<String, Object> data, View view) {
        this.handler = handler;
        this.context = context;
        this.urls = urls;
        this.channelRoot = channelRoot;
        this.data = data;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dialog item n pairs with urls entry n (see ChannelDialogHandler).
        int index = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        // The loading dialog appears before the request starts, so it covers the whole wait.
        UiHelper.showLoadingDialog(context);
        // The address of the request is hidden; the quality's code follows it.
        WindowHelper.request(UiHelper.decryptString("") + urls.get(index), null, null).into(new DownloadCallback(channelRoot, context, data, view));
    }
}
