/*
 * Keeps a top-ten score table in the "PREFS" preferences and shows its first three ranks. On
 * creation it reads the score that the results screen left under "lastScore" and removes that key.
 * It then loads every rank and walks from rank 10 up to rank 1, inserting the score in place and
 * writing each changed rank back. After that it fills the three text rows. Ranks 1 to 3 also store
 * a name and a date, rank 4 gets a name key written, and ranks 5 to 10 hold only scores.
 */
package michael.langdon.applefrenzy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BestActivity extends AppCompatActivity {

    Button back;
    String playerName;
    String date;
    int lastScore;
    /**
     * Ranks 1 to 10, highest first; each falls back to 0 when its key has never been written, so
     * an empty table is ten zeros.
     */
    int best1, best2, best3, best4, best5, best6;
    int best7;
    int best8, best9, best10;
    /**
     * Names for ranks 1 to 3 are loaded with "---" as the default; best4Name is only assigned when
     * rank 3 moves down.
     */
    String best1Name, best2Name, best3Name, best4Name;
    String bestDate1, bestDate2, bestDate3;
    TextView first, second, third;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best);


        back = findViewById(R.id.back);
        first = findViewById(R.id.first_score);
        second = findViewById(R.id.second_score);
        third = findViewById(R.id.third_score);


        // The results screen writes "lastScore" into this same preferences file, so both sides
        // must use this name.
        SharedPreferences bestPreferences = getSharedPreferences("PREFS", MODE_PRIVATE);

        // Extras sent along by the results screen; the name is stamped on any rank 1 to 3 entry
        // that this score takes.
        playerName = getIntent().getStringExtra("pName");
        date = getIntent().getStringExtra("date");

        // Defaults to 0 when no game has finished. Every comparison below is strict, so a score of
        // 0 never enters the table. It is taken once, so reopening this screen doesn't merge it
        // again.
        lastScore = bestPreferences.getInt("lastScore", 0);
        bestPreferences.edit().remove("lastScore").apply();

        // The date stored with a new entry is today's, as two-digit day, two-digit month and
        // four-digit year joined by hyphens; it replaces the date extra read above.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        date = simpleDateFormat.format(new Date());

        // The "---" defaults make a fresh install show placeholder rows instead of empty names and
        // dates.
        best1 = bestPreferences.getInt("best1", 0);
        best1Name = bestPreferences.getString("best1Name" , "---");
        bestDate1 = bestPreferences.getString("bestDate1", "---");

        best2 = bestPreferences.getInt("best2", 0);
        best2Name = bestPreferences.getString("best2Name", "---");
        bestDate2 = bestPreferences.getString("bestDate2", "---");

        best3 = bestPreferences.getInt("best3", 0);
        best3Name = bestPreferences.getString("best3Name", "---");
        bestDate3 = bestPreferences.getString("bestDate3", "---");

        best4 = bestPreferences.getInt("best4", 0);
        best5 = bestPreferences.getInt("best5", 0);
        best6 = bestPreferences.getInt("best6", 0);
        best7 = bestPreferences.getInt("best7", 0);
        best8 = bestPreferences.getInt("best8", 0);
        best9 = bestPreferences.getInt("best9", 0);
        best10 = bestPreferences.getInt("best10", 0);

        // The menu is started as a new activity and this screen isn't finished, so it stays on the
        // back stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent changeMenu = new Intent(BestActivity.this, MainActivity.class);
                startActivity(changeMenu);
            }
        });

        // from the lowest rank up, every rank beaten by the last score is pushed down one place
        SharedPreferences.Editor bestEditor = bestPreferences.edit();
        // Worked example: ranks are 300, 200, 100 and then zeros, and the last score is 250. Every
        // test from rank 10 to rank 4 passes, so 250 is written to rank 10 and then moves up one
        // place per step while the old value drops back. At rank 3 it beats 100, which moves to
        // rank 4. At rank 2 it beats 200, which moves to rank 3. It fails against 300, so the
        // table ends 300, 250, 200, 100, then zeros.
        if (lastScore > best10) { best10 = lastScore;
            // Each step opens and applies its own edit, so each shift reaches the preferences in
            // order.
            bestEditor = bestPreferences.edit();
            bestEditor.putInt("best10", best10);
            bestEditor.apply(); }

        if (lastScore > best9) { best10 = best9; // rank 9 becomes rank 10
            best9 = lastScore;
            bestEditor = bestPreferences.edit();
            bestEditor.putInt("best10", best10);
            bestEditor.putInt("best9", best9);
            bestEditor.apply(); }

        if (lastScore > best8) { best9 = best8; best8 = lastScore;
            bestEditor = bestPreferences.edit();
            bestEditor.putInt("best9", best9);
            bestEditor.putInt("best8", best8);
            bestEditor.apply(); }

        if (lastScore > best7) { best8 = best7; best7 = lastScore;
            bestEditor = bestPreferences.edit();
            bestEditor.putInt("best8", best8);
            bestEditor.putInt("best7", best7);
            bestEditor.apply(); }

        if (lastScore > best6) {
            best7 = best6; // 6 becomes 7
            best6 = lastScore; // new highscore added
            bestEditor = bestPreferences.edit();
            bestEditor.putInt("best7", best7);
            bestEditor.putInt("best6", best6);
            bestEditor.apply(); }

        if (lastScore > best5) {
            best6 = best5; // 5 becomes 6
            best5 = lastScore; // new highscore added
            bestEditor = bestPreferences.edit();
            bestEditor.putInt("best6", best6);
            bestEditor.putInt("best5", best5);
            bestEditor.apply(); }


        if (lastScore > best4) { best5 = best4; // 4 becomes 5
            best4 = lastScore; // new highscore 4
            bestEditor = bestPreferences.edit();
            bestEditor.putInt("best5", best5);
            bestEditor.putInt("best4", best4);
            bestEditor.apply(); }

        // From rank 3 up a name moves with the score, and the new entry takes the player name and
        // today's date; moving rank 3 to rank 4 carries its name but not its date.
        if (lastScore > best3)
        { best4 = best3; // 3 becomes 4
            best4Name = best3Name; // 3rd name becomes 4th
            best3 = lastScore; // new highscore 3
            best3Name = playerName; // new name 3
            bestDate3 = date;
            bestEditor = bestPreferences.edit();
            bestEditor.putInt("best4", best4);
            bestEditor.putString("best4Name", best4Name);
            bestEditor.putInt("best3", best3);
            bestEditor.putString("best3Name", best3Name);
            bestEditor.putString("bestDate3", bestDate3);
            bestEditor.apply(); }

        // If the score also beats rank 2, the value written to rank 3 just above is replaced by
        // the old rank 2 entry with its name and date, and the score moves up; the same happens
        // once more at rank 1.
        if (lastScore > best2) { best3 = best2; // 2nd becomes 3rd
            best3Name = best2Name; // 2nd name becomes 3rd
            bestDate3 = bestDate2;
            best2 = lastScore; // new highscore to 2nd
            best2Name = playerName; // new name to 2nd
            bestDate2 = date;
            bestEditor = bestPreferences.edit();
            bestEditor.putInt("best3", best3);
            bestEditor.putString("best3Name", best3Name);
            bestEditor.putString("bestDate3", bestDate3);
            bestEditor.putInt("best2", best2);
            bestEditor.putString("best2Name", best2Name);
            bestEditor.putString("bestDate2", bestDate2);
            bestEditor.apply(); }

        // A new record: the previous leader, with its name and date, becomes rank 2.
        if (lastScore > best1) {
            best2 = best1; // 1st becomes 2nd
            best2Name = best1Name; // 1st name becomes 2nd
            bestDate2 = bestDate1;
            best1 = lastScore; // latest highscore becomes 1st
            best1Name = playerName; // new name 1
            bestDate1 = date;
            bestEditor = bestPreferences.edit();
            bestEditor.putInt("best2", best2);
            bestEditor.putString("best2Name", best2Name);
            bestEditor.putString("bestDate2", bestDate2);
            bestEditor.putInt("best1", best1);
            bestEditor.putString("best1Name", best1Name);
            bestEditor.putString("bestDate1", bestDate1);
            bestEditor.apply(); }

        // Each row shows the date its score was set.
        first.setText("1st: " + best1Name + " \nScore: " + best1 + "\n" + bestDate1 +
                "\n\n");
        second.setText("2nd: " + best2Name + " \nScore: " + best2 + "\n" + bestDate2 +
                "\n\n");
        third.setText("3rd: " + best3Name + " \nScore: " + best3 + "\n" + bestDate3
                );

    }
}
