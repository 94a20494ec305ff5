/*
 * Builds each entry screen, clicks its single control and checks which activity it started.
 */
package michael.langdon.applefrenzy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The menu and the get-ready screen, each opening the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Shared with GameTest and ScoresTest, it takes the newest pending start off the shadow, so
     * repeated calls check starts newest first. It throws if nothing was started.
     */
    static void assertStarted(Activity from, Class<?> expected) {
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuStartButtonOpensGetReady() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.start).performClick();
        assertStarted(menu, start3.class);
    }

    @Test
    public void tappingGetReadyLabelOpensGame() {
        start3 ready = Robolectric.buildActivity(start3.class).setup().get();
        ready.findViewById(R.id.startLabel).performClick();
        assertStarted(ready, Game.class);
    }
}
