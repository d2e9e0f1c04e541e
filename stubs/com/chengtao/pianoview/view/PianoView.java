// Stand-in for PianoView (not served): an 88-key keyboard that scrolls sideways; a pressed key plays its tone
// and is told to the listener.
package com.chengtao.pianoview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.chengtao.pianoview.listener.OnLoadAudioListener;
import com.chengtao.pianoview.listener.OnPianoAutoPlayListener;
import com.chengtao.pianoview.listener.OnPianoListener;
import com.chengtao.pianoview.utils.AudioUtils;

import java.util.List;

import piano.SoundCue;
import piano.SoundGroups;

public class PianoView extends View {
    public AudioUtils audioUtils;
    public boolean isAutoPlaying;
    private final SoundGroups piano = new SoundGroups();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean canPress = true;
    private int maxStream = 11;
    private float pianoWidth;
    private OnPianoListener pianoListener;
    private OnPianoAutoPlayListener autoPlayListener;
    private OnLoadAudioListener loadAudioListener;

    public PianoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoundPollMaxStream(int maxStream) {
        this.maxStream = maxStream;
    }

    public void setPianoListener(OnPianoListener pianoListener) {
        this.pianoListener = pianoListener;
    }

    public void setAutoPlayListener(OnPianoAutoPlayListener autoPlayListener) {
        this.autoPlayListener = autoPlayListener;
    }

    public void setLoadAudioListener(OnLoadAudioListener loadAudioListener) {
        this.loadAudioListener = loadAudioListener;
    }

    public void setCanPress(boolean canPress) {
        this.canPress = canPress;
    }

    public int getLayoutWidth() {
        return getWidth();
    }

    public int getPianoWidth() {
        return (int) pianoWidth;
    }

    // scrolls to the given per cent of the keyboard
    public void scroll(int progress) {
        scrollTo((int) (Math.max(0, pianoWidth - getWidth()) * progress / 100), 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float whiteWidth = h * 0.23f, blackWidth = whiteWidth * 0.6f;
        int white = 0;
        for (SoundCue key : piano.keys) {
            if (key.type == SoundGroups.PianoKeyType.WHITE) {
                key.area.set(white * whiteWidth, 0, (white + 1) * whiteWidth, h);
                white++;
            } else {
                key.area.set(white * whiteWidth - blackWidth / 2, 0, white * whiteWidth + blackWidth / 2, h * 0.6f);
            }
        }
        pianoWidth = white * whiteWidth;
        if (audioUtils == null) {
            audioUtils = new AudioUtils(getContext(), loadAudioListener, maxStream);
            audioUtils.loadMusic(piano);
            if (pianoListener != null) {
                pianoListener.onPianoInitFinish();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Keys here are plain filled and outlined rectangles, in grey when pressed, where
        // PianoView draws its own key images.
        for (int pass = 0; pass < 2; pass++) {
            SoundGroups.PianoKeyType type = pass == 0 ? SoundGroups.PianoKeyType.WHITE : SoundGroups.PianoKeyType.BLACK;
            for (SoundCue key : piano.keys) {
                if (key.type != type) continue;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(pass == 0 ? (key.pressed ? Color.LTGRAY : Color.WHITE) : (key.pressed ? Color.DKGRAY : Color.BLACK));
                canvas.drawRect(key.area, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.GRAY);
                canvas.drawRect(key.area, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canPress) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            int i = event.getActionIndex();
            SoundCue key = keyAt(event.getX(i) + getScrollX(), event.getY(i));
            if (key != null) {
                press(key);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            release();
        }
        return true;
    }

    private SoundCue keyAt(float x, float y) {
        SoundCue found = null;
        for (SoundCue key : piano.keys) {
            if (key.area.contains(x, y) && (found == null || key.type == SoundGroups.PianoKeyType.BLACK)) {
                found = key;
            }
        }
        return found;
    }

    private void press(SoundCue key) {
        key.pressed = true;
        invalidate();
        if (audioUtils != null) {
            audioUtils.playMusic(key);
        }
        if (pianoListener != null) {
            pianoListener.onPianoClick(key.type, key.voice, key.group, key.position);
        }
    }

    private void release() {
        for (SoundCue key : piano.keys) {
            key.pressed = false;
        }
        invalidate();
    }

    // Plays the keys (SoundCue) of the list one after another, then lets the keyboard be pressed again.
    public static class AutoPlayThread extends Thread {
        private final PianoView view;
        private final List<?> keys;

        public AutoPlayThread(PianoView view, List<?> keys) {
            this.view = view;
            this.keys = keys;
        }

        @Override
        public void run() {
            view.post(() -> {
                if (view.autoPlayListener != null) view.autoPlayListener.onPianoAutoPlayStart();
            });
            try {
                if (keys != null) {
                    for (Object key : keys) {
                        view.post(() -> {
                            view.release();
                            view.press((SoundCue) key);
                        });
                        Thread.sleep(400);
                    }
                }
            } catch (InterruptedException ignored) {
            }
            view.post(() -> {
                view.release();
                view.isAutoPlaying = false;
                view.setCanPress(true);
                if (view.autoPlayListener != null) view.autoPlayListener.onPianoAutoPlayEnd();
            });
        }
    }
}
