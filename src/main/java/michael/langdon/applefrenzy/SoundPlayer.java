/*
 * Builds one SoundPool that plays at most three streams at once and queues three raw clips in the
 * constructor, keeping the IDs that load returns. Each play method then plays one ID at full left
 * and right volume, priority 1, with no loop and normal rate.
 */
package michael.langdon.applefrenzy;

import android.content.Context;
import android.media.SoundPool;

/**
 * Game's sound effects: the three sounds are loaded once into a SoundPool and played on demand.
 */
public class SoundPlayer {
    SoundPool soundPool;
    private int hitSound;
    private int missSound;
    private int overSound;

    public SoundPlayer(Context context) {
        soundPool = new SoundPool.Builder().setMaxStreams(3).build();
        hitSound = soundPool.load(context, R.raw.hit, 1);
        missSound = soundPool.load(context, R.raw.miss, 1);
        overSound = soundPool.load(context, R.raw.over, 1);
    }

    public void playHitSound() {
        soundPool.play(hitSound, 1.0f, 1.0f, 1, 0, 1.0f);
    }

    public void playMissSound() {
        soundPool.play(missSound, 1.0f, 1.0f, 1, 0, 1.0f);
    }

    public void playOverSound() {
        soundPool.play(overSound, 1.0f, 1.0f, 1, 0, 1.0f);
    }
}
