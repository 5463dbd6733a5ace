package CalmeVo.Actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

/** A particle effect from particles/name.p, drawn at the actor's position. */
public class Particle extends Actor {
    private static final Map<String, ParticleEffect> loaded = new HashMap<>();
    public final ParticleEffect effect;
    private boolean removeWhenDone;

    public Particle(String name) {
        effect = new ParticleEffect(loaded.computeIfAbsent(name, n -> {
            ParticleEffect e = new ParticleEffect();
            e.load(Gdx.files.internal("particles/" + n + ".p"), Gdx.files.internal("particles"));
            return e;
        }));
    }

    /** Starts the effect over; with removeWhenDone the actor leaves its parent once it has finished. */
    public void Start(boolean removeWhenDone) {
        this.removeWhenDone = removeWhenDone;
        effect.reset(false);
    }

    public ParticleEmitter GetEmitter(int index) { return effect.getEmitters().get(index); }

    public void SetSprite(int emitter, TextureRegion region) {
        GetEmitter(emitter).setSprites(Array.with(new Sprite(region)));
    }

    /** The emitter's particles grow from w0 x h0 to w1 x h1 over their life. */
    public void SetSize(int emitter, float w0, float w1, float h0, float h1) {
        GetEmitter(emitter).getXScale().setLow(w0);
        GetEmitter(emitter).getXScale().setHigh(w1);
        GetEmitter(emitter).getYScale().setLow(h0);
        GetEmitter(emitter).getYScale().setHigh(h1);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        effect.setPosition(getX(), getY());
        effect.update(delta);
        if (removeWhenDone && effect.isComplete()) remove();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        effect.draw(batch);
    }
}
