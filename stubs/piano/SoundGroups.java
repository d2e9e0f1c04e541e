// Stand-in for PianoView's Piano under the changed name piano.SoundGroups (PianoView is not served): the 88 keys,
// white keys in singles and black keys in groups, one array for each octave group.
package piano;

import java.util.ArrayList;

public class SoundGroups {
    public enum PianoKeyType { BLACK, WHITE }

    public enum PianoVoice { DO, RE, MI, FA, SO, LA, SI }

    private static final PianoVoice[] VOICES = {PianoVoice.DO, PianoVoice.DO, PianoVoice.RE, PianoVoice.RE, PianoVoice.MI,
            PianoVoice.FA, PianoVoice.FA, PianoVoice.SO, PianoVoice.SO, PianoVoice.LA, PianoVoice.LA, PianoVoice.SI};
    private static final boolean[] BLACK = {false, true, false, true, false, false, true, false, true, false, true, false};

    public final ArrayList<SoundCue[]> singles = new ArrayList<>();
    public final ArrayList<SoundCue[]> groups = new ArrayList<>();
    // every key from A0 to C8
    public final ArrayList<SoundCue> keys = new ArrayList<>();

    public SoundGroups() {
        ArrayList<SoundCue> white = new ArrayList<>();
        ArrayList<SoundCue> black = new ArrayList<>();
        for (int n = 1; n <= 88; n++) {
            int group = n <= 3 ? 0 : (n + 8) / 12;
            int note = (n + 8) % 12;
            SoundCue key = new SoundCue();
            key.resId = n;
            key.group = group;
            key.voice = VOICES[note];
            key.type = BLACK[note] ? PianoKeyType.BLACK : PianoKeyType.WHITE;
            ArrayList<SoundCue> list = BLACK[note] ? black : white;
            key.position = list.size();
            list.add(key);
            keys.add(key);
            if (n == 88 || note == 11) {
                singles.add(white.toArray(new SoundCue[0]));
                groups.add(black.toArray(new SoundCue[0]));
                white.clear();
                black.clear();
            }
        }
    }
}
