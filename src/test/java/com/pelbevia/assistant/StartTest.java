/*
 * Follows the app's start the way Android launches it. It finds the manifest's launcher activity,
 * runs the main looper past the 5 s splash, then builds the activity the splash started and checks
 * that it is Assistant with three bottom pages. The first test also saves that window as a PNG.
 * The second test checks that leaving the splash early starts nothing. Nothing delayed runs until
 * a test idles Robolectric's paused main looper.
 */
package com.pelbevia.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.pelbevia.assistant.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, as Android does it: the manifest's launcher activity, its 5 s splash, then the main
 * screen. Also the README's start command: it prints the activity left showing and saves its
 * window as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launcherOpensMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Seeded true so the later check can tell that the start reset it; that check reads with a
        // default of true, so only a stored false passes.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("flag_auto_check_updated", true).commit();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the manifest's launch intent, so the test follows the declared
        // launcher rather than a hard-coded class.
        ActivityController<? extends Activity> welcome = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        assertTrue((welcome.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Moves the paused main looper's clock 5 s ahead, running anything the splash posted with
        // a delay up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(welcome.get().isFinishing());
        welcome.destroy();
        assertFalse(context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getBoolean("flag_auto_check_updated", true));

        // Robolectric only records started intents, so the next screen has to be built by hand
        // from the recorded one.
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Assistant.class, shown.getClass());
        assertEquals(3, ((ViewPager) shown.findViewById(R.id.assistant_vp_bottom)).getAdapter().getCount());

        View window = shown.getWindow().getDecorView();
        // The decor view has a size only after setup laid it out; createBitmap throws on a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Showing: " + shown.getClass().getName() + " (window saved as target/start.png)");
    }

    @Test
    public void leavingTheSplashOpensNothingLater() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Drops starts made during setup, so the null check below covers only what follows Back
        // and destroy.
        shadowOf(welcome.get()).clearNextStartedActivities();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        welcome.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        welcome.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        welcome.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }
}
