// Stand-in for PianoView's AudioUtils (PianoView is not served): makes a tone for each key, loads the tones into
// a SoundPool and plays the tone of a key.
package com.chengtao.pianoview.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;

import com.chengtao.pianoview.listener.OnLoadAudioListener;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import piano.SoundCue;
import piano.SoundGroups;

public class AudioUtils {
    public Context context;
    public SoundPool pool;
    // sound ids by the keys' order, white and black apart
    public SparseIntArray whiteKeyMusics = new SparseIntArray();
    public SparseIntArray blackKeyMusics = new SparseIntArray();
    // 1 loading starts, 2 progress (arg1 in per cent), 3 failed (obj the exception), 4 loaded
    public Handler handler;
    public int minSoundId = -1;
    public int maxSoundId = -1;
    public boolean isLoadFinish;
    private int loaded;

    public AudioUtils(Context context, OnLoadAudioListener listener, int maxStream) {
        this.context = context;
        this.pool = new TonePool(maxStream);
        this.handler = new Handler(Looper.getMainLooper(), msg -> {
            if (listener != null) {
                switch (msg.what) {
                    case 1: listener.loadPianoAudioStart(); break;
                    case 2: listener.loadPianoAudioProgress(msg.arg1); break;
                    case 3: listener.loadPianoAudioError((Exception) msg.obj); break;
                    default: listener.loadPianoAudioFinish();
                }
            }
            return true;
        });
        pool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            loaded++;
            handler.obtainMessage(2, loaded * 100 / 88, 0).sendToTarget();
            if (loaded == 88) {
                isLoadFinish = true;
                handler.sendEmptyMessage(4);
            }
        });
    }

    // loads every key's tone off the main thread
    public void loadMusic(SoundGroups piano) {
        handler.sendEmptyMessage(1);
        new Thread(() -> {
            try {
                int i = 0;
                for (SoundCue[] keys : piano.singles) {
                    for (SoundCue key : keys) {
                        int id = pool.load(context, key.resId, 1);
                        whiteKeyMusics.put(i++, id);
                        if (minSoundId == -1) minSoundId = id;
                    }
                }
                i = 0;
                for (SoundCue[] keys : piano.groups) {
                    for (SoundCue key : keys) {
                        int id = pool.load(context, key.resId, 1);
                        blackKeyMusics.put(i++, id);
                        if (id > maxSoundId) maxSoundId = id;
                    }
                }
            } catch (Exception e) {
                isLoadFinish = false;
                handler.obtainMessage(3, e).sendToTarget();
            }
        }).start();
    }

    public void playMusic(SoundCue key) {
        if (pool == null) {
            return;
        }
        int group = key.group;
        if (key.type == SoundGroups.PianoKeyType.BLACK) {
            play(blackKeyMusics.get(group != 0 ? key.position + ((group - 1) * 5 + 1) : key.position));
        } else {
            play(whiteKeyMusics.get(group != 0 ? key.position + ((group - 1) * 7 + 2) : key.position));
        }
    }

    public void play(int soundId) {
        if (pool != null) {
            pool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }

    // A SoundPool whose load(context, key, priority) writes the key's tone as a WAV file and loads that.
    public static class TonePool extends SoundPool {
        private static final int RATE = 22050;

        @SuppressWarnings("deprecation")
        TonePool(int maxStreams) {
            super(maxStreams, AudioManager.STREAM_MUSIC, 0);
        }

        /**
         * Unlike SoundPool.load(Context, int, int), which loads the raw resource with that id,
         * this stub treats the int as a piano key number and loads a synthesized tone. The tone is
         * written once to a WAV file in the cache directory and reused after that, at 440 ×
         * 2^((key − 49) / 12) Hz: key 49 gives 440 Hz and key 61 gives 880 Hz.
         */
        @Override
        public int load(Context context, int key, int priority) {
            File file = new File(context.getCacheDir(), "piano_" + key + ".wav");
            if (!file.exists()) {
                try {
                    writeTone(file, 440 * Math.pow(2, (key - 49) / 12.0));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return load(file.getPath(), priority);
        }

        // one second of the note with two overtones, dying away
        private static void writeTone(File file, double frequency) throws IOException {
            int samples = RATE;
            byte[] pcm = new byte[samples * 2];
            for (int i = 0; i < samples; i++) {
                double t = (double) i / RATE, w = 2 * Math.PI * frequency * t;
                double v = (Math.sin(w) + 0.5 * Math.sin(2 * w) + 0.25 * Math.sin(3 * w)) / 1.75;
                v *= Math.exp(-3 * t) * Math.min(1, t * 200) * 0.8;
                short s = (short) (v * Short.MAX_VALUE);
                pcm[2 * i] = (byte) s;
                pcm[2 * i + 1] = (byte) (s >> 8);
            }
            File temp = new File(file.getPath() + ".tmp");
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(temp))) {
                out.writeBytes("RIFF");
                out.writeInt(Integer.reverseBytes(36 + pcm.length));
                out.writeBytes("WAVEfmt ");
                out.writeInt(Integer.reverseBytes(16));
                out.writeShort(Short.reverseBytes((short) 1));
                out.writeShort(Short.reverseBytes((short) 1));
                out.writeInt(Integer.reverseBytes(RATE));
                out.writeInt(Integer.reverseBytes(RATE * 2));
                out.writeShort(Short.reverseBytes((short) 2));
                out.writeShort(Short.reverseBytes((short) 16));
                out.writeBytes("data");
                out.writeInt(Integer.reverseBytes(pcm.length));
                out.write(pcm);
            }
            if (!temp.renameTo(file)) {
                throw new IOException("Cannot write " + file);
            }
        }
    }
}
