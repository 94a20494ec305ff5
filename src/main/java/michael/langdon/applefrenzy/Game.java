/*
 * Runs a round of the apple-catching game: up to three apples fall while a basket slides sideways
 * under swipe control. A timer fires every 20 ms on its own thread and posts a tick to the main
 * thread. Each tick moves the apples, updates the lives label, steps the basket and tests
 * overlaps, in that order. A catch adds points and respawns the apple at the top, while a miss
 * raises applesCounter; at five misses the timer is cancelled, the music is released and the
 * results screen starts with the score. onFling sets the swipe direction that basketMovement reads
 * on each tick.
 */
package michael.langdon.applefrenzy;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

public class Game extends AppCompatActivity implements GestureDetector.OnGestureListener {
    private TextView scoreLabel, lives;
    private TextView startLabel;
    private Button pauseBtn;
    private int screenHeight;
    private int screenWidth;
    private SoundPlayer sound;
    private ImageView imgapple1, imgapple2, imgapple3;
    /**
     * Positions the tick code writes to the views; they start at 0, so the first tick puts apple 1
     * at x 0, y 15.
     */
    private float apple1X, apple1Y, apple2X, apple2Y, apple3X, apple3Y;
    Rect apple1 = new Rect();
    Rect apple2 = new Rect();
    Rect apple3 = new Rect();

    private float basketX;
    private float basketY;
    ImageView imgbasket;
    private GifImageView swipe;
    Rect rectBasket = new Rect();
    MediaPlayer bgm;
    boolean applesdropped = false;

    /**
     * Created on the main thread, so the Runnables posted to it run there, where views may be
     * changed.
     */
    private Handler handler = new Handler();
    int score = 0;
    private Timer timer = new Timer();

    /**
     * Set by onFling: 1 slides the basket right, 2 slides it left, and 0 (before any swipe) leaves
     * it still.
     */
    int gestureType;
    /**
     * Minimum horizontal travel in pixels, and minimum horizontal speed in pixels per second, for
     * a fling to count as a swipe.
     */
    public static final int swipeThreshold = 100;
    public static final int swipeVelocityThreshold = 100;

    GestureDetector gestureDetector;
    float GestureStartX;
    float GestureEndX;
    float GestureStartY;
    float GestureEndY;
    float XMovement;
    float YMovement;
    /**
     * Counts apples that reached the bottom uncaught. The game ends when it reaches 5.
     */
    int applesCounter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        sound = new SoundPlayer(this);

        imgapple1 = findViewById(R.id.appletop);
        imgapple2 = findViewById(R.id.greenapple);
        imgapple3 = findViewById(R.id.yellowapple);
        imgbasket = findViewById(R.id.basket);
        scoreLabel  = findViewById(R.id.scoreLabel);
        startLabel = findViewById(R.id.startLabel);
        swipe = findViewById(R.id.swipe);
        lives = findViewById(R.id.lives);
        gestureDetector = new GestureDetector(this);


        // Created here but started by the first tick; a later start() while the player is already
        // started leaves playback running.
        bgm = MediaPlayer.create(Game.this, R.raw.background);


        // Full display size in pixels, used as the bound for the respawn x and for the miss test.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        screenWidth = size.x;
        screenHeight = size.y;

        // Parks each apple out of view; apples 2 and 3 stay there until the score thresholds in
        // changePos start moving them.
        imgapple1.setX(-300.0f);
        imgapple1.setY(-300.0f);

        imgapple2.setX(-300.0f);
        imgapple2.setY(-300.0f);

        imgapple3.setX(-300.0f);
        imgapple3.setY(-300.0f);



        // runs the game loop every 20 ms
        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // A tick still queued when the game has ended or the screen was left does
                        // nothing.
                        if (applesCounter >= 5 || isFinishing()) return;
                        bgm.start();
                        changePos();
                        lives();
                        basketMovement();
                        collision();
                    }

                });
            }

        }, 0, 20);
        // The first tick is only posted to the main thread, so these lines run before any game
        // frame is drawn.
        startLabel.setVisibility(View.GONE);
        swipe.setVisibility(View.GONE);
        scoreLabel.setText("Score : 0");

    }
    /**
     * Sets the label to five minus the misses for one to four misses; with no misses the label
     * keeps its layout text. The loop only acts on the i that equals applesCounter.
     */
    private void lives(){
        for (int i = 1; i < 5 ; i++){
            if(applesCounter == i){
                if (applesCounter == 1){
                    lives.setText("Lives : 4");
                }
                if (applesCounter == 2){
                    lives.setText("Lives : 3");
                }
                if (applesCounter == 3){
                    lives.setText("Lives : 2");
                }

                if (applesCounter == 4){
                    lives.setText("Lives : 1");
                }
                if (applesCounter == 5){
                    lives.setText("Lives : 0");
                }
            }
        }
    }

    /**
     * Uses each view's hit rectangle in its parent's coordinates, as placed by the last setX/setY.
     * A caught apple goes back to y -100 at a random x between 0 and the screen width minus its
     * own width, so it never spawns past the right edge. Apple 1 pays 10 points, apple 2 pays 25
     * and apple 3 pays 50.
     */
    public void collision() {

        imgbasket.getHitRect(rectBasket);
        imgapple1.getHitRect(apple1);
        imgapple2.getHitRect(apple2);
        imgapple3.getHitRect(apple3);



        if (Rect.intersects(apple1, rectBasket)) {
            // Example: a screen width of 1080 and an apple width of 120 give Math.random() * 960
            // floored, so x runs from 0 to 959.
            apple1X = (float) Math.floor(Math.random() * (screenWidth - imgapple1.getWidth()));
            apple1Y = -100;
            imgapple1.setX(apple1X);
            imgapple1.setY(apple1Y);
            score += 10;
            sound.playHitSound();
        }


        if (Rect.intersects(apple2, rectBasket)) {
            apple2X = (float) Math.floor(Math.random() * (screenWidth - imgapple2.getWidth()));
            apple2Y = -100;
            imgapple2.setX(apple2X);
            imgapple2.setY(apple2Y);
            score += 25;
            sound.playHitSound();
        }

        if (Rect.intersects(apple3, rectBasket)) {
            apple3X = (float) Math.floor(Math.random() * (screenWidth - imgapple3.getWidth()));
            apple3Y = -100;
            imgapple3.setX(apple3X);
            imgapple3.setY(apple3Y);
            score += 50;
            sound.playHitSound();
        }
    }

    /**
     * Moves each active apple down and counts one miss when its view already sat at or below the
     * screen bottom after the previous tick. Apple 1 falls 15 px per tick, which is 750 px/s.
     */
    public void changePos(){
        apple1Y += 15;
        if (imgapple1.getY() >= screenHeight) {
            apple1X = (float) Math.floor(Math.random() * (screenWidth - imgapple1.getWidth()));
            apple1Y = -100;
            applesCounter++;
            sound.playMissSound();
        }
        imgapple1.setX(apple1X);
        imgapple1.setY(apple1Y);

        // Apple 2 starts falling only once the score exceeds 50, for example after six apple 1
        // catches (60); five catches (50) isn't enough.
        if (score > 50){
            apple2Y += 15;
            if (imgapple2.getY() >= screenHeight){
                apple2X = (float) Math.floor(Math.random() * (screenWidth - imgapple2.getWidth()));
                // Respawning far above the screen delays the apple's return: 1200 / 15 = 80 ticks,
                // about 1.6 s, before it reaches the top edge.
                apple2Y = -1200;
                applesCounter++;
                sound.playMissSound();
            }
            imgapple2.setX(apple2X);
            imgapple2.setY(apple2Y);
        }
        // Apple 3 joins above 100 points and falls 25 px per tick; from -1200 it needs 48 ticks,
        // about 0.96 s, to reach the top edge.
        if (score > 100) {
            apple3Y += 25;
            if (imgapple3.getY() >= screenHeight) {
            apple3X = (float) Math.floor(Math.random() * (screenWidth - imgapple3.getWidth()));
            apple3Y = -1200;
            applesCounter++;
            sound.playMissSound();
            }
            imgapple3.setX(apple3X);
            imgapple3.setY(apple3Y);
        }
        // End of round: cancelling the timer stops further ticks from being queued, and the score
        // goes to the results screen as the "SCORE" extra.
        if (applesCounter >= 5) {
            timer.cancel();
            Intent result = new Intent(getApplicationContext(), michael.langdon.applefrenzy.result.class);

            result.putExtra("SCORE",score);
            sound.playOverSound();
            startActivity(result);
            bgm.release();
        }
        scoreLabel.setText("Score : " + score);

    }

    /**
     * The direction persists: after one swipe the basket keeps moving 20 px per tick (1000 px/s)
     * until its edge check fails or an opposite swipe arrives. The check uses the position before
     * the step.
     */
    public void basketMovement() {
        basketX = imgbasket.getX();


        if (gestureType == 1) {
            if (basketX <= screenWidth - imgbasket.getWidth()) {
                basketX = basketX + 20;
                imgbasket.setX(basketX);
            }

        } else if (gestureType == 2){
            if (basketX >= 0) {
                basketX = basketX - 20;
                imgbasket.setX(basketX);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch on the activity goes through the detector, which calls onFling when a fling
        // ends.
        this.gestureDetector.onTouchEvent(event);

        return true;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        GestureStartX = motionEvent.getX();
        GestureEndX = motionEvent1.getX();
        GestureStartY = motionEvent.getY();
        GestureEndY = motionEvent1.getY();
        XMovement = GestureEndX - GestureStartX;
        YMovement = GestureEndY - GestureStartY;

        // A fling counts only if it is mostly horizontal, travels over 100 px and moves faster
        // than 100 px/s horizontally. Example: a fling from x 400 to x 250 with 40 px of vertical
        // travel gives XMovement -150, so a fast enough fling sets the direction to left.
        if (Math.abs(XMovement) > Math.abs(YMovement) && Math.abs(XMovement) > swipeThreshold && Math.abs(v) > swipeVelocityThreshold) {

            if (XMovement > 0) {
                Log.d("Testing", "Swipe Right");
                gestureType = 1;
            }
            else {
                Log.d("Testing", "Swipe Left");
                gestureType = 2;
            }

        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * Stops the ticks and the music before leaving, then opens the menu.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        timer.cancel();
        bgm.release();
        Intent home = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(home);
        finish();
    }

}
