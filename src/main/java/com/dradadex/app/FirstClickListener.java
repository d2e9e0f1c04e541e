/*
 * Click handler for FirstActivity, reached through the ResultCallback's activity field. Mode 0
 * opens a link taken from FirstActivity.config with an implicit intent. Any other mode cancels the
 * screen's timer and starts MainActivity.
 */
package com.dradadex.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class FirstClickListener implements View.OnClickListener {
    public final int mode;
    public final ResultCallback owner;

    public FirstClickListener(ResultCallback resultCallback, int i) {
        this.mode = i;
        this.owner = resultCallback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                try {
                    Intent intent = new Intent();
                    intent.setAction(ResultCallback.decode("2372776b607b70373a7a676c766727327f6a607b7c3d0562716f"));
                    // The config value goes through String.valueOf, so a missing key gives the
                    // text "null" rather than a NullPointerException; any failure to build or
                    // start the intent is printed and ignored.
                    intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(ResultCallback.decode("a7084237125f3c356920227926286c")))));
                    ((FirstActivity) this.owner.activity).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                FirstActivity.getTimer((FirstActivity) this.owner.activity).cancel();
                ((FirstActivity) this.owner.activity).startActivity(new Intent(((FirstActivity) this.owner.activity).context, MainActivity.class));
                return;
        }
    }
}
