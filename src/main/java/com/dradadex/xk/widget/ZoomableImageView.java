/*
 * Displays an image through its own matrix. fitToView scales the whole image to fit and centres it
 * whenever the drawable or the size changes, which also sets the zoom range from that fit scale up
 * to four times it. Touches go to a pinch detector that scales about the focus point within that
 * range, to a GestureDetector built around ZoomGestureListener, and to a one-finger drag. After
 * each change, fixTranslation re-centres or clamps the image against the view edges. Static
 * accessors expose the matrix, scale range and stored click listener.
 */
package com.dradadex.xk.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomsheet.ZoomGestureListener;

/**
 * 看大图：图片先整张放进视图居中，双指缩放、单指拖动；双击和单击交给手势监听（ZoomGestureListener 的 1）
 */
public class ZoomableImageView extends AppCompatImageView {
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * setOnClickListener stores the listener here instead of registering it with View, so it is
     * reached only through getOnClickListener.
     */
    private OnClickListener onClickListener;
    /**
     * These defaults hold until fitToView runs with a drawable and a non-zero size.
     */
    private float minScale = 1f;
    private float maxScale = 4f;
    private float lastX;
    private float lastY;

    public ZoomableImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale(ZoomableImageView.this);
                // The factor is clamped so the resulting scale stays within minScale..maxScale: at
                // scale 2 with a max of 4, a factor of 3 becomes 2.
                float factor = Math.max(minScale / scale, Math.min(maxScale / scale, detector.getScaleFactor()));
                drawMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation(ZoomableImageView.this);
                setImageMatrix(drawMatrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(1, this));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image refits the view, which drops any zoom and pan.
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    // 整张图放进视图并居中，这个比例就是最小比例，最大为它的四倍
    private void fitToView() {
        Drawable d = getDrawable();
        // Skipped until there is a drawable with a known intrinsic size and the view has been laid
        // out; onSizeChanged calls this again once a size exists.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        // Example: a 2000 x 1000 image in a 1000 x 1000 view gives min(0.5, 1) = 0.5, a max of 2,
        // and a vertical offset of (1000 - 500) / 2 = 250.
        minScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        maxScale = minScale * 4f;
        drawMatrix.setScale(minScale, minScale);
        drawMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * minScale) / 2f, (getHeight() - d.getIntrinsicHeight() * minScale) / 2f);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the drag logic runs, and returning true keeps the
        // whole gesture coming to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When a finger lifts, the drag anchor moves to a remaining finger so the next move
            // does not jump: pointer 1 if pointer 0 lifted, otherwise pointer 0.
            int keep = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(keep);
            lastY = event.getY(keep);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
            drawMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            fixTranslation(this);
            setImageMatrix(drawMatrix);
            lastX = event.getX();
            lastY = event.getY();
        }
        return true;
    }

    public static float getCurrentScale(ZoomableImageView view) {
        float[] values = new float[9];
        view.drawMatrix.getValues(values);
        // MSCALE_X equals the zoom as long as the matrix only scales uniformly and translates,
        // which every change in this class keeps.
        return values[Matrix.MSCALE_X];
    }

    public static float getMinScale(ZoomableImageView view) {
        return view.minScale;
    }

    public static float getMaxScale(ZoomableImageView view) {
        return view.maxScale;
    }

    public static Matrix getDrawMatrix(ZoomableImageView view) {
        return view.drawMatrix;
    }

    public static OnClickListener getOnClickListener(ZoomableImageView view) {
        return view.onClickListener;
    }

    // 图比视图小的方向居中，比视图大的方向不留空边
    public static void fixTranslation(ZoomableImageView view) {
        Drawable d = view.getDrawable();
        if (d == null) return;
        // Mapping the image bounds through the matrix gives the image's on-screen rectangle.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        view.drawMatrix.mapRect(rect);
        // When the image is narrower than the view, it is centred; when it is wider, a gap at the
        // left or right is closed. Example: a 1500 px wide image in a 1000 px view with its left
        // edge at 100 moves by -100.
        float dx = rect.width() <= view.getWidth() ? (view.getWidth() - rect.width()) / 2f - rect.left
                : rect.left > 0 ? -rect.left : rect.right < view.getWidth() ? view.getWidth() - rect.right : 0;
        // The same rule applies vertically.
        float dy = rect.height() <= view.getHeight() ? (view.getHeight() - rect.height()) / 2f - rect.top
                : rect.top > 0 ? -rect.top : rect.bottom < view.getHeight() ? view.getHeight() - rect.bottom : 0;
        view.drawMatrix.postTranslate(dx, dy);
    }
}
