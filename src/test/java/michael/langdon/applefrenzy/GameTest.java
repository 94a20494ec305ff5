/*
 * Each test gets a freshly set-up Game, a shadow of its sound pool, and handles to the three
 * apples and the basket. Some tests call Game's tick and gesture methods directly and check fields
 * and positions at once. Others let real time pass so the Timer queues ticks, then drain the main
 * looper to run them. Sound checks clear the shadow's played list first, so each assertion sees
 * only its own step.
 */
package michael.langdon.applefrenzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Game's loop, swipes, scoring, lives and end. Its Timer posts a tick every 20 ms; ticks run when
 * the test lets the main looper run.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private Game game;
    private ShadowSoundPool sounds;
    private View red, green, yellow, basket;

    @Before
    public void startGame() throws Exception {
        // The device's part: the host is told that the background music exists.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Sets a first screen up before Game's, so that the host's first-time loading doesn't
        // let Game's loop run ahead while its own screen is set up.
        Robolectric.buildActivity(MainActivity.class).setup();
        game = Robolectric.buildActivity(Game.class).setup().get();
        // The SoundPlayer sits in Game's private sound field, so reflection fetches it; its
        // soundPool field is package-visible and read directly.
        Field sound = Game.class.getDeclaredField("sound");
        sound.setAccessible(true);
        sounds = shadowOf(((SoundPlayer) sound.get(game)).soundPool);
        red = game.findViewById(R.id.appletop);
        green = game.findViewById(R.id.greenapple);
        yellow = game.findViewById(R.id.yellowapple);
        basket = game.findViewById(R.id.basket);
    }

    /** Lets the Timer post ticks for a while, then runs them. */
    private static void runLoop(long millis) throws InterruptedException {
        // The sleep lets the Timer thread queue ticks in real time, and idle then runs all of them
        // on the test thread. The tick count therefore varies with timing, so tests assert only
        // directions or end states.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends onFling a down event at (100, 100) and an up event offset by dx and dy, with the given
     * horizontal speed and no vertical speed, and returns the gestureType it leaves.
     */
    private int fling(float dx, float dy, float velocityX) {
        long t = SystemClock.uptimeMillis();
        game.onFling(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0),
                MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0), velocityX, 0);
        return game.gestureType;
    }

    @Test
    public void loopDropsRedAppleWithMusicAndSwipeMovesBasket() throws Exception {
        float basketX = basket.getX();
        long t = SystemClock.uptimeMillis();
        // A 200 px rightward drag over 100 ms, fed through onTouchEvent rather than onFling.
        game.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
        game.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 200, 0));
        game.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 220, 200, 0));

        runLoop(200);
        assertTrue(red.getY() > 0);
        assertTrue(basket.getX() > basketX);
        assertTrue(game.bgm.isPlaying());
        assertEquals("Score : 0", ((TextView) game.findViewById(R.id.scoreLabel)).getText().toString());

        // Back must open the menu and stop both the loop and the music: red's height stays put
        // through more queued time, and the player ends up released.
        game.onBackPressed();
        MenuTest.assertStarted(game, MainActivity.class);
        float left = red.getY();
        runLoop(100);
        assertEquals(left, red.getY(), 0f);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(game.bgm).getState());
    }

    @Test
    public void onlyLongFastHorizontalFlingsSteerTheBasket() {
        // Both 101 values pass while 100 fails in the cases below, so distance and speed must each
        // exceed 100, and the horizontal offset must exceed the vertical one.
        assertEquals(1, fling(101, 0, 101));
        float x = basket.getX();
        // One basketMovement call moves the basket 20 px in the last accepted direction.
        game.basketMovement();
        assertEquals(x + 20, basket.getX(), 0f);

        assertEquals(2, fling(-101, 0, -101));
        game.basketMovement();
        assertEquals(x, basket.getX(), 0f);

        assertEquals(2, fling(100, 0, 500)); // too short
        assertEquals(2, fling(150, 0, 100)); // too slow
        assertEquals(2, fling(150, 151, 500)); // mostly vertical
    }

    @Test
    public void caughtApplesScoreByColourReturnToTopAndPlayHitSound() {
        View[] apples = {red, green, yellow};
        int[] points = {10, 25, 50};
        for (int i = 0; i < apples.length; i++) {
            int before = game.score;
            sounds.clearPlayed();
            // Putting the apple at the basket's own position is enough for collision to count a
            // catch.
            apples[i].setX(basket.getX());
            apples[i].setY(basket.getY());
            game.collision();
            assertEquals(before + points[i], game.score);
            assertEquals(-100f, apples[i].getY(), 0f);
            assertTrue(sounds.wasResourcePlayed(R.raw.hit));
        }
    }

    @Test
    public void greenFallsOnlyAboveFiftyAndYellowOnlyAboveHundred() {
        // Each changePos is one tick. At a score of 50, green sits at -300; above 50 it advances
        // 15 px a tick (15, then 30). Yellow likewise waits at -300 up to a score of 100 and
        // reaches 25 on its first tick above that.
        game.score = 50;
        game.changePos();
        assertEquals(-300f, green.getY(), 0f);

        game.score = 100;
        game.changePos();
        assertEquals(15f, green.getY(), 0f);
        assertEquals(-300f, yellow.getY(), 0f);

        game.score = 101;
        game.changePos();
        assertEquals(30f, green.getY(), 0f);
        assertEquals(25f, yellow.getY(), 0f);
    }

    @Test
    public void eachMissCostsALifeAndTheFifthEndsTheGame() throws Exception {
        TextView lives = game.findViewById(R.id.lives);
        game.applesCounter = 0;
        game.score = 35;
        for (int left = 4; left >= 1; left--) {
            sounds.clearPlayed();
            // Far below the screen, red counts as a miss on the next tick; lives start at five, so
            // four misses read 4 down to 1.
            red.setY(10_000);
            runLoop(100);
            assertEquals("Lives : " + left, lives.getText().toString());
            assertTrue(sounds.wasResourcePlayed(R.raw.miss));
        }
        assertFalse(sounds.wasResourcePlayed(R.raw.over));

        red.setY(10_000);
        runLoop(100);
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(michael.langdon.applefrenzy.result.class.getName(), result.getComponent().getClassName());
        assertEquals(35, result.getIntExtra("SCORE", 0));
        assertTrue(sounds.wasResourcePlayed(R.raw.over));
        // Ticks already queued at the fifth miss don't open result again.
        assertNull(shadowOf(game).getNextStartedActivity());

        // Once result is open, the Timer no longer moves red.
        float stopped = red.getY();
        runLoop(100);
        assertEquals(stopped, red.getY(), 0f);
    }

    @Test
    public void twoMissesInOneTickAfterFourStillEndTheGame() {
        game.applesCounter = 4;
        game.score = 60;
        red.setY(10_000);
        green.setY(10_000);
        game.changePos();
        // Two misses in one tick move the counter from 4 to 6, past five, and the game must still
        // end.
        assertEquals(6, game.applesCounter);
        assertEquals(result.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
