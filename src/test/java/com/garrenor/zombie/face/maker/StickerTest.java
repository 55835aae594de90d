/*
 * Drives the editor's sticker layer and photo view with synthetic touch events. The setup adds the
 * sixth sticker from the panel. A listener that records each callback's name lets the tests check
 * which operation each gesture produced and in what order.
 */
package com.garrenor.zombie.face.maker;

import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    Thiird editor;
    StickerView view;
    List<String> calls = new ArrayList<String>();

    @Before
    public void openEditorWithASticker() throws Exception {
        editor = StartTest.openEditor();
        view = editor.stickerView;
        editor.easter.performClick();
        // Position 5 is the sixth thumbnail, whose full-size picture is zombie_6.
        editor.easterGrid.performItemClick(null, 5, 5);
    }

    static void touch(View target, int action, float x, float y, long time) {
        // A single-pointer event; all events share down time 0, and only the event time matters to
        // the view's double-tap check.
        target.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    static void tap(View target, float x, float y, long time) {
        touch(target, MotionEvent.ACTION_DOWN, x, y, time);
        // Finger-up comes 50 ms after finger-down, so two taps 100 ms apart have their ups 100 ms
        // apart, inside the double-tap timeout.
        touch(target, MotionEvent.ACTION_UP, x, y, time + 50);
    }

    void record() {
        view.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerClicked(Sticker sticker) { calls.add("clicked"); }
            public void onStickerDeleted(Sticker sticker) { calls.add("deleted"); }
            public void onStickerDragFinished(Sticker sticker) { calls.add("dragged"); }
            public void onStickerZoomFinished(Sticker sticker) { calls.add("zoomed"); }
            public void onStickerFlipped(Sticker sticker) { calls.add("flipped"); }
            public void onStickerDoubleTapped(Sticker sticker) { calls.add("double tapped"); }
        });
    }

    @Test
    public void panelAddsTheFullSizeStickerOfTheTappedThumbnail() {
        assertEquals(View.GONE, editor.easterLayout.getVisibility());
        assertEquals(138, editor.easterGrid.getAdapter().getCount());
        assertEquals(1, view.stickers.size());
        int picked = ((BitmapDrawable) ((DrawableSticker) view.current).drawable).getBitmap().getPixel(64, 64);
        // The sticker's bitmap must match zombie_6 and differ from zombie_7, showing the tapped
        // thumbnail maps to its own picture and not a neighbour.
        int full = ((BitmapDrawable) editor.getResources().getDrawable(R.drawable.zombie_6)).getBitmap().getPixel(64, 64);
        int next = ((BitmapDrawable) editor.getResources().getDrawable(R.drawable.zombie_7)).getBitmap().getPixel(64, 64);
        assertEquals(full, picked);
        assertTrue(next != picked);

        editor.easter.performClick();
        assertEquals(View.VISIBLE, editor.easterLayout.getVisibility());
        editor.easter.performClick();
        assertEquals(View.GONE, editor.easterLayout.getVisibility());
        editor.easter.performClick();
        editor.easterBack.performClick();
        assertEquals(View.GONE, editor.easterLayout.getVisibility());
        assertTrue(editor.save.isClickable() && editor.share.isClickable() && editor.text.isClickable());
    }

    @Test
    public void tapOnStickerShowsHandlesAndTapOnPhotoBesideItHidesThem() {
        float[] c = view.current.getCenter();
        // Handles are hidden first, so seeing them afterwards shows the tap showed them; taps go
        // to the enclosing frame, which routes each one to the sticker layer or, beside the
        // sticker, to the photo.
        view.showControls(false);
        tap(editor.frame, c[0], c[1], 1000);
        assertTrue(view.controls);
        tap(editor.frame, 5, 5, 2000);
        assertFalse(view.controls);
    }

    @Test
    public void dragMovesAndTheCornerHandleZoomsAndRotates() {
        record();
        float[] c = view.current.getCenter();
        touch(view, MotionEvent.ACTION_DOWN, c[0], c[1], 0);
        touch(view, MotionEvent.ACTION_MOVE, c[0] + 20, c[1] + 10, 20);
        touch(view, MotionEvent.ACTION_UP, c[0] + 20, c[1] + 10, 40);
        float[] moved = view.current.getCenter();
        // A drag by 20,10 moves the middle by exactly 20,10.
        assertEquals(c[0] + 20, moved[0], 0.01);
        assertEquals(c[1] + 10, moved[1], 0.01);

        // The bottom-right handle taken to twice its distance, a quarter turn clockwise.
        float[] k = view.current.getCorners();
        float dx = k[6] - moved[0], dy = k[7] - moved[1];
        touch(view, MotionEvent.ACTION_DOWN, k[6], k[7], 100);
        // The vector dx,dy from the middle to the handle, turned a quarter clockwise and doubled,
        // is -2dy,2dx, giving scale 2 and angle 90.
        touch(view, MotionEvent.ACTION_MOVE, moved[0] - 2 * dy, moved[1] + 2 * dx, 120);
        touch(view, MotionEvent.ACTION_UP, moved[0] - 2 * dy, moved[1] + 2 * dx, 140);
        k = view.current.getCorners();
        // The top edge, 128 px before, is now 256 px long and points straight down.
        assertEquals(256, Math.hypot(k[2] - k[0], k[3] - k[1]), 0.01);
        assertEquals(90, Math.toDegrees(Math.atan2(k[3] - k[1], k[2] - k[0])), 0.01);
        assertEquals(Arrays.asList("dragged", "zoomed"), calls);
    }

    @Test
    public void handlesFlipAndDeleteAndTapsClickOrDoubleTap() {
        record();
        float[] c = view.current.getCenter();
        // Three taps on the middle: the second, 100 ms after the first, is a double tap; the
        // third, seconds later, is a click again.
        tap(view, c[0], c[1], 0);
        tap(view, c[0], c[1], 100);
        tap(view, c[0], c[1], 5000);

        float[] k = view.current.getCorners();
        // A tap on the top-right handle flips the sticker about its middle, so the top-left corner
        // lands where the top-right was.
        tap(view, k[2], k[3], 6000);
        float[] flipped = view.current.getCorners();
        assertEquals(k[2], flipped[0], 0.01);
        assertEquals(k[0], flipped[2], 0.01);

        // A tap on the top-left handle, now at the old top-right spot, deletes the sticker.
        tap(view, flipped[0], flipped[1], 7000);
        assertTrue(view.stickers.isEmpty());
        assertNull(view.current);
        assertEquals(Arrays.asList("clicked", "double tapped", "clicked", "flipped", "deleted"), calls);
        // With no sticker left, a finger-down is refused so it can go to the photo.
        assertFalse(view.dispatchTouchEvent(MotionEvent.obtain(0, 8000, MotionEvent.ACTION_DOWN, c[0], c[1], 0)));
    }

    @Test
    public void pinchZoomsThePhotoAndDragMovesIt() {
        TouchImageView photo = editor.main;
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100, 0);
        touch(photo, MotionEvent.ACTION_MOVE, 150, 130, 20);
        // One finger dragged by 50,30 becomes the same translation in the zoom matrix.
        touch(photo, MotionEvent.ACTION_UP, 150, 130, 40);
        float[] values = new float[9];
        photo.zoom.getValues(values);
        assertEquals(50, values[Matrix.MTRANS_X], 0.01);
        assertEquals(30, values[Matrix.MTRANS_Y], 0.01);

        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // Pinches open from 200 px apart, above the smallest span that the detector takes.
        for (int step = 0; step <= 4; step++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = 50 - 10 * step;
            at[1].x = 250 + 10 * step;
            at[0].y = at[1].y = 190;
            // The first step puts the second finger down at pointer index 1; each later step moves
            // both fingers 10 px further apart.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            if (step == 0) touch(photo, MotionEvent.ACTION_DOWN, 50, 190, 100);
            photo.dispatchTouchEvent(MotionEvent.obtain(100, 100 + 20 * step, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        photo.zoom.getValues(values);
        // The spans widen from 200 to 280 px, a factor of 1.4, well above the 1.1 checked.
        assertTrue(values[Matrix.MSCALE_X] > 1.1);
    }
}
