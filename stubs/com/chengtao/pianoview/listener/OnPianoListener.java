// Stand-in for PianoView's OnPianoListener (PianoView is not served): told when the piano is laid out and when a key is pressed.
package com.chengtao.pianoview.listener;

import piano.SoundGroups;

public interface OnPianoListener {
    void onPianoInitFinish();
    void onPianoClick(SoundGroups.PianoKeyType type, SoundGroups.PianoVoice voice, int group, int positionOfGroup);
}
