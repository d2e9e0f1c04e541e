/*
 * Feeds a DiscreteSeekBar's value to the LED screen's marquee view; index, fixed at construction,
 * chooses text size or scroll speed, and target must be a LedActivity either way.
 */
package listeners;

import com.dradadex.app.activity.tools.LedActivity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * One seek bar listener for several screens, chosen by index: 6 sets the LED text's size (half the
 * progress), any other its speed.
 */
public final class NineGridActivityRef implements DiscreteSeekBar.OnProgressChangeListener {
    public final int index;
    public final Object target;

    public NineGridActivityRef(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(DiscreteSeekBar seekBar) {
        switch (index) {
            // The shift halves the progress and rounds down, so 45 gives a text size of 22.
            case 6:
                ((LedActivity) target).binding.mv.setTextSize(seekBar.getProgress() >> 1);
                break;
            default:
                ((LedActivity) target).binding.mv.setTextSpeed(seekBar.getProgress());
                break;
        }
    }
}
