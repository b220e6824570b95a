package app.dream.com.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.Drm_Mag.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import stubs.portal.PortalServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the portal stand-in up, the launcher started and followed to each
 * screen it opens (SkipLogin, Login, Choose after the MAC login), a screenshot of each in
 * target/screens/. Run with `mvn -Dtest=StartApp test`; not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started here because this class is not in the normal run that starts it elsewhere.
        PortalServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // the manifest's launcher activity, as the home screen starts it
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next = nextScreen(screen);
        show(screen);
        Activity login = open(next);
        // Wait up to 10 s (50 × 0.2 s) for the MAC login layout to show before taking the
        // screenshot.
        settle(50, () -> login.findViewById(R.id.loginMacLayout).getVisibility() == View.VISIBLE);
        show(login);
        login.findViewById(R.id.tv_Login_mac).performClick();
        next = nextScreen(login);
        screen = open(next);
        // The condition is never true, so this always runs all 10 tries (about 2 s) to let the
        // screen load.
        settle(10, () -> false);
        show(screen);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component. The class is loaded from that name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() attaches and lays out the window, so the screen can be drawn.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits (at most 10 s) until the screen starts another one and returns the intent.
     * SkipLogin opens Login once per VPN-list emission, so a second start of this screen is skipped.
     */
    private static Intent nextScreen(Activity screen) throws Exception {
        Intent[] next = new Intent[1];
        settle(50, () -> {
            Intent started = shadowOf(screen).getNextStartedActivity();
            // A start of the same screen class is ignored, and polling continues.
            if (started != null && !started.getComponent().getClassName().equals(screen.getClass().getName()))
                next[0] = started;
            return next[0] != null;
        });
        assertNotNull(screen.getClass().getSimpleName() + " opened no other screen", next[0]);
        return next[0];
    }

    /** Runs the main looper (HTTP answers arrive on other threads) until done, at most tries * 0.2 s. */
    private static void settle(int tries, BooleanSupplier done) throws InterruptedException {
        // Tries × 0.2 s, e.g. 50 tries wait at most 10 s.
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(200);
        }
        // One last idle even after success, to deliver anything still posted.
        ShadowLooper.idleMainLooper();
    }

    /** Prints which screen is showing and writes its screenshot to target/screens/. */
    private static void show(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        View root = screen.getWindow().getDecorView();
        // Needs a laid-out decor view, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + name + " (screenshot " + file + ")");
    }
}
