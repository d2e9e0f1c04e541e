/*
 * Routes list-item clicks to a static handler chosen by kind, and also answers a floating window's
 * view and display-height callbacks. onItemClick casts the item to HashMap and passes view, map
 * and position on, and kinds without a case do nothing. invoke and getDisplayRealHeight never read
 * kind, so any instance serves them.
 */
package androidx.constraintlayout.core.state;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.dradadex.app.TaskActivity;
import com.dradadex.app.activity.tools.SimulateLiuHaiPingActivity;
import com.dradadex.app.fragment.HcWallFragment;
import com.dradadex.xk.base.BaseItemListener;
import com.lzf.easyfloat.interfaces.OnDisplayHeight;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;

/**
 * Item clicks that need no owner, picked by kind: 13 TaskActivity's rows, 19 HcWallFragment's
 * walls, 16 rows whose own views take the taps (nothing to do). 17 and 18 serve the notch
 * simulator's floating window: its view once made, and the real screen height it moves in.
 */
public final class StatelessItemDispatcher implements BaseItemListener, OnInvokeView, OnDisplayHeight {
    /**
     * kind is fixed at construction and is the only state, so an instance always takes the same
     * branch.
     */
    public final int kind;

    public StatelessItemDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // For kinds 13 and 19, an item that is not a HashMap throws ClassCastException. Position
        // arrives second but is passed last to both handlers.
        switch (kind) {
            case 13:
                TaskActivity.onItemClick(view, (HashMap) item, position);
                break;
            case 19:
                HcWallFragment.ignoreHtmlCallback(view, (HashMap) item, position);
                break;
            default:
                break;
        }
    }

    @Override
    public void invoke(View view) {
        SimulateLiuHaiPingActivity.onViewIgnored(view);
    }

    @Override
    public int getDisplayRealHeight(Context context) {
        // getRealMetrics measures the whole display, including the areas taken by system bars.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
