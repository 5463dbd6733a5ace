/*
 * A scene2d actor that stretches a background texture over its bounds and draws a tinted fill
 * texture over the left part. The width of that part comes from a clamped value, and SetValue
 * reports where the fill ends.
 */
package CalmeVo.Actors;

import CalmeVo.Assets;
import CalmeVo.GDX;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** A bar filled from the left to its value (0..1); onChange gets the fill's end point in the parent. */
public class ProgressBar extends Actor {
    public GDX.Runnable<Vector2> onChange;
    public float value;
    private final TextureRegion back, fill;
    private final Color fillColor;

    public ProgressBar(String back, String fill, Color fillColor) {
        this.back = Assets.GetTexture(back);
        this.fill = Assets.GetTexture(fill);
        this.fillColor = fillColor;
    }

    public void SetValue(float value) {
        // Clamping keeps the fill width between zero and the bar width: 1.4 becomes 1 and -0.2
        // becomes 0.
        this.value = MathUtils.clamp(value, 0, 1);
        // Example: x 100, width 200 and value 0.25 give a point at x 150, halfway up the bar.
        if (onChange != null) onChange.Run(new Vector2(getX() + getWidth() * this.value, getY() + getHeight() / 2));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        batch.draw(back, getX(), getY(), getWidth(), getHeight());
        // The fill alpha multiplies its own alpha with the actor's and the parent's, so fading the
        // bar fades both layers.
        batch.setColor(fillColor.r, fillColor.g, fillColor.b, fillColor.a * c.a * parentAlpha);
        batch.draw(fill, getX(), getY(), getWidth() * value, getHeight());
        // Resets the batch tint so that actors drawn after this one are not coloured by it.
        batch.setColor(Color.WHITE);
    }
}
