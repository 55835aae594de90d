/*
 * Shows a drawable as a sticker whose box is the drawable's intrinsic size, with Sticker's matrix
 * placing that box on the view.
 */
package com.garrenor.zombie.face.maker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker that shows a drawable at its own size.
 */
public class DrawableSticker extends Sticker {
    Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // Bounds are set to the box the matrix maps, so drawing fills it exactly.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    protected void drawContent(Canvas canvas) {
        drawable.draw(canvas);
    }
}
