package com.dradadex.xk.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomsheet.ufecdu628ufeafufeab_2;

/**
 * 可缩放的图片：双指缩放、双击放大或还原、放大后拖动，单击交给点击监听
 */
public class ZoomableImageView extends AppCompatImageView {

    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private float minScale = 1f;
    private float maxScale = 5f;
    private OnClickListener onClickListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public ZoomableImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ufecdu628ufeafufeab_2(1, this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale(ZoomableImageView.this);
                float target = Math.max(minScale, Math.min(maxScale, scale * detector.getScaleFactor()));
                drawMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                fixTranslation(ZoomableImageView.this);
                setImageMatrix(drawMatrix);
                return true;
            }
        });
    }

    public static float getCurrentScale(ZoomableImageView view) {
        view.drawMatrix.getValues(view.values);
        return view.values[Matrix.MSCALE_X];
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

    /**
     * 图片比控件小的一边居中，大的一边不留空白
     */
    public static void fixTranslation(ZoomableImageView view) {
        Drawable d = view.getDrawable();
        if (d == null) return;
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        view.drawMatrix.mapRect(rect);
        view.drawMatrix.postTranslate(offset(rect.left, rect.right, view.getWidth()), offset(rect.top, rect.bottom, view.getHeight()));
    }

    private static float offset(float start, float end, int size) {
        if (end - start <= size) return (size - (end - start)) / 2 - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickListener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    private void fitCenter() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        minScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        maxScale = minScale * 5;
        drawMatrix.setScale(minScale, minScale);
        fixTranslation(this);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
            drawMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            fixTranslation(this);
            setImageMatrix(drawMatrix);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
