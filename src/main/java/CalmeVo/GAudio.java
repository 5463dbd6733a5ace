/*
 * Plays short sounds and one looping music track from WAV files. Each Sound is cached by name, and
 * the instance built last is published through a static field.
 */
package CalmeVo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Map;

/** Sounds and music from sounds/name.wav. */
public class GAudio {
    public static GAudio i;
    private final Map<String, Sound> sounds = new HashMap<>();
    private Music music;

    public GAudio() { i = this; }

    private Sound Get(String name) {
        // Each file loads on the first play of its name, and the same Sound is reused after that.
        return sounds.computeIfAbsent(name, n -> Gdx.audio.newSound(Gdx.files.internal("sounds/" + n + ".wav")));
    }

    public void PlaySound(String name) { Get(name).play(); }

    /** Stops the playing instances of that sound first, so only one plays at a time. */
    public void PlaySingleSound(String name) {
        Sound sound = Get(name);
        sound.stop();
        sound.play();
    }

    public void StartMusic(String name) {
        // Only one music track is held; the previous one is disposed before the new one is
        // created.
        if (music != null) music.dispose();
        music = Gdx.audio.newMusic(Gdx.files.internal("sounds/" + name + ".wav"));
        music.setLooping(true);
        music.setVolume(0.5f);
        music.play();
    }

    public void DoVibrate(int ms) { Gdx.input.vibrate(ms); }
}
