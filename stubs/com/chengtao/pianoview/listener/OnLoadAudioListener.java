// Stand-in for PianoView's OnLoadAudioListener (PianoView is not served): told how loading the keys' sounds goes.
package com.chengtao.pianoview.listener;

public interface OnLoadAudioListener {
    void loadPianoAudioStart();
    void loadPianoAudioFinish();
    void loadPianoAudioError(Exception e);
    void loadPianoAudioProgress(int progress);
}
