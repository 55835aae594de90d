/*
 * Draws a list of stickers over whatever lies beneath and turns touches into moves, zooms, turns,
 * flips and deletes of the current sticker. Finger-down decides the mode: a handle of the current
 * sticker first, else the topmost sticker under the finger, which becomes current and is dragged.
 * Each move rebuilds the current sticker's matrix from a copy taken at finger-down. Finger-up
 * reports what happened to the listener, telling a click from a double tap by time.
 */
package com.garrenor.zombie.face.maker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the stickers over the photo. The current sticker has three handles: delete at its top-left
 * corner (red), flip at its top-right corner (blue) and zoom-and-rotate at its bottom-right corner
 * (green). A touch on neither a handle nor a sticker is left to the views underneath.
 */
public class StickerView extends View {
    /**
     * Touch modes, chosen on finger-down and kept until finger-up.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, FLIP = 3, DELETE = 4;

    List<Sticker> stickers = new ArrayList<Sticker>();
    Sticker current;
    /**
     * When false, the handles are neither drawn nor hit by touches.
     */
    boolean controls = true;
    private OnStickerOperationListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Copy of the current sticker's matrix at finger-down; every move starts over from it, so
     * offsets never pile up.
     */
    private Matrix downMatrix = new Matrix();
    private float handleRadius, downX, downY;
    private int touchSlop, mode;
    private boolean moved;
    /**
     * The sticker and time of the last single tap, used to spot a second tap on the same sticker.
     */
    private Sticker lastTapped;
    private long lastTapTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Handles are 12 dp in radius, e.g. 24 px on a density-2 screen.
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Puts the sticker in the middle of the view and makes it the current one.
     */
    public void addSticker(Sticker sticker) {
        // Uses the view's present size: a 128 px wide sticker on a 720 px wide view goes to x =
        // 296.
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    public void showControls(boolean show) {
        controls = show;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) sticker.draw(canvas);
        // Handles are drawn after all stickers, so no sticker covers them.
        if (current == null || !controls) return;
        float[] corners = current.getCorners();
        // Indices 0, 2 and 6 pick the x of the top-left, top-right and bottom-right corners from
        // getCorners.
        drawHandle(canvas, corners, 0, Color.RED);
        drawHandle(canvas, corners, 2, Color.BLUE);
        drawHandle(canvas, corners, 6, Color.GREEN);
    }

    private void drawHandle(Canvas canvas, float[] corners, int i, int color) {
        paint.setColor(color);
        canvas.drawCircle(corners[i], corners[i + 1], handleRadius, paint);
    }

    private boolean onHandle(float[] corners, int i, float x, float y) {
        return Math.hypot(corners[i] - x, corners[i + 1] - y) <= handleRadius;
    }

    private int handleAt(float x, float y) {
        if (current == null || !controls) return NONE;
        float[] corners = current.getCorners();
        // Delete is checked first, so where handles overlap on a small sticker it wins.
        if (onHandle(corners, 0, x, y)) return DELETE;
        if (onHandle(corners, 2, x, y)) return FLIP;
        if (onHandle(corners, 6, x, y)) return ZOOM;
        return NONE;
    }

    private Sticker stickerAt(float x, float y) {
        // The last added sticker is drawn on top, so it is hit first.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A handle hit keeps the current sticker; only a miss looks for a sticker to
                // select and drag.
                mode = handleAt(x, y);
                if (mode == NONE) {
                    Sticker hit = stickerAt(x, y);
                    // Returning false lets the photo underneath take the touch.
                    if (hit == null) return false;
                    current = hit;
                    mode = DRAG;
                }
                downX = x;
                downY = y;
                moved = false;
                downMatrix.set(current.getMatrix());
                break;

            case MotionEvent.ACTION_MOVE:
                // Once the finger strays beyond the touch slop, the gesture counts as moved, even
                // if the finger comes back.
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                Matrix matrix = current.getMatrix();
                if (mode == DRAG) {
                    matrix.set(downMatrix);
                    // Applies the total offset from finger-down: down at 100,100 and now at
                    // 120,110 shifts by 20,10.
                    matrix.postTranslate(x - downX, y - downY);
                } else if (mode == ZOOM) {
                    // Scales by the finger's distance from the middle and turns by its angle
                    // around it, both against where the finger went down.
                    float[] c = current.getCenter();
                    // The middle stays put under a scale and turn about itself, so reading it from
                    // the live matrix gives the same point each move; a finger at twice the
                    // distance and a quarter turn on gives scale 2 and angle 90.
                    float scale = (float) (Math.hypot(x - c[0], y - c[1]) / Math.hypot(downX - c[0], downY - c[1]));
                    float angle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]) - Math.atan2(downY - c[1], downX - c[0]));
                    matrix.set(downMatrix);
                    matrix.postScale(scale, scale, c[0], c[1]);
                    matrix.postRotate(angle, c[0], c[1]);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Flip and delete act on finger-up wherever the finger lifts, since the mode was
                // fixed at finger-down.
                if (mode == DELETE) {
                    stickers.remove(current);
                    listener.onStickerDeleted(current);
                    current = null;
                } else if (mode == FLIP) {
                    current.flip();
                    listener.onStickerFlipped(current);
                } else if (mode == ZOOM) {
                    listener.onStickerZoomFinished(current);
                } else if (moved) {
                    listener.onStickerDragFinished(current);
                } else if (current == lastTapped && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    // Clearing it makes a third quick tap a click again rather than another double
                    // tap.
                    lastTapped = null;
                    listener.onStickerDoubleTapped(current);
                } else {
                    lastTapped = current;
                    lastTapTime = event.getEventTime();
                    listener.onStickerClicked(current);
                }
                break;
        }
        invalidate();
        return true;
    }

    public interface OnStickerOperationListener {
        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }
}
