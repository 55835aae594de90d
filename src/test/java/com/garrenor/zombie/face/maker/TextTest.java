/*
 * Checks the editor's text tools: the prompt that sets the text, the size and rotation bars,
 * dragging the text, the font list and the colour picker. Each test opens the editor. A helper
 * types into the prompt and presses a chosen button, then runs pending main-thread work so the
 * result has landed before the asserts.
 */
package com.garrenor.zombie.face.maker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextTest {
    Thiird editor;

    @Before
    public void openEditor() throws Exception {
        editor = StartTest.openEditor();
    }

    /** Opens the text prompt, types the entry and presses the button. */
    AlertDialog write(String entry, int button) {
        editor.text.performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.name)).setText(entry);
        prompt.getButton(button).performClick();
        // Lets work posted by the button's handler run before the caller checks the editor.
        shadowOf(Looper.getMainLooper()).idle();
        return prompt;
    }

    float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(40);
        // The width of a fixed string at size 40 tells fonts apart without comparing Typeface
        // objects.
        return paint.measureText("Text Style");
    }

    @Test
    public void okSetsTrimmedTextAndTheBarsSizeAndTurnIt() {
        // Spaces around the entry are dropped.
        AlertDialog prompt = write("  Boo  ", DialogInterface.BUTTON_POSITIVE);
        assertFalse(prompt.isShowing());
        assertEquals(View.VISIBLE, editor.textView.getVisibility());
        assertEquals(View.VISIBLE, editor.seekBarsize.getVisibility());
        assertEquals("Boo", editor.textView.getText().toString());
        float sp = editor.getResources().getDisplayMetrics().scaledDensity;
        // New text starts at 30 sp.
        assertEquals(30 * sp, editor.textView.getTextSize(), 0.01);
        assertEquals(200, editor.seekBarsize.getMax());
        assertEquals(360, editor.seekBarrotation.getMax());
        editor.seekBarsize.setProgress(120);
        editor.seekBarrotation.setProgress(90);
        // The bars map straight through: size progress 120 gives 120 sp text, and rotation
        // progress 90 gives 90 degrees.
        assertEquals(120 * sp, editor.textView.getTextSize(), 0.01);
        assertEquals(90, editor.textView.getRotation(), 0.01);

        write("Other", DialogInterface.BUTTON_NEGATIVE);
        // Cancel leaves the earlier text in place.
        assertEquals("Boo", editor.textView.getText().toString());
        write("   ", DialogInterface.BUTTON_POSITIVE);
        // A blank entry trims to empty and is still applied.
        assertEquals("", editor.textView.getText().toString());
    }

    @Test
    public void dragMovesTheText() {
        write("Boo", DialogInterface.BUTTON_POSITIVE);
        TextView text = editor.textView;
        float x = text.getX(), y = text.getY();
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 40, 30, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The text follows the finger: a move of 30,20 from its down point shifts it by 30,20.
        assertEquals(x + 30, text.getX(), 0.01);
        assertEquals(y + 20, text.getY(), 0.01);
    }

    @Test
    public void fontRowsShowTheirFontAndAPickSetsIt() {
        write("Boo", DialogInterface.BUTTON_POSITIVE);
        editor.font.performClick();
        // Opening the font list hides both bars.
        assertEquals(View.GONE, editor.seekBarsize.getVisibility());
        assertEquals(View.GONE, editor.seekBarrotation.getVisibility());
        Dialog fonts = ShadowDialog.getLatestDialog();
        ListView list = (ListView) fonts.findViewById(R.id.showfont);
        assertEquals(22, list.getAdapter().getCount());
        float font7 = width(Typeface.createFromAsset(editor.getAssets(), "fonts/font_7.ttf"));
        float font6 = width(Typeface.createFromAsset(editor.getAssets(), "fonts/font_6.ttf"));
        // Neighbouring fonts measure differently, so matching font_7 below rules out an off-by-one
        // pick.
        assertNotEquals(font6, font7, 0.01);
        // Row 6 takes font_7, one above its position.
        TextView row = (TextView) list.getAdapter().getView(6, null, list);
        assertEquals("Text Style", row.getText().toString());
        assertEquals(font7, width(row.getTypeface()), 0.01);

        list.performItemClick(row, 6, 6);
        // Picking row 6 gives the text the same font_7 and closes the list.
        assertEquals(font7, width(editor.textView.getTypeface()), 0.01);
        assertFalse(fonts.isShowing());
    }

    @Test
    public void pickedColourColoursTheTextOnOkAndCancelLeavesIt() {
        write("Boo", DialogInterface.BUTTON_POSITIVE);
        // OK first picks green and keeps it; Cancel then picks yellow, which must not replace the
        // green.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            editor.color.performClick();
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            // Running queued work lets the picker view lay out, so its width is known before the
            // touch position is worked out from it.
            shadowOf(Looper.getMainLooper()).idle();
            ColorPickerView colors = (ColorPickerView) picker.findViewById(R.id.color_picker_view);
            // A third of the way along the top is full green; a sixth is full yellow.
            float along = button == DialogInterface.BUTTON_POSITIVE ? 3 : 6;
            colors.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, colors.getWidth() / along, 0, 0));
            picker.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Both passes expect green: the first because OK applied it, the second because Cancel
            // kept it.
            assertEquals(0xFF00FF00, editor.textView.getCurrentTextColor());
        }
    }
}
