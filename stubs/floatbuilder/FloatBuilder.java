// Stand-in for EasyFloat's Builder under the changed name floatbuilder.FloatBuilder (EasyFloat is not served):
// puts the configured floating view over the activity's content, in the app's own window.
package floatbuilder;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.data.FloatConfig;

import floatpattern.FloatSidePattern;
import floatview.ViewLocator;

public class FloatBuilder {
    public final Context context;
    public final FloatConfig config = new FloatConfig();

    public FloatBuilder(Context context) {
        this.context = context;
    }

    /**
     * config.showPattern is never read here, so every float goes into this activity's decor view
     * and goes away with it; EasyFloat puts ALL_TIME floats in a system overlay window, which
     * needs the overlay permission, and keeps them across activities.
     */
    public void createFloat() {
        if (!(context instanceof Activity)) {
            failCreate("The float needs an activity.");
            return;
        }
        if (config.floatTag != null && ViewLocator.findFloatView(config.floatTag) != null) {
            failCreate("A float with this tag is shown already.");
            return;
        }
        Activity activity = (Activity) context;
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        View view = config.layoutView != null ? config.layoutView : LayoutInflater.from(activity).inflate(config.layoutId, decor, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(config.widthMatch ? -1 : -2, config.heightMatch ? -1 : -2, config.gravity);
        params.leftMargin = config.offsetPair.getFirst();
        params.topMargin = config.offsetPair.getSecond();
        if (!config.immersionStatusBar) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            params.topMargin += id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
        }
        if (!config.hasEditText && view instanceof ViewGroup) {
            ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        decor.addView(view, params);
        ViewLocator.add(config.floatTag, view);
        if (config.dragEnable) {
            view.setOnTouchListener(new Drag());
        }
        if (config.invokeView != null) {
            config.invokeView.invoke(view);
        }
        if (config.callbacks != null) {
            config.callbacks.createdResult(true, null, view);
        }
        if (config.floatAnimator != null) {
            config.floatAnimator.setTarget(view);
            config.floatAnimator.start();
        }
    }

    public void failCreate(String message) {
        Log.w("FloatBuilder", message);
        if (config.callbacks != null) {
            config.callbacks.createdResult(false, message, null);
        }
    }

    // moves the float with the finger, within the display height, and settles it as the side pattern says
    private class Drag implements View.OnTouchListener {
        private float lastX, lastY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            View parent = (View) view.getParent();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int height = config.displayHeight != null ? config.displayHeight.getDisplayRealHeight(context) : parent.getHeight();
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    float y = view.getTranslationY() + event.getRawY() - lastY;
                    view.setTranslationY(Math.max(-view.getTop(), Math.min(y, height - view.getBottom())));
                    break;
                default:
                    if (config.sidePattern == FloatSidePattern.RESULT_HORIZONTAL) {
                        float left = view.getLeft() + view.getTranslationX();
                        boolean toLeft = left + view.getWidth() / 2f < parent.getWidth() / 2f;
                        view.animate().translationX(toLeft ? -view.getLeft() : parent.getWidth() - view.getRight()).start();
                    }
            }
            lastX = event.getRawX();
            lastY = event.getRawY();
            return true;
        }
    }
}
