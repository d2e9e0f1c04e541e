// Stand-in for PianoView's PianoKey under the changed name piano.SoundCue (PianoView is not served): one key.
package piano;

import android.graphics.RectF;

public class SoundCue {
    public SoundGroups.PianoKeyType type;
    public SoundGroups.PianoVoice voice;
    // the key's octave group and its place among the keys of its colour in that group
    public int group;
    public int position;
    // the key's sound: here its number on the keyboard (A0 = 1 ... C8 = 88), whose tone AudioUtils makes
    public int resId;
    // where the key is drawn and touched
    public final RectF area = new RectF();
    public boolean pressed;
}
