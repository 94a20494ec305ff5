/*
 * Shows an animated splash for four seconds, then opens the main menu and closes itself. One image
 * slides down 1450 px over three seconds from y -600. Another image is placed once the layout has
 * its size. A background thread waits and then starts the menu.
 */
package michael.langdon.applefrenzy;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

public class SplashScreen extends AppCompatActivity {
    ImageView img;
    ImageView img2;
    TextView title;
    ConstraintLayout splash;

    private int screenHeight;
    private int screenWidth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        img =  findViewById(R.id.gifImageView);
        img.setY(-600);
        img.animate().translationYBy(1450f).setDuration(3000);

        splash = findViewById(R.id.splashscreen);
        img2 = findViewById(R.id.ImageView2);

        // Waits for the first layout pass; before it, getWidth and getHeight return 0.
        splash.post(new Runnable() {
            @Override
            public void run() {
                // Puts the image's top-left corner, not its centre, at the middle of the layout.
                img2.setX(splash.getWidth()/2);
                img2.setY(splash.getHeight()/2);
            }
        });

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        MainActivityThread mThread = new MainActivityThread();
        mThread.start();


    }

    class MainActivityThread extends Thread {
        @Override
        public void run() {
            try {
                // Sleeping on this thread leaves the main thread free to run the animation.
                sleep(4000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The user left the splash with back: the menu isn't opened behind them.
            if (isFinishing()) return;

            Intent mainActivityIntent = new Intent (SplashScreen.this, MainActivity.class);
            startActivity(mainActivityIntent);
            finish();
        }
    }
}
