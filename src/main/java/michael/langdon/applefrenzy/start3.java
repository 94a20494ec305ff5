/*
 * Start screen: tapping the start label opens a new round of the game.
 */
package michael.langdon.applefrenzy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class start3 extends AppCompatActivity {
    private TextView start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start3);

        start =  findViewById(R.id.startLabel);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen isn't finished, so it stays beneath the game on the back stack.
                Intent Start = new Intent(start3.this, Game.class);
                startActivity(Start);

            }
        });

    }
}
