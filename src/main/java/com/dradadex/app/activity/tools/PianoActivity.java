/*
 * Full-screen landscape piano keyboard whose horizontal position is driven by a seek bar from 0 to
 * 100. The activity registers itself as the listener for the piano, audio loading, auto-play, the
 * seek bar and the three image buttons. The arrow buttons only change the seek bar's progress, and
 * onProgressChanged scrolls the piano, so the bar and the keyboard stay in step. The music button
 * starts an auto-play thread. onDestroy releases the piano's sound pool and clears its key sound
 * maps.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.chengtao.pianoview.listener.OnLoadAudioListener;
import com.chengtao.pianoview.listener.OnPianoAutoPlayListener;
import com.chengtao.pianoview.listener.OnPianoListener;
import com.chengtao.pianoview.view.PianoView;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityPianoBinding;
import com.dradadex.jzrjk.R;

import java.util.ArrayList;

import piano.SoundGroups;

public class PianoActivity extends BaseActivity<ActivityPianoBinding> implements OnLoadAudioListener, OnPianoAutoPlayListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, OnPianoListener {
    /**
     * Negative, in dp, so the seek bar thumb is drawn shifted from its default position.
     */
    private static final float SEEKBAR_OFFSET_SIZE = -20.0f;
    private boolean isPlay = false;
    private ArrayList<Object> litterStarList = null;
    /**
     * Arrow step as a percentage of the seek bar; 0 means not yet computed, or the last attempt
     * failed.
     */
    private int scrollProgress = 0;

    private float convertDpToPixel(float dp) {
        float px;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Scales by densityDpi over the 160 dpi baseline, e.g. -20 dp at 480 dpi gives -60 px.
        px = dp * (metrics.densityDpi / 160.0f);
        return px;
    }

    // Turns each pair of characters into one byte, then undoes a rolling XOR keyed by the seed.
    public static String stringDecrypt(String str, int seed) {
        try {
            int length = str.length() / 2;
            char[] ca = str.toCharArray();
            byte[] ba = new byte[length];
            for (int i = 0; i < length; i++) {
                int p = i * 2;
                ba[i] = (byte) (("".indexOf(ca[p]) << 4) | "".indexOf(ca[p + 1]));
            }
            // Here the key byte is the seed itself and the first byte uses a different constant,
            // so strings for this class can't be read by NewsActivity's version.
            byte b = (byte) seed;
            ba[0] = (byte) (ba[0] ^ 0x5b);
            for (int i2 = 1; i2 < length; i2++) {
                ba[i2] = (byte) ((ba[i2 - 1] ^ ba[i2]) ^ b);
            }
            return new String(ba, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        com.gyf.immersionbar.ImmersionBar bar = com.gyf.immersionbar.ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.fullScreen(true);
        bar.init();
        // Passes 10 as the piano's sound pool stream limit before the listeners are attached.
        this.binding.pv.setSoundPollMaxStream(10);
        // Truncated to an int pixel offset.
        this.binding.sb.setThumbOffset((int) convertDpToPixel(SEEKBAR_OFFSET_SIZE));
        this.binding.pv.setPianoListener(this);
        this.binding.pv.setAutoPlayListener(this);
        this.binding.pv.setLoadAudioListener(this);
        this.binding.sb.setOnSeekBarChangeListener(this);
        this.binding.ivRightArrow.setOnClickListener(this);
        this.binding.ivLeftArrow.setOnClickListener(this);
        this.binding.ivMusic.setOnClickListener(this);
    }

    @Override
    public void loadPianoAudioError(Exception e) {
        toast.ToastUtils.error(this.context, stringDecrypt("", 27)).show();
    }

    @Override
    public void loadPianoAudioFinish() {
        toast.ToastUtils.success(this.context, stringDecrypt("", 27)).show();
    }

    @Override
    public void loadPianoAudioProgress(int progress) {
        Log.e(stringDecrypt("", 27), stringDecrypt("", 27) + progress);
    }

    @Override
    public void loadPianoAudioStart() {
        toast.ToastUtils.info(this.context, stringDecrypt("", 27)).show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for both user drags and setProgress calls from the arrow buttons, so this is the
        // single path that moves the keyboard.
        this.binding.pv.scroll(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View view) {
        int progress;
        int progress2;
        // Computed on the first click, once layout sizes are known; visible width as a percent of
        // full piano width.
        if (this.scrollProgress == 0) {
            try {
                // Integer division, e.g. 1080 visible over 4320 total gives 25, so each arrow
                // moves a quarter of the bar; a zero piano width throws, leaves 0 and is retried
                // on the next click.
                this.scrollProgress = (this.binding.pv.getLayoutWidth() * 100) / this.binding.pv.getPianoWidth();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int viewId = view.getId();
        if (viewId == R.id.iv_left_arrow) {
            int i = this.scrollProgress;
            // Without a step the left arrow jumps straight to the start; otherwise it moves one
            // step back and is clamped at 0.
            if (i != 0) {
                progress2 = this.binding.sb.getProgress() - i;
            } else {
                progress2 = 0;
            }
            if (progress2 < 0) {
                progress2 = 0;
            }
            this.binding.sb.setProgress(progress2);
        } else if (viewId == R.id.iv_right_arrow) {
            int i2 = this.scrollProgress;
            // Without a step the right arrow jumps to the end; otherwise it moves one step forward
            // and is clamped at 100.
            if (i2 != 0) {
                progress = this.binding.sb.getProgress() + i2;
            } else {
                progress = 100;
            }
            if (progress > 100) {
                progress = 100;
            }
            this.binding.sb.setProgress(progress);
        } else if (viewId == R.id.iv_music && !this.isPlay) {
            PianoView pianoView = this.binding.pv;
            ArrayList<Object> starList = this.litterStarList;
            // isAutoPlaying is set and key presses are disabled before the thread starts, so a
            // second tap while playing starts no new thread.
            if (!pianoView.isAutoPlaying) {
                pianoView.isAutoPlaying = true;
                pianoView.setCanPress(false);
                new PianoView.AutoPlayThread(pianoView, starList).start();
            }
        }
    }

    @Override
    public void onPianoClick(SoundGroups.PianoKeyType pianoKey, SoundGroups.PianoVoice pianoKeyInfo, int group, int position) {
    }

    @Override
    public void onPianoInitFinish() {
    }

    @Override
    public void onPianoAutoPlayStart() {
        Toast.makeText(this, stringDecrypt("", 27), 0).show();
    }

    @Override
    public void onPianoAutoPlayEnd() {
        Toast.makeText(this, stringDecrypt("", 27), 0).show();
        // Clears the flag that gates the music button.
        this.isPlay = false;
    }

    // Keeps the piano in landscape.
    @Override
    public void onResume() {
        // Orientation 0 is requested only when it differs, so the activity isn't asked to change
        // orientation again on every resume.
        if (getRequestedOrientation() != 0) {
            setRequestedOrientation(0);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pool is released and both key maps are cleared before their fields are nulled, and
        // the context reference is dropped, so the audio helper keeps nothing alive after the
        // activity ends.
        com.chengtao.pianoview.utils.AudioUtils audioUtils = this.binding.pv.audioUtils;
        if (audioUtils != null) {
            audioUtils.context = null;
            audioUtils.pool.release();
            audioUtils.pool = null;
            audioUtils.whiteKeyMusics.clear();
            audioUtils.whiteKeyMusics = null;
            audioUtils.blackKeyMusics.clear();
            audioUtils.blackKeyMusics = null;
        }
    }
}
