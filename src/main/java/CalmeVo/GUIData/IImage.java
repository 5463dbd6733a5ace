/*
 * A layout image node that shows a texture by name from Assets. Its Image draws normally while no
 * shader parameters are set. Once any parameter exists, drawing switches the batch to a shared
 * greyscale shader, sets each parameter as a float uniform, draws, and then restores the previous
 * shader. A static helper also builds scene-sized single-colour images.
 */
package CalmeVo.GUIData;

import CalmeVo.Assets;
import CalmeVo.GUIData.IChild.IActor;
import CalmeVo.Scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Map;

/** An image node; its shader's parameters (u_grayness: 0 coloured .. 1 grey) are set by name. */
public class IImage extends IActor {
    /**
     * One program for all image nodes, compiled on first use.
     */
    private static ShaderProgram shader;
    public String texture;
    public final Map<String, Float> params = new HashMap<>();

    public IImage(JsonValue data) {
        super(data);
        // Falls back to the "white" texture when the layout names none.
        texture = data.getString("texture", "white");
    }

    @Override
    protected Actor NewActor() {
        return new Image() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // With no parameters the shader swap is skipped entirely.
                if (params.isEmpty()) {
                    super.draw(batch, parentAlpha);
                    return;
                }
                ShaderProgram old = batch.getShader();
                batch.setShader(Shader());
                // Uniforms are set after setShader, where the batch binds the program; each key
                // should match a uniform of the fragment source, such as u_grayness.
                for (Map.Entry<String, Float> param : params.entrySet()) shader.setUniformf(param.getKey(), param.getValue());
                super.draw(batch, parentAlpha);
                // Restoring the shader keeps later actors drawing with whatever shader was active
                // before.
                batch.setShader(old);
            }
        };
    }

    @Override
    protected void Apply() {
        super.Apply();
        // Re-applies the stored name, so Refresh also reloads the texture.
        SetTexture(texture);
    }

    @Override
    public void RefreshContent() { SetTexture(texture); }

    public void SetTexture(String name) {
        texture = name;
        ((Image) GetActor()).setDrawable(new TextureRegionDrawable(Assets.GetTexture(name)));
    }

    public void SetParam(String name, float value) { params.put(name, value); }

    /** A full-scene image of one colour, added to parent. */
    public static Image NewImage(Color color, Group parent) {
        Image image = new Image(Assets.GetTexture("white"));
        image.setColor(color);
        // Sized to the scene dimensions rather than to the parent.
        image.setSize(Scene.width, Scene.height);
        parent.addActor(image);
        return image;
    }

    private static ShaderProgram Shader() {
        if (shader != null) return shader;
        // Non-pedantic, so setting a uniform the program lacks is ignored instead of throwing.
        ShaderProgram.pedantic = false;
        // The fragment mixes each pixel's colour toward its luminance by u_grayness: 0 keeps the
        // colour, 1 is fully grey, and 0.5 is halfway.
        shader = new ShaderProgram("attribute vec4 a_position; attribute vec4 a_color; attribute vec2 a_texCoord0;\n"
                + "uniform mat4 u_projTrans; varying vec4 v_color; varying vec2 v_texCoords;\n"
                + "void main() { v_color = a_color; v_color.a = v_color.a * (255.0/254.0); v_texCoords = a_texCoord0;"
                + " gl_Position = u_projTrans * a_position; }",
                "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
                + "varying vec4 v_color; varying vec2 v_texCoords; uniform sampler2D u_texture; uniform float u_grayness;\n"
                + "void main() { vec4 c = v_color * texture2D(u_texture, v_texCoords);"
                + " float g = dot(c.rgb, vec3(0.299, 0.587, 0.114)); gl_FragColor = vec4(mix(c.rgb, vec3(g), u_grayness), c.a); }");
        // A compile error surfaces at once, with the shader log as the message.
        if (!shader.isCompiled()) throw new IllegalStateException(shader.getLog());
        return shader;
    }
}
