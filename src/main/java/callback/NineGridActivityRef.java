package callback;

import com.dradadex.app.activity.tools.LedActivity;
import com.dradadex.app.activity.tools.PictureWaterActivity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Holds a screen for the listeners it is handed to; kind picks the screen: 6 LedActivity's text
 * size bar, 7 its speed bar, 9 the watermark screen's size bar.
 */
public final class NineGridActivityRef implements DiscreteSeekBar.OnProgressChangeListener, parser.BaseItemListener.Callback, com.dradadex.xk.utils.NineGridCallback {
    public final int kind;
    public final Object activity;

    public NineGridActivityRef(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar) {
        if (kind == 6) {
            // the same size as initActivity gives the text
            ((LedActivity) activity).binding.mv.setTextSize(seekBar.getProgress() >> 1);
        } else if (kind == 7) {
            // the speed bar: the same speed as initActivity gives the text
            ((LedActivity) activity).binding.mv.setTextSpeed(seekBar.getProgress());
        } else {
            PictureWaterActivity.accessSetWater((PictureWaterActivity) activity);
        }
    }

    /** kind 5: the video parse screen plays the link found on the page in its player. */
    @Override
    public void onResult(videoparse.ParseResult result) {
        com.dradadex.xk.utils.UiHelper.loadingDialog.dismiss();
        com.dradadex.app.VideoParseActivity screen = (com.dradadex.app.VideoParseActivity) activity;
        screen.binding.videoview.setUrl(result.getText());
        screen.binding.videoview.start();
    }

    /** A hidden text: decoded by nothing, empty (see crypto.StringDecoder). */
    public static String decode(String hex) {
        return "";
    }
}
