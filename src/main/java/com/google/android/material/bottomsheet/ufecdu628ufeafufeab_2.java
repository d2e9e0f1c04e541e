package com.google.android.material.bottomsheet;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dradadex.xk.widget.ZoomableImageView;

import gesture.LongPressHelper;
import me.wcy.lrcview.LrcView;

/**
 * One gesture listener serves several views. The int given to the constructor picks the branch in
 * every callback and fixes the type the target is cast to, so a mismatched pair throws
 * ClassCastException on the first gesture. Kind 0 expects a BottomSheetDragHandleView, 1 a
 * ZoomableImageView, 2 an LrcView and 3 a LongPressHelper. Any other kind gets plain
 * SimpleOnGestureListener behaviour.
 */
public final class ufecdu628ufeafufeab_2 extends GestureDetector.SimpleOnGestureListener {
    public final int ثيغه;
    public final Object ﺙلﺩج;

    public ufecdu628ufeafufeab_2(final int kind, final Object target) {
        this.ثيغه = kind;
        this.ﺙلﺩج = target;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent motionEvent) {
        switch (this.ثيغه) {
            case 0: {
                final BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView)this.ﺙلﺩج;
                boolean b;
                // Without a behaviour, or when it cannot hide, the double tap falls back to the
                // default result and is not consumed.
                if (bottomSheetDragHandleView.bottomSheetBehavior != null && bottomSheetDragHandleView.bottomSheetBehavior.isHideable()) {
                    // 5 is the hidden state
                    bottomSheetDragHandleView.bottomSheetBehavior.setState(5);
                    b = true;
                }
                else {
                    b = super.onDoubleTap(motionEvent);
                }
                return b;
            }
            case 1: {
                final ZoomableImageView zoomableImageView = (ZoomableImageView)this.ﺙلﺩج;
                final float currentScale = ZoomableImageView.getCurrentScale(zoomableImageView);
                final float minScale = ZoomableImageView.getMinScale(zoomableImageView);
                float targetScale;
                // zoom in to a third of the range, or reset to the minimum scale
                if (currentScale < (minScale + ZoomableImageView.getMaxScale(zoomableImageView)) / 3.0f) {
                    targetScale = (ZoomableImageView.getMinScale(zoomableImageView) + ZoomableImageView.getMaxScale(zoomableImageView)) / 3.0f;
                }
                else {
                    targetScale = ZoomableImageView.getMinScale(zoomableImageView);
                }
                // postScale multiplies the existing matrix, so the factor is taken relative to the
                // current scale: going from 2 to 3 gives 1.5. Pivoting on the tap point keeps that
                // point fixed on screen.
                final float factor = targetScale / currentScale;
                ZoomableImageView.getDrawMatrix(zoomableImageView).postScale(factor, factor, motionEvent.getX(), motionEvent.getY());
                // The matrix is adjusted before it is pushed to the view, so the view never shows
                // the unadjusted scale.
                ZoomableImageView.fixTranslation(zoomableImageView);
                zoomableImageView.setImageMatrix(ZoomableImageView.getDrawMatrix(zoomableImageView));
                return true;
            }
            default: {
                return super.onDoubleTap(motionEvent);
            }
        }
    }
    
    public boolean onDown(final MotionEvent motionEvent) {
        switch (this.ثيغه) {
            case 2: {
                final LrcView lrcView = (LrcView)this.ﺙلﺩج;
                boolean onDown;
                // When ثيغه() is true the down is reported as not handled.
                if (lrcView.hasLrc()) {
                    onDown = false;
                }
                else {
                    onDown = super.onDown(motionEvent);
                }
                return onDown;
            }
            case 0: {
                // A non-clickable handle reports the down as not handled.
                return ((BottomSheetDragHandleView)this.ﺙلﺩج).isClickable();
            }
            default: {
                return super.onDown(motionEvent);
            }
        }
    }
    
    public boolean onFling(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float velocityX, final float velocityY) {
        switch (this.ثيغه) {
            // Flings are never consumed for the long-press kind.
            case 3: {
                return false;
            }
            case 2: {
                final LrcView lrcView = (LrcView)this.ﺙلﺩج;
                lrcView.hasLrc();
                return super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
            }
            default: {
                return super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
            }
        }
    }

    public void onLongPress(final MotionEvent motionEvent) {
        switch (this.ثيغه) {
            case 3: {
                final LongPressHelper longPressHelper = (LongPressHelper)this.ﺙلﺩج;
                final View.OnLongClickListener onLongClickListener = longPressHelper.onLongClickListener;
                if (onLongClickListener != null) {
                    // The listener's return value is ignored. With no listener a long press does
                    // nothing, and the default handler is not called for this kind.
                    onLongClickListener.onLongClick(longPressHelper.targetView);
                }
                break;
            }
            default: {
                super.onLongPress(motionEvent);
            }
        }
    }

    public boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float distanceX, final float distanceY) {
        switch (this.ثيغه) {
            case 2: {
                final LrcView lrcView = (LrcView)this.ﺙلﺩج;
                lrcView.hasLrc();
                return super.onScroll(motionEvent, motionEvent2, distanceX, distanceY);
            }
            default: {
                return super.onScroll(motionEvent, motionEvent2, distanceX, distanceY);
            }
        }
    }
    
    public boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
        switch (this.ثيغه) {
            case 2: {
                final LrcView lrcView = (LrcView)this.ﺙلﺩج;
                lrcView.hasLrc();
                return super.onSingleTapConfirmed(motionEvent);
            }
            case 1: {
                final ZoomableImageView zoomableImageView = (ZoomableImageView)this.ﺙلﺩج;
                if (ZoomableImageView.getOnClickListener(zoomableImageView) != null) {
                    ZoomableImageView.getOnClickListener(zoomableImageView).onClick((View)zoomableImageView);
                }
                // The tap counts as handled even when no click listener is set.
                return true;
            }
            case 0: {
                // The tap counts as handled only if the sheet could be expanded or collapsed.
                return ((BottomSheetDragHandleView)this.ﺙلﺩج).expandOrCollapseBottomSheetIfPossible();
            }
            default: {
                return super.onSingleTapConfirmed(motionEvent);
            }
        }
    }
}
