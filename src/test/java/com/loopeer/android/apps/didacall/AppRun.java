/*
 * Follows the app's launch chain screen by screen, building each activity from the intent the
 * previous one started, then saves an image of the last screen. The walk ends when a screen starts
 * nothing or an intent has no component. Between screens the main looper runs five seconds of
 * scheduled time, so delayed posts on each screen fire.
 */
package com.loopeer.android.apps.didacall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.loopeer.android.apps.didacall.ui.activity.GuideActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does, with the API stand-in up: each screen it opens is started in
 * turn and its timers run (the guide's button is pressed, as a first-time user does), then the screen
 * it reaches is drawn to the PNG file named by -Dapp.png (default target/app.png).
 * Run: mvn -q test -Dtest=AppRun [-Dapp.png=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    /**
     * The server must be up before the launcher screen sends its first requests.
     */
    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = null;
        // An intent with no component names no class to build, so it ends the walk.
        while (intent != null && intent.getComponent() != null) {
            // asSubclass throws if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("[app] " + type.getSimpleName());
            // idleFor advances the looper clock as well as running tasks, so anything posted with
            // a delay of up to 5 s runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            if (screen instanceof GuideActivity) {
                // The press comes after the idle, so the guide is fully set up. The intent it
                // starts is picked up below.
                screen.findViewById(R.id.btn_start).performClick();
            }
            // Reads the activities this screen started. When there are none the loop ends, and
            // screen keeps the last one built.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        // Lets the screen's requests to the API stand-in come back.
        for (int i = 0; i < 20; i++) {
            // About 2 s of real time in 100 ms steps, idling after each so that replies from other
            // threads land on the main thread.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // NATIVE graphics mode makes the draw produce real pixels, sized by the
        // w360dp-h640dp-xhdpi qualifiers.
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory. mkdirs creates missing folders
        // and does nothing if they already exist.
        File file = new File(System.getProperty("app.png", "target/app.png")).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[app] " + screen.getClass().getSimpleName() + " drawn to " + file.getAbsolutePath());
    }
}
