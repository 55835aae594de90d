/*
 * Shows its drawable fitted and centred in the view, with a user zoom matrix laid over the fit. A
 * scale detector multiplies that matrix about the pinch focus. A gesture detector adds drag
 * offsets to it and turns a single tap into a click. updateMatrix joins the fit and the zoom into
 * the image matrix after each change or resize.
 */
package com.garrenor.zombie.face.maker;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view that fits its picture in, then lets a pinch zoom it and a drag move it. A tap is
 * still a click.
 */
public class TouchImageView extends AppCompatImageView {
    /**
     * The user's zoom and move, applied on top of the fitting.
     */
    Matrix zoom = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image matrix only takes effect in MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            public boolean onScale(ScaleGestureDetector detector) {
                zoom.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                updateMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No dragging while a pinch runs, so the two gestures don't both shift the
                // picture.
                if (!scaleDetector.isInProgress()) {
                    // The distances are the last point minus the new one, hence the minus signs.
                    zoom.postTranslate(-distanceX, -distanceY);
                    updateMatrix();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        Matrix matrix = new Matrix();
        // A fresh fit each time: a 40x30 photo in a 720x855 view scales by 18 to 720x540 and sits
        // 157.5 px down, then the zoom applies in view pixels.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postConcat(zoom);
        setImageMatrix(matrix);
    }
}
