/*
 * Builds result and BestActivity with the extras they read, then checks their labels and the two
 * preference files they write. GAME_DATA holds one high score; PREFS holds the last score and a
 * ranked table of scores and names. Robolectric clears preferences between tests, so each test's
 * own commits set the whole starting table.
 */
package michael.langdon.applefrenzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game-over screen's high score and hand-over, and the best-scores table.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
    /**
     * The best screen dates each entry as dd-MM-yyyy, so the expected first row is built with the
     * same pattern and locale.
     */
    private final String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * SCORE is the extra Game sends when it opens result.
     */
    private static result gameOver(int score) {
        return Robolectric.buildActivity(result.class, new Intent().putExtra("SCORE", score)).setup().get();
    }

    /**
     * pName is the name that result's home click passes on.
     */
    private static BestActivity best(String name) {
        return Robolectric.buildActivity(BestActivity.class, new Intent().putExtra("pName", name)).setup().get();
    }

    @Test
    public void gameOverShowsNewHighScoreAndHomeHandsScoreAndNameOn() {
        result screen = gameOver(120);
        assertEquals("120", text(screen, R.id.scoreLabel));
        // With GAME_DATA empty, any positive score becomes the high score and is stored.
        assertEquals("High Score : 120", text(screen, R.id.highScoreLabel));
        assertEquals(120, prefs("GAME_DATA").getInt("HIGH_SCORE", 0));

        ((EditText) screen.findViewById(R.id.txtName)).setText("Ann");
        screen.findViewById(R.id.home).performClick();
        // The home click stores the score in PREFS as lastScore, which is where BestActivity reads
        // it.
        assertEquals(120, prefs("PREFS").getInt("lastScore", 0));
        // Started last, BestActivity is the newest start and ends on top.
        Intent best = shadowOf(screen).getNextStartedActivity();
        assertEquals(BestActivity.class.getName(), best.getComponent().getClassName());
        assertEquals("Ann", best.getStringExtra("pName"));
        MenuTest.assertStarted(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lowerScoreKeepsTheHighScore() {
        // commit writes synchronously, so the screen built next already sees 200.
        prefs("GAME_DATA").edit().putInt("HIGH_SCORE", 200).commit();
        result screen = gameOver(150);
        assertEquals("High Score : 200", text(screen, R.id.highScoreLabel));
        assertEquals(200, prefs("GAME_DATA").getInt("HIGH_SCORE", 0));
    }

    @Test
    public void bestScoresShowsTopThreeWithTodayAndBackOpensMenu() {
        prefs("PREFS").edit().putInt("lastScore", 300).commit();
        BestActivity screen = best("Ann");
        // Empty rows show --- with a score of 0; the first two rows end with a blank line, and the
        // third does not.
        assertEquals("1st: Ann \nScore: 300\n" + today + "\n\n", text(screen, R.id.first_score));
        assertEquals("2nd: --- \nScore: 0\n---\n\n", text(screen, R.id.second_score));
        assertEquals("3rd: --- \nScore: 0\n---", text(screen, R.id.third_score));
        assertEquals(300, prefs("PREFS").getInt("best1", 0));
        // Reopened without a new game, the same score isn't merged again.
        assertEquals("2nd: --- \nScore: 0\n---\n\n", text(best("Ann"), R.id.second_score));

        screen.findViewById(R.id.back).performClick();
        MenuTest.assertStarted(screen, MainActivity.class);
    }

    @Test
    public void scoreEntersBelowTheFirstScoreItBeatsAndNamesMoveDown() {
        // Table 500, 300, 100, 50 with a new 400: the score enters at the first slot it beats.
        prefs("PREFS").edit().putInt("best1", 500).putString("best1Name", "A")
                .putInt("best2", 300).putString("best2Name", "B")
                .putInt("best3", 100).putString("best3Name", "C")
                .putInt("best4", 50).putInt("lastScore", 400).commit();
        BestActivity screen = best("D");
        assertTrue(text(screen, R.id.first_score).startsWith("1st: A \nScore: 500\n"));
        assertTrue(text(screen, R.id.second_score).startsWith("2nd: D \nScore: 400\n"));
        assertTrue(text(screen, R.id.third_score).startsWith("3rd: B \nScore: 300\n"));
        SharedPreferences table = prefs("PREFS");
        // 400 beats 300, so it takes best2, and every lower entry shifts down one slot: B to
        // third, C to fourth, and 50 to best5. best6 stays empty because nothing sat below 50.
        assertEquals(400, table.getInt("best2", 0));
        assertEquals("B", table.getString("best3Name", null));
        assertEquals(100, table.getInt("best4", 0));
        assertEquals("C", table.getString("best4Name", null));
        assertEquals(50, table.getInt("best5", 0));
        assertEquals(0, table.getInt("best6", 0));
    }

    @Test
    public void zeroScoreNeverEnters() {
        // No lastScore is stored here, and the table must stay empty, with no name written.
        BestActivity screen = best("Zed");
        assertTrue(text(screen, R.id.first_score).startsWith("1st: --- \nScore: 0\n"));
        assertNull(prefs("PREFS").getString("best1Name", null));
    }
}
