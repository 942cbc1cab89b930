/*
 * Follows the app's own launch chain. It builds the launch activity, idles the main looper so that
 * activity's timers fire, and takes whatever activity that started. This repeats until an activity
 * starts nothing more within its idle time, and the last activity built is the one drawn to the
 * image.
 */
package com.quasator.crackedscreen.screenprank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app with Robolectric as its host. It asserts nothing, so its name keeps it out of
 * surefire's default includes. It does what Android would (the manifest's androidx.startup
 * provider, the media), launches the LAUNCHER activity and each activity it starts, lets the
 * main looper run a few seconds, then prints the activity in front and writes that screen to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));

        Activity front = null;
        Intent next = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        while (next != null) {
            // asSubclass fails at once if the started component is not an Activity.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            front = Robolectric.buildActivity(screen, next).setup().get();
            // Three seconds is enough to cover the splash's two-second delay before it starts the
            // next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            next = shadowOf(application).getNextStartedActivity();
        }

        View screen = front.getWindow().getDecorView();
        // The bitmap takes the size of the decor view, which setup() has already laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the file lands under target of the
        // directory the tests run in.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Activity in front: " + front.getClass().getName());
    }
}
