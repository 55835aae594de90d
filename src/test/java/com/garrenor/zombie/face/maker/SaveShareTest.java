/*
 * Checks that saving and sharing from the editor write a JPEG of the frame with the handles
 * hidden. Each test starts with one sticker added from the panel. It then reads the written file
 * back and compares pixels at the sticker's middle and just inside its bottom-right corner.
 */
package com.garrenor.zombie.face.maker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    Thiird editor;

    /** The editor with the first sticker in the middle of the photo and its handles showing. */
    @Before
    public void openEditorWithASticker() throws Exception {
        editor = StartTest.openEditor();
        // Opening the panel and clicking its first item adds that sticker centred, with its
        // handles on.
        editor.easter.performClick();
        editor.easterGrid.performItemClick(null, 0, 0);
        assertTrue(editor.stickerView.controls);
    }

    static void assertNear(int expected, int actual) {
        // Each channel may differ by less than 40, since JPEG compression shifts colours.
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    /** The file is a JPEG of the frame, showing the sticker and, at its corner, the photo and no handle. */
    void assertIsTheFrame(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(file.getPath(), options);
        // The file has to decode as a JPEG at the frame's full size.
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(editor.frame.getWidth(), saved.getWidth());
        assertEquals(editor.frame.getHeight(), saved.getHeight());
        float[] c = editor.stickerView.current.getCenter(), k = editor.stickerView.current.getCorners();
        // Two pixels inside the bottom-right corner, where the green handle would be drawn;
        // finding the photo's colour there shows that no handle went into the file.
        int sticker = saved.getPixel((int) c[0], (int) c[1]), corner = saved.getPixel((int) k[6] - 2, (int) k[7] - 2);
        assertNear(((BitmapDrawable) ((DrawableSticker) editor.stickerView.current).drawable).getBitmap().getPixel(64, 64), sticker);
        assertNear(StartTest.PHOTO_COLOR, corner);
        // Writing the file leaves the handles off.
        assertFalse(editor.stickerView.controls);
    }

    @Test
    public void saveWritesTheFrameScansItAndSaysWhere() {
        editor.save.performClick();
        // Saved pictures go to a folder named zombie photo under external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "zombie photo");
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("zombie photo\\d+\\.jpg"));
        assertIsTheFrame(files[0]);
        // The media scanner was told about exactly the new file.
        assertEquals(Collections.singleton(files[0].getPath()), ShadowMediaScannerConnection.getSavedPaths());
        assertEquals("File saved to " + dir, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesTheFrameAndOffersIt() {
        editor.share.performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which carries the picture.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Create your zombie photo"));
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The shared copy goes to a separate temporary folder, not the save folder.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "zombie photo editor_temp_files"), file.getParentFile());
        assertTrue(file.getName().matches("temp_file\\d+\\.jpg"));
        assertIsTheFrame(file);
    }
}
