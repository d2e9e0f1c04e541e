/*
 * Click listener for one parsed link item. Mode 0 copies the item's text to the clipboard and
 * shows a toast. Any other mode puts the text as a URI in an Intent with a fixed action and starts
 * an activity for it. Both paths reach the screen by casting the owner's activity to
 * VideoParseActivity, and both print and drop any exception.
 */
package com.dradadex.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import callback.NineGridActivityRef;

public final class VideoParseClickListener implements View.OnClickListener {
    public final int mode;
    public final NineGridActivityRef owner;
    public final videoparse.ParseResult item;

    public VideoParseClickListener(NineGridActivityRef ref, videoparse.ParseResult linkItem, int i) {
        this.mode = i;
        this.owner = ref;
        this.item = linkItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                NineGridActivityRef ref = this.owner;
                videoparse.ParseResult linkItem = this.item;
                try {
                    ((ClipboardManager) view.getContext().getSystemService(NineGridActivityRef.decode("6a0309151e01021f1a"))).setPrimaryClip(ClipData.newPlainText(NineGridActivityRef.decode("6a0309151e01021f1a"), linkItem.getText()));
                    Toast.makeText(((VideoParseActivity) ref.activity).context, NineGridActivityRef.decode("ec4d256461325c6214796319"), 0).show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                NineGridActivityRef ref2 = this.owner;
                videoparse.ParseResult linkItem2 = this.item;
                // If no installed app handles the intent, startActivity throws
                // ActivityNotFoundException, which is caught below, so the click opens nothing.
                try {
                    Intent intent = new Intent();
                    intent.setAction(NineGridActivityRef.decode("6803061a110a01464b0b161d071656430e1b110a0d4c7413001e"));
                    intent.setData(Uri.parse(linkItem2.getText()));
                    ((VideoParseActivity) ref2.activity).startActivity(intent);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
