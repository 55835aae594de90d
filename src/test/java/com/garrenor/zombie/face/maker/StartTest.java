/*
 * Covers the start screen handing a picked photo to the editor, a cancelled pick and the editor's
 * Back. Its photo and openEditor helpers give other tests a one-colour photo and an editor opened
 * the way the start screen opens it.
 */
package com.garrenor.zombie.face.maker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The opaque colour of the whole test photo, which other tests expect to see wherever no
     * sticker covers it.
     */
    static final int PHOTO_COLOR = 0xFF3366CC;

    /** A 40x30 photo file, as the gallery would hand it back. */
    static Uri photo() throws Exception {
        // A PNG in the app's cache directory, reached through a file Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOR);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** The editor as Second starts it. */
    static Thiird openEditor() throws Exception {
        // The uri extra holds the photo's Uri as a string, as Second passes it.
        return Robolectric.buildActivity(Thiird.class, new Intent().putExtra("uri", photo().toString())).setup().get();
    }

    @Test
    public void pickedPhotoOpensInTheEditorBox() throws Exception {
        Second second = Robolectric.buildActivity(Second.class).setup().get();
        second.findViewById(R.id.secondPickButton).performClick();
        ShadowActivity shadow = shadowOf(second);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri photo = photo();
        // An OK result carrying the file Uri makes Second start the editor and finish.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent open = shadow.getNextStartedActivity();
        assertEquals(Thiird.class.getName(), open.getComponent().getClassName());
        assertTrue(second.isFinishing());

        Thiird editor = Robolectric.buildActivity(Thiird.class, open).setup().get();
        // The editor parses the extra back to an equal Uri.
        assertEquals(photo, editor.uri);
        assertNotNull(editor.main.getDrawable());
        int width = editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, editor.main.getWidth());
        // The photo box is 1.1875 times as tall as the screen is wide, e.g. 380 px for 320 px.
        assertEquals((int) (width * 1.1875f), editor.main.getHeight());
        assertNotNull(editor.adView);
    }

    @Test
    public void cancelledPickStaysOnSecond() {
        Second second = Robolectric.buildActivity(Second.class).setup().get();
        second.findViewById(R.id.secondPickButton).performClick();
        ShadowActivity shadow = shadowOf(second);
        // A cancelled result with no data intent must not start anything.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertFalse(second.isFinishing());
    }

    @Test
    public void backOpensSecondAndFinishesTheEditor() throws Exception {
        Thiird editor = openEditor();
        editor.onBackPressed();
        // Back starts a new start screen rather than returning to an old one, and closes the
        // editor.
        assertEquals(Second.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
