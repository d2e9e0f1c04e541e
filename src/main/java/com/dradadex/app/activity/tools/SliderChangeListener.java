/*
 * Seeks one of four music players when the user lets go of a slider, chosen by the index fixed at
 * construction. Indexes 0, 1 and 2 reach MusicKgActivity, MusicNeteaseActivity and MusicQqActivity
 * through their static player and seeking accessors. Any other value uses the MusicPlayerManager
 * controller for the activity held by a MusicActivityCallback. Each branch casts target, so its
 * class must match the index.
 */
package com.dradadex.app.activity.tools;

import com.google.android.material.slider.Slider;
import com.dradadex.xk.music.activity.MusicActivity;
import com.dradadex.music.notification.MusicPlayerManager;

import music.MusicActivityCallback;

public final class SliderChangeListener implements Slider.OnSliderTouchListener {

    public final int index;
    /**
     * Typed as Object because its class depends on index.
     */
    public final Object target;

    public SliderChangeListener(int index, Object target) {
        this.index = index;

        this.target = target;
    }


    @Override
    public final void onStopTrackingTouch(Slider slider) {
        switch (index) {
            case 0:
                // The slider value is truncated to an int position. For these three activities the
                // seeking flag is false while the thumb is held and goes back to true on release,
                // the opposite sense of the default branch's dragging flag.
                MusicKgActivity.getPlayer((MusicKgActivity) target).seekTo((int) ((Slider) slider).getValue()); // 拖动到指定位置
                MusicKgActivity.setSeeking((MusicKgActivity) target, true); // 标记拖动完成
                break;
            case 1:
                MusicNeteaseActivity.getPlayer((MusicNeteaseActivity) target).seekTo((int) ((Slider) slider).getValue()); // 拖动到指定位置
                MusicNeteaseActivity.setSeeking((MusicNeteaseActivity) target, true); // 标记拖动完成
                break;
            case 2:
                MusicQqActivity.getPlayer((MusicQqActivity) target).seekTo((int) ((Slider) slider).getValue()); // 拖动到指定位置
                MusicQqActivity.setSeeking((MusicQqActivity) target, true); // 标记拖动完成
                break;
            default:
                // The default branch seeks only when the player is ready. Otherwise release does
                // nothing, and the dragging flag keeps its value.
                if (MusicActivity.isPlayerReady(((MusicActivityCallback) target).activity)) {
                    MusicPlayerManager.getInstance().mediaControllerCompat.getTransportControls().seekTo((int) ((Slider) slider).getValue()); // 拖动到指定位置
                    MusicActivity.setDragging(((MusicActivityCallback) target).activity, false); // 标记拖动完成
                }
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(Slider slider) {
        switch (index) {
            case 0:
                MusicKgActivity.setSeeking((MusicKgActivity) target, false); // 标记开始拖动
                break;
            case 1:
                MusicNeteaseActivity.setSeeking((MusicNeteaseActivity) target, false); // 标记开始拖动
                break;
            case 2:
                MusicQqActivity.setSeeking((MusicQqActivity) target, false); // 标记开始拖动
                break;
            // Touch start does nothing for the default branch; only a release with a ready player
            // clears its dragging flag.
            default:
                break;
        }
    }
}
