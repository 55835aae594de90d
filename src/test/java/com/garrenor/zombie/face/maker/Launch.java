package com.garrenor.zombie.face.maker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (see README), not a test: launches the manifest's launcher activity with Robolectric as
 * the host and saves its screen as target/screen-1.png. Given -Dphoto=FILE it then taps the start
 * screen's button, does the gallery's part by handing that file back as the pick, starts the
 * activity asked for and saves its screen as target/screen-2.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class Launch {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity first = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), "target/screen-1.png");
        String photo = System.getProperty("photo");
        if (photo == null) return;
        first.findViewById(R.id.secondPickButton).performClick();
        ShadowActivity shadow = shadowOf(first);
        Intent pick = shadow.getNextStartedActivity();
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo).getAbsoluteFile())));
        show(shadow.getNextStartedActivity(), "target/screen-2.png");
    }

    private Activity show(Intent intent, String png) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File(png).getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Showed " + type.getSimpleName() + " in " + file);
        return activity;
    }
}
