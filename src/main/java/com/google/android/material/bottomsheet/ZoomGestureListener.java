/*
 * Handles gestures for two views. On a zoomable image, a double tap switches between the minimum
 * scale and the point (min + max) / 3. The scale change pivots on the tap point, and the
 * translation is corrected before the matrix is applied. A confirmed single tap on the image is
 * passed to the image's click listener. For a lyric view, only down events depend on hasLrc(). The
 * other lyric callbacks call hasLrc() but return the base class's result.
 */
package com.google.android.material.bottomsheet;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dradadex.xk.widget.ZoomableImageView;

import me.wcy.lrcview.LrcView;

/**
 * One gesture listener serves several views. The int given to the constructor picks the branch in
 * every callback and fixes the type the target is cast to, so a mismatched pair throws
 * ClassCastException on the first gesture. Kind 1 expects a ZoomableImageView and 2 an LrcView.
 * Any other kind gets plain SimpleOnGestureListener behaviour.
 */
public final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int kind;
    public final Object target;

    public ZoomGestureListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent motionEvent) {
        switch (this.kind) {
            case 1: {
                final ZoomableImageView zoomableImageView = (ZoomableImageView)this.target;
                // The scale and the matrix are read through static accessors on the image view's
                // class.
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
                // Kind 2 and every other kind get the base result, which is false.
                return super.onDoubleTap(motionEvent);
            }
        }
    }
    
    /**
     * SimpleOnGestureListener.onDown returns false, so this method returns false for every kind.
     */
    public boolean onDown(final MotionEvent motionEvent) {
        switch (this.kind) {
            case 2: {
                final LrcView lrcView = (LrcView)this.target;
                boolean onDown;
                // When hasLrc() is true the down is reported as not handled.
                if (lrcView.hasLrc()) {
                    onDown = false;
                }
                else {
                    onDown = super.onDown(motionEvent);
                }
                return onDown;
            }
            default: {
                return super.onDown(motionEvent);
            }
        }
    }
    
    public boolean onFling(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float velocityX, final float velocityY) {
        switch (this.kind) {
            case 2: {
                final LrcView lrcView = (LrcView)this.target;
                lrcView.hasLrc();
                return super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
            }
            default: {
                return super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
            }
        }
    }

    /**
     * Every kind uses the base behaviour, which does nothing on a long press.
     */
    public void onLongPress(final MotionEvent motionEvent) {
        switch (this.kind) {
            default: {
                super.onLongPress(motionEvent);
            }
        }
    }

    public boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float distanceX, final float distanceY) {
        switch (this.kind) {
            case 2: {
                final LrcView lrcView = (LrcView)this.target;
                lrcView.hasLrc();
                return super.onScroll(motionEvent, motionEvent2, distanceX, distanceY);
            }
            default: {
                return super.onScroll(motionEvent, motionEvent2, distanceX, distanceY);
            }
        }
    }
    
    /**
     * The detector calls this only after ruling out a double tap. So a double tap on the image
     * zooms without also firing its click listener.
     */
    public boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
        switch (this.kind) {
            case 2: {
                final LrcView lrcView = (LrcView)this.target;
                lrcView.hasLrc();
                return super.onSingleTapConfirmed(motionEvent);
            }
            case 1: {
                final ZoomableImageView zoomableImageView = (ZoomableImageView)this.target;
                // The listener is read once for the null check and read again for the call.
                if (ZoomableImageView.getOnClickListener(zoomableImageView) != null) {
                    ZoomableImageView.getOnClickListener(zoomableImageView).onClick((View)zoomableImageView);
                }
                // The tap counts as handled even when no click listener is set.
                return true;
            }
            default: {
                return super.onSingleTapConfirmed(motionEvent);
            }
        }
    }
}
