// Stand-in for PianoView's OnPianoAutoPlayListener (PianoView is not served): told when playing a list of keys starts and ends.
package com.chengtao.pianoview.listener;

public interface OnPianoAutoPlayListener {
    void onPianoAutoPlayStart();
    void onPianoAutoPlayEnd();
}
