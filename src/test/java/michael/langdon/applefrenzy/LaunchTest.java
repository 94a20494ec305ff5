/*
 * Resolves the package's launcher activity through the package manager as a home screen would,
 * checks that it is SplashScreen, and follows it to the menu. The slide is checked in
 * paused-looper time, while the hand-off is polled in real time without idling the looper. The
 * captured intent is then replayed into a fresh MainActivity.
 */
package michael.langdon.applefrenzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a device's launcher does and follows it to the menu. The README's start
 * command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherSplashSlidesDownThenOpensMenuAfterFourSeconds() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch);
        Activity splash = controller.create().get();
        assertTrue(splash instanceof SplashScreen);

        View image = splash.findViewById(R.id.gifImageView);
        assertEquals(-600f, image.getY(), 0.5f);
        // Starting, resuming and showing the splash lets its slide run; three simulated seconds
        // take the image from -600 to 850 without starting anything.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(850f, image.getY(), 0.5f);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        long start = System.nanoTime();
        Intent next = null;
        // Polls every 50 ms and gives up after ten real seconds, so a missing hand-off fails below
        // instead of hanging.
        while (next == null && System.nanoTime() - start < 10_000_000_000L) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // The menu must not be started within the first three real seconds of polling.
        assertTrue(System.nanoTime() - start > 3_000_000_000L);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity menu = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.start).getVisibility());
        System.out.println("Reached the menu: " + menu.getLocalClassName());
    }
}
