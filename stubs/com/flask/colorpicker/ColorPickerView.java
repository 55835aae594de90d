// Replaces the colour picker library's view, which no registry here serves: the hues run left to
// right and darken from top to bottom, and a touch picks the colour under the finger.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    private Paint hues = new Paint(), shade = new Paint(), mark = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float markX, markY;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mark.setStyle(Paint.Style.STROKE);
        mark.setStrokeWidth(3);
        mark.setColor(Color.WHITE);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private int colorAt(float x, float y) {
        float hue = 360f * Math.min(Math.max(x / getWidth(), 0), 1);
        float value = 1 - Math.min(Math.max(y / getHeight(), 0), 1);
        // Saturation is always full here, so pale tints cannot be picked, unlike the library's
        // wheel, where distance from the centre sets saturation.
        return Color.HSVToColor(new float[]{hue % 360, 1, value});
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        int[] colors = new int[7];
        for (int i = 0; i < colors.length; i++) colors[i] = Color.HSVToColor(new float[]{(i * 60) % 360, 1, 1});
        hues.setShader(new LinearGradient(0, 0, w, 0, colors, null, Shader.TileMode.CLAMP));
        shade.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), hues);
        canvas.drawRect(0, 0, getWidth(), getHeight(), shade);
        canvas.drawCircle(markX, markY, 12, mark);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        markX = event.getX();
        markY = event.getY();
        selectedColor = colorAt(markX, markY);
        invalidate();
        return true;
    }
}
