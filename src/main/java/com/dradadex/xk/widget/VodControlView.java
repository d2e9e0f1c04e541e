/*
 * Implements a player control component. The player attaches a ControlWrapper and then feeds
 * play-state, player-state, visibility and progress events, and the view updates its play button,
 * seek bar, thin bottom progress bar and time labels. Dragging the seek bar sets a flag that
 * suspends progress updates until the seek is applied. The owner must assign every view field
 * before attach and register this object as the click and seek listener, because the class does
 * neither itself.
 */
package com.dradadex.xk.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dradadex.jzrjk.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 点播底部控制条（播放、进度、时间、全屏），另有倍速和比例按钮；
 * 视图由使用者按 getLayoutId() 填充后赋给各字段
 */
public class VodControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public boolean showSpeed;
    public boolean showProportion;
    public boolean showFullscreenButton;
    public AppCompatImageView fullscreenButton;
    public LinearLayoutCompat bottomContainer;
    public SeekBar seekBar;
    public AppCompatTextView totalTime;
    public AppCompatTextView currTime;
    public AppCompatImageView playButton;
    public ProgressBar bottomProgress;
    public AppCompatImageView speedButton;
    public AppCompatImageView proportionButton;
    private ControlWrapper controlWrapper;
    private boolean dragging;

    public VodControlView(Context context) {
        super(context);
    }

    public int getLayoutId() {
        return R.layout.layout_vod_control_view;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
        // The optional buttons follow the flags only at attach time, so set the flags before
        // attaching.
        speedButton.setVisibility(showSpeed ? VISIBLE : GONE);
        proportionButton.setVisibility(showProportion ? VISIBLE : GONE);
        fullscreenButton.setVisibility(showFullscreenButton ? VISIBLE : GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // The full bar and the thin bottom progress bar alternate: one is visible whenever the
        // other is gone.
        bottomContainer.setVisibility(isVisible ? VISIBLE : GONE);
        if (anim != null) bottomContainer.startAnimation(anim);
        bottomProgress.setVisibility(isVisible ? GONE : VISIBLE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Idle and completed states also reset both bars to zero so the next playback starts
        // empty; preparing, error and aborted starts only hide the bar.
        switch (playState) {
            case BaseVideoView.STATE_IDLE:
            case BaseVideoView.STATE_PLAYBACK_COMPLETED:
                setVisibility(GONE);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                break;
            case BaseVideoView.STATE_START_ABORT:
            case BaseVideoView.STATE_PREPARING:
            case BaseVideoView.STATE_PREPARED:
            case BaseVideoView.STATE_ERROR:
                setVisibility(GONE);
                break;
            case BaseVideoView.STATE_PLAYING:
                // On playing, the bar's inner parts are synced with whether the controller is
                // showing, and then progress updates start.
                playButton.setSelected(true);
                onVisibilityChanged(controlWrapper.isShowing(), null);
                setVisibility(VISIBLE);
                controlWrapper.startProgress();
                break;
            case BaseVideoView.STATE_PAUSED:
                playButton.setSelected(false);
                break;
            case BaseVideoView.STATE_BUFFERING:
            case BaseVideoView.STATE_BUFFERED:
                // While buffering, the play button follows the player's actual playing state.
                playButton.setSelected(controlWrapper.isPlaying());
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        fullscreenButton.setSelected(playerState == BaseVideoView.PLAYER_FULL_SCREEN);
    }

    @Override
    public void setProgress(int duration, int position) {
        // Player progress is ignored during a drag so the thumb does not jump away from the
        // finger.
        if (dragging) return;
        if (duration > 0) {
            // Example: position 30000 of 120000 with a max of 1000 gives 250. A zero duration
            // skips this step and leaves the bars as they were.
            int progress = (int) (position * 1.0 / duration * seekBar.getMax());
            seekBar.setProgress(progress);
            bottomProgress.setProgress(progress);
        }
        int buffered = controlWrapper.getBufferedPercentage();
        // The buffered percentage is multiplied by 10, so 40 gives 400; at 95 or more, the
        // secondary bar fills to its maximum.
        seekBar.setSecondaryProgress(buffered >= 95 ? seekBar.getMax() : buffered * 10);
        bottomProgress.setSecondaryProgress(buffered >= 95 ? bottomProgress.getMax() : buffered * 10);
        totalTime.setText(PlayerUtils.stringForTime(duration));
        currTime.setText(PlayerUtils.stringForTime(position));
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the full bar and shows the thin one; unlocking does the reverse.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onClick(View v) {
        if (v == fullscreenButton) {
            // Toggling full screen needs the hosting activity, which is found from the view's
            // context.
            controlWrapper.toggleFullScreen(PlayerUtils.scanForActivity(getContext()));
        } else if (v == playButton) {
            controlWrapper.togglePlay();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only the time label follows the drag; the seek itself waits until the finger lifts.
            // Example: duration 120000 and progress 250 of 1000 show 30000 ms.
            currTime.setText(PlayerUtils.stringForTime((int) (controlWrapper.getDuration() * progress / seekBar.getMax())));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping progress and fade-out keeps the bar visible and the thumb under the finger
        // while dragging.
        dragging = true;
        controlWrapper.stopProgress();
        controlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek is applied before the flag clears and updates resume.
        controlWrapper.seekTo(controlWrapper.getDuration() * seekBar.getProgress() / seekBar.getMax());
        dragging = false;
        controlWrapper.startProgress();
        controlWrapper.startFadeOut();
    }
}
