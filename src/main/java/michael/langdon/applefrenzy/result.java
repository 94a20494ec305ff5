/*
 * Shows the finished round's score and the best score ever, and hands the score on to the
 * best-scores table when home is pressed. The all-time best lives under "HIGH_SCORE" in
 * "GAME_DATA", apart from the ranked table in "PREFS". The home button stores the score as
 * "lastScore" and opens the menu. It then opens the best-scores screen on top and closes this one.
 */
package michael.langdon.applefrenzy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class result extends AppCompatActivity {

    Button highscore, tryagain, home;
    EditText name;
    String playerName;
    String date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        name =  findViewById(R.id.txtName);
        Button home =  findViewById(R.id.home);
        TextView scoreLabel = findViewById(R.id.scoreLabel);
        TextView highScoreLabel = findViewById(R.id.highScoreLabel);
        // The score from the game; it is 0 if the extra is missing.
        int score = getIntent().getIntExtra("SCORE", 0);
        scoreLabel.setText(score + "");



        getSharedPreferences("PREFS", MODE_PRIVATE);
        SharedPreferences settings = getSharedPreferences("GAME_DATA", MODE_PRIVATE);
        int highScore = settings.getInt("HIGH_SCORE", 0);



        // A tie leaves the stored best unchanged; either way the label shows the higher of the two
        // values.
        if (score > highScore){
            highScoreLabel.setText("High Score : " + score);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("HIGH_SCORE", score);
            editor.apply();
        } else {
            highScoreLabel.setText("High Score : " + highScore);
        }

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                playerName = name.getText().toString();
                date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());

                SharedPreferences lastScoreShare = getSharedPreferences("PREFS", MODE_PRIVATE);

                SharedPreferences.Editor scoreEditor = lastScoreShare.edit();
                // Must be written before the best-scores screen opens, because that screen reads
                // and removes this key in its onCreate.
                scoreEditor.putInt("lastScore", score);
                scoreEditor.apply();

                Intent main = new Intent(result.this, MainActivity.class);
                main.putExtra("pName", playerName);
                main.putExtra("date", date);
                startActivity(main);
                sendPlayerName();
            }

        });

    }

    /**
     * Uses the name and date set by the click handler, so it must run after them.
     */
    public void sendPlayerName(){
        Intent bestScores = new Intent(this, BestActivity.class);
        bestScores.putExtra("pName",playerName);
        bestScores.putExtra("date", date);
        startActivity(bestScores);
        finish();
    }


}
