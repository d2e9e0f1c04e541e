/*
 * Routes clicks from several screens through one listener: the kind fixed at construction picks a
 * branch in onClick. That branch casts owner and payload to the types it expects, then either
 * calls back into the owning screen or acts itself. owner and payload are set once and never
 * change, so whoever builds the listener must pair each kind with matching objects, or the cast
 * throws ClassCastException when the view is clicked.
 */
package com.lxj.easyadapter;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dradadex.app.AppDetailsActivity;
import com.dradadex.app.GameDetailsActivity;
import com.dradadex.app.VideoParseBrowserActivity;
import com.dradadex.app.activity.tools.MusicNeteaseActivity;
import com.dradadex.app.activity.tools.MusicNeteaseDetailCallback;
import com.dradadex.app.activity.tools.MusicQqCallback;
import com.dradadex.jzrjk.R;
import com.dradadex.music.notification.MusicPlayerManager;
import com.dradadex.xk.databinding.ActivityMusicQqBinding;

import java.util.HashMap;

/**
 * One click listener for several screens; kind picks the action: 1 and 2 copy the link of the
 * app's or the game's download dialog, 5 opens a parsed video link in another app, 7 shows the
 * NetEase song's details, 8 and 9 play or pause the NetEase or QQ song.
 */
public final class PayloadClickDispatcher implements View.OnClickListener {
    /**
     * Any value other than 1, 2, 5, 7 and 8 reaches the default branch, which treats payload as a
     * MediaPlayer and owner as a MusicQqCallback.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public PayloadClickDispatcher(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                AppDetailsActivity.callCopyLinkClick((AppDetailsActivity) owner, (AlertDialog) payload, view);
                break;
            case 2:
                GameDetailsActivity.dispatchCopyLinkClick((GameDetailsActivity) owner, (AlertDialog) payload, view);
                break;
            case 5: {
                // For this kind owner is a MusicPlayerManager whose host must be the video parse
                // screen, because that screen starts the chooser.
                VideoParseBrowserActivity activity = (VideoParseBrowserActivity) ((MusicPlayerManager) owner).host;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(((videoparse.ParseResult) payload).getText()), "video/*");
                activity.startActivity(Intent.createChooser(intent, null));
                break;
            }
            case 7:
                // The cast to HashMap<String, Object> is unchecked, so the map's value types are
                // not verified at this point.
                MusicNeteaseActivity.callSetListMap(((MusicNeteaseDetailCallback) owner).activity, (HashMap<String, Object>) payload);
                break;
            case 8:
                MusicNeteaseActivity.handlePlayClick(((MusicNeteaseDetailCallback) owner).activity, view);
                break;
            default: {
                MediaPlayer mp = (MediaPlayer) payload;
                // The owner's activity binding must be the QQ music layout, since the play button
                // whose icon changes comes from it.
                ActivityMusicQqBinding binding = (ActivityMusicQqBinding) ((MusicQqCallback) owner).activity.binding;
                // The icon follows the player's new state: after pausing it shows the play arrow,
                // and after starting it shows pause.
                if (mp.isPlaying()) {
                    mp.pause();
                    binding.play.setImageResource(R.drawable.twotone_play_arrow_24);
                } else {
                    mp.start();
                    binding.play.setImageResource(R.drawable.twotone_pause_24);
                }
                break;
            }
        }
    }
}
