/*
 * Menu activity: onCreate inflates activity_main, then gives the start view a click listener that
 * launches start3 on top of the menu, which stays in the back stack because nothing here finishes
 * it.
 */
package michael.langdon.applefrenzy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The menu. Its start button opens start3.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button start = findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, start3.class));
            }
        });
    }
}
