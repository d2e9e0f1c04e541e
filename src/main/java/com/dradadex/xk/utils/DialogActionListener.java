/*
 * Handles a click on a dialog button by acting on a string carried by a CallbackDispatcher, then
 * dismissing the dialog. The mode chosen at construction picks the action: 0 copies the string to
 * the clipboard and shows a toast, 1 opens it as a Uri through an Intent, and any other value
 * opens BrowserActivity. Inside each action, dispatcher kind 6 means the payload is an
 * AppDetailsActivity and strings are decoded with decodeHexXorKeyA. Any other kind means a
 * GameDetailsActivity, with decodeHexXorKeyC.
 */
package com.dradadex.xk.utils;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dradadex.app.AppDetailsActivity;
import com.dradadex.app.BrowserActivity;
import com.dradadex.app.GameDetailsActivity;
import com.dradadex.app.AvatarRefreshCallback;

import app.floatwindow.CallbackDispatcher;
import http.RequestBuilder2;

public final class DialogActionListener implements View.OnClickListener {
    /**
     * 0 copies and 1 opens the Uri. Every other value, negative ones included, takes the
     * BrowserActivity path.
     */
    public final int mode;
    /**
     * Its owner field must hold a String and its payload must be the activity type that matches
     * its kind, or the casts below throw ClassCastException.
     */
    public final CallbackDispatcher owner;
    public final AlertDialog dialog;

    public DialogActionListener(CallbackDispatcher owner, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                CallbackDispatcher pair = this.owner;
                // Only kind 6 selects the app branch. Every other kind is cast to
                // GameDetailsActivity, so an AppDetailsActivity payload with a kind other than 6
                // throws here.
                switch (pair.kind) {
                    case 6: {
                        // The decoded service name looks up a system service, which is cast to
                        // ClipboardManager. pair.owner becomes a plain-text clip under a decoded
                        // label.
                        AppDetailsActivity activity = (AppDetailsActivity)pair.payload;
                        ((android.content.ClipboardManager)activity.context.getSystemService(CallbackDispatcher.decodeHexXorKeyA("4919130f041b180500"))).setPrimaryClip(android.content.ClipData.newPlainText(CallbackDispatcher.decodeHexXorKeyA("4e1d0e0f141518132d3c1108"), (String)pair.owner));
                        android.widget.Toast.makeText(activity.context, CallbackDispatcher.decodeHexXorKeyA("cf573f7e7b2846780e637903"), android.widget.Toast.LENGTH_SHORT).show();
                        break;
                    }
                    default: {
                        GameDetailsActivity activity = (GameDetailsActivity)pair.payload;
                        ((android.content.ClipboardManager)activity.context.getSystemService(CallbackDispatcher.decodeHexXorKeyC("393339252e31322f2a"))).setPrimaryClip(android.content.ClipData.newPlainText(CallbackDispatcher.decodeHexXorKeyC("3e3724253e3f323907163b22"), (String)pair.owner));
                        android.widget.Toast.makeText(activity.context, CallbackDispatcher.decodeHexXorKeyC("bf7d155451026c5224495329"), android.widget.Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // Reached only if the branch above finished normally. An exception from a cast or
                // a clipboard call propagates and leaves the dialog shown.
                this.dialog.dismiss();
                break;
            }
            case 1: {
                CallbackDispatcher pair = this.owner;
                switch (pair.kind) {
                    case 6: {
                        AppDetailsActivity activity = (AppDetailsActivity)pair.payload;
                        try {
                            // Parsing and the launch share one try, so any exception from the
                            // cast, the parse or startActivity ends in the decoded error toast
                            // rather than leaving onClick.
                            android.net.Uri uri = android.net.Uri.parse((String)pair.owner);
                            activity.startActivity(new android.content.Intent(CallbackDispatcher.decodeHexXorKeyA("4b191c000b101b5c51110c071d0c4c5914010b1017566e091a04"), uri));
                        }
                        catch (Exception e) {
                            android.widget.Toast.makeText(activity.context, CallbackDispatcher.decodeHexXorKeyA("cc790c604f2a70452c7159397b6a275b57034f4a07"), android.widget.Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    default: {
                        GameDetailsActivity activity = (GameDetailsActivity)pair.payload;
                        try {
                            android.net.Uri uri = android.net.Uri.parse((String)pair.owner);
                            activity.startActivity(new android.content.Intent(CallbackDispatcher.decodeHexXorKeyC("3b33362a213a31767b3b262d372666733e2b213a3d7c4423302e"), uri));
                        }
                        catch (Exception e) {
                            android.widget.Toast.makeText(activity.context, CallbackDispatcher.decodeHexXorKeyC("bc53264a65005a6f065b731351400d717d2965602d"), android.widget.Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                }
                // Runs after both a successful launch and the caught failure, so the dialog closes
                // either way.
                this.dialog.dismiss();
                break;
            }
            // Every mode other than 0 and 1 lands here.
            default: {
                CallbackDispatcher pair = this.owner;
                switch (pair.kind) {
                    case 6: {
                        AppDetailsActivity activity = (AppDetailsActivity)pair.payload;
                        // The app branch takes its three extras from the AppDetailsActivity
                        // getters. The game branch below passes pair.owner itself as the first
                        // extra.
                        android.content.Intent intent = new android.content.Intent(activity, BrowserActivity.class);
                        intent.putExtra(CallbackDispatcher.decodeHexXorKeyA("cd4c3a626e0b"), AppDetailsActivity.getUrl(activity));
                        intent.putExtra(CallbackDispatcher.decodeHexXorKeyA("cc5031785d2c"), AppDetailsActivity.getName(activity));
                        intent.putExtra(CallbackDispatcher.decodeHexXorKeyA("43121a1014"), AppDetailsActivity.getImage(activity));
                        activity.startActivity(intent);
                        // The request is built only after the browser screen has been started.
                        // pair.owner is appended to the fixed base as it is, without URL encoding,
                        // and the result goes to AvatarRefreshCallback(0).
                        RequestBuilder2 req1 = new RequestBuilder2();
                        req1.url = CallbackDispatcher.decodeHexXorKeyA("420a1612155f031658070f51411a0f1413535b1b5758070f50551b1902030c5c5c110847") + (String)pair.owner;
                        // The header value is the platform's default WebView user agent for this
                        // activity's context.
                        req1.addHeader(CallbackDispatcher.decodeHexXorKeyA("7f300001497a30141d0c"), android.webkit.WebSettings.getDefaultUserAgent(activity));
                        RequestBuilder2 req = req1;
                        req.build().enqueue(new AvatarRefreshCallback(0));
                        break;
                    }
                    default: {
                        GameDetailsActivity activity = (GameDetailsActivity)pair.payload;
                        android.content.Intent intent = new android.content.Intent(activity, BrowserActivity.class);
                        intent.putExtra(CallbackDispatcher.decodeHexXorKeyC("bd6610484421"), (String)pair.owner);
                        intent.putExtra(CallbackDispatcher.decodeHexXorKeyC("bc7a1b527706"), GameDetailsActivity.getTitle(activity));
                        intent.putExtra(CallbackDispatcher.decodeHexXorKeyC("3338303a3e"), GameDetailsActivity.getImage(activity));
                        // Unlike the app branch, no request is sent after this launch.
                        activity.startActivity(intent);
                        break;
                    }
                }
                this.dialog.dismiss();
                break;
            }
        }
    }
}
