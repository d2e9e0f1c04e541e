/*
 * Starts playback once a MediaPlayer finishes preparing, for whichever screen asked for it, chosen
 * by the kind code fixed at construction. Kinds 0 and 1 start the dictionary activity's player.
 * Kind 2 and the default case pass mp to the host's startPlayback. Kinds 3 and 4 start playback
 * and set up the bottom player bar of the NetEase or QQ screen. Kinds 5 and 6 start playback and
 * set up a music fragment's slider. target's type must match its kind, or the casts throw
 * ClassCastException.
 */
package com.dradadex.app.activity.tools;

import android.media.MediaPlayer;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.databinding.ActivityMusicNeteaseBinding;
import com.dradadex.xk.databinding.ActivityMusicQqBinding;
import com.dradadex.app.fragment.MusicOneFragment;
import com.dradadex.app.fragment.MusicPlayCallback;
import com.dradadex.app.fragment.MusicTwoFragment;
import com.dradadex.app.fragment.MusicTwoLoadCallback;
import com.dradadex.app.fragment.SliderChangeListener;
import com.dradadex.app.fragment.SniffAudioFragment;
import com.dradadex.xk.utils.UiHelper;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final Object target;
    public final int kind;

    public MediaPreparedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        switch (kind) {
            case 0:
                // The player is reached through two callback links to the DictionaryActivity
                // rather than through mp. Kind 1 takes the same route through a different callback
                // type.
                DictionaryActivity.getMediaPlayer((DictionaryActivity) ((DictionaryLoadCallback)target).host.target).start();
                break;
            case 1:
                DictionaryActivity.getMediaPlayer((DictionaryActivity) ((DictionaryLoadCallback2)target).activity.target).start();
                break;
            case 2:
                MusicKgActivity.startPlayback(((MusicKgActivity)target), mp);
                break;
            case 3:
                MusicNeteaseDetailCallback callback3 = (MusicNeteaseDetailCallback)target;
                // The shared loading dialog is dismissed here, only once the player is ready.
                UiHelper.loadingDialog.dismiss();
                final MusicNeteaseActivity activity3 = callback3.activity;
                TransitionManager.beginDelayedTransition(((ActivityMusicNeteaseBinding)activity3.binding).bottom,new AutoTransition());
                ((ActivityMusicNeteaseBinding)activity3.binding).downCard.setVisibility(View.VISIBLE);
                ((ActivityMusicNeteaseBinding)activity3.binding).play.setImageResource(R.drawable.twotone_pause_24);
                // getDuration reports milliseconds, so just below a 3-minute track gives the
                // progress bar a max of 180000 before its progress is set to 0.
                mp.start();
                ((ActivityMusicNeteaseBinding)activity3.binding).progressBar.setMax(mp.getDuration());
                ((ActivityMusicNeteaseBinding)activity3.binding).progressBar.setProgress(0);
                ((HideBottomViewOnScrollBehavior) ((CoordinatorLayout.LayoutParams) ((ActivityMusicNeteaseBinding)activity3.binding).bottom.getLayoutParams()).getBehavior()).slideUp(((ActivityMusicNeteaseBinding)activity3.binding).bottom, true);
                // Posting the runnable runs it once on the handler's looper; any repeat is up to
                // the runnable. The play card's click handler set next receives both this callback
                // and mp under selector 8.
                MusicNeteaseActivity.getHandler(activity3).post(MusicNeteaseActivity.getRunnable(activity3));
                ((ActivityMusicNeteaseBinding)activity3.binding).playCard.setOnClickListener(new com.lxj.easyadapter.PayloadClickDispatcher(8, callback3, mp));
                break;
            case 4:
                MusicQqCallback callback4 = (MusicQqCallback)target;
                // Same steps as kind 3 against the QQ screen's binding, with dispatcher selector 9
                // instead of 8.
                UiHelper.loadingDialog.dismiss();
                final MusicQqActivity activity4 = callback4.activity;
                TransitionManager.beginDelayedTransition(((ActivityMusicQqBinding)activity4.binding).bottom,new AutoTransition());
                ((ActivityMusicQqBinding)activity4.binding).downCard.setVisibility(View.VISIBLE);
                ((ActivityMusicQqBinding)activity4.binding).play.setImageResource(R.drawable.twotone_pause_24);
                mp.start();
                ((ActivityMusicQqBinding)activity4.binding).progressBar.setMax(mp.getDuration());
                ((ActivityMusicQqBinding)activity4.binding).progressBar.setProgress(0);
                ((HideBottomViewOnScrollBehavior) ((CoordinatorLayout.LayoutParams) ((ActivityMusicQqBinding)activity4.binding).bottom.getLayoutParams()).getBehavior()).slideUp(((ActivityMusicQqBinding)activity4.binding).bottom, true);
                MusicQqActivity.getHandler(activity4).post(MusicQqActivity.getRunnable(activity4));
                ((ActivityMusicQqBinding)activity4.binding).playCard.setOnClickListener(new com.lxj.easyadapter.PayloadClickDispatcher(9, callback4, mp));
                break;
            case 5:
                MusicPlayCallback callback5 = (MusicPlayCallback)target;
                // The slider range is set only after start, from 0 to the duration in
                // milliseconds.
                mp.start();
                MusicOneFragment fragment = (MusicOneFragment)callback5.owner;
                MusicOneFragment.getSeekBar(fragment).setValueTo(mp.getDuration());
                MusicOneFragment.getSeekBar(fragment).setValue(0);
                // The label formatter gets selector 27 and this callback; kind 6 uses 29.
                MusicOneFragment.getSeekBar(fragment).setLabelFormatter(new ToolCallbackDispatcher(27, callback5));
                // The touch listener is handed mp and index 0, and kind 6 passes 1, so each
                // listener holds the player it was prepared for.
                MusicOneFragment.getSeekBar(fragment).addOnSliderTouchListener(new SliderChangeListener(callback5, mp, 0));
                MusicOneFragment.getHandler(fragment).post(MusicOneFragment.getRunnable(fragment));
                break;
            case 6:
                MusicPlayCallback callback6 = (MusicPlayCallback)target;
                mp.start();
                // Here the fragment sits behind a MusicTwoLoadCallback, one link further than in
                // kind 5.
                MusicTwoFragment fragment2 = ((MusicTwoLoadCallback)callback6.owner).fragment;
                MusicTwoFragment.getSeekBar(fragment2).setValueTo(mp.getDuration());
                MusicTwoFragment.getSeekBar(fragment2).setValue(0);
                MusicTwoFragment.getSeekBar(fragment2).setLabelFormatter(new ToolCallbackDispatcher(29, callback6));
                MusicTwoFragment.getSeekBar(fragment2).addOnSliderTouchListener(new SliderChangeListener(callback6, mp, 1));
                MusicTwoFragment.getHandler(fragment2).post(MusicTwoFragment.getRunnable(fragment2));
                break;
            default:
                // Any kind outside 0 to 6 lands here and hands mp to
                // SniffAudioFragment.startPlayback.
                SniffAudioFragment.startPlayback(((SniffAudioFragment)target), mp);
                break;
        }
    }
}
