/*
 * Resolves texture names against an ordered list of asset packages and searches from the most
 * recently loaded package back to "main". Each loaded region is cached under its full path, so a
 * name found in two packages is cached separately per package. Loading any theme package drops the
 * earlier theme from the list. It also builds one shared bitmap font on first request, covering
 * the default characters plus every character in the bundled English and Vietnamese language
 * files.
 */
package CalmeVo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Textures by name from the loaded packages (textures/package/name.png), the newest package
 * first; "main" is always loaded and one theme package at a time.
 */
public class Assets {
    /**
     * Order matters: later entries win lookups, and naming "main" again moves it to the end like
     * any other package.
     */
    private static final List<String> packages = new ArrayList<>(List.of("main"));
    private static final Map<String, TextureRegion> textures = new HashMap<>();
    private static BitmapFont font;

    public static void ForceLoadPackages(Runnable done, String... names) {
        for (String name : names) {
            if (name.startsWith("theme")) packages.removeIf(p -> p.startsWith("theme"));
            // Removing before appending moves a package that is already loaded to the end, so it
            // becomes the newest instead of appearing twice.
            packages.remove(name);
            packages.add(name);
        }
        // Nothing loads in the background, so done runs before this returns; a null callback is
        // allowed.
        if (done != null) done.run();
    }

    public static TextureRegion GetTexture(String name) {
        // Example: with packages [main, theme2], the name x tries textures/theme2/x.png first,
        // then textures/main/x.png.
        for (int i = packages.size() - 1; i >= 0; i--) {
            String path = "textures/" + packages.get(i) + "/" + name + ".png";
            TextureRegion region = textures.get(path);
            if (region != null) return region;
            FileHandle file = Gdx.files.internal(path);
            if (!file.exists()) continue;
            Texture texture = new Texture(file);
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            textures.put(path, region = new TextureRegion(texture));
            return region;
        }
        // Reached only when no package has the file; the message lists the packages that were
        // searched.
        throw new GdxRuntimeException("No texture " + name + " in " + packages);
    }

    /** DejaVu Sans with the letters of every language in lang/. */
    public static BitmapFont GetFont() {
        if (font != null) return font;
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/DejaVuSans.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 36;
        parameter.minFilter = parameter.magFilter = Texture.TextureFilter.Linear;
        StringBuilder chars = new StringBuilder(FreeTypeFontGenerator.DEFAULT_CHARS + "♥");
        for (String code : new String[]{"en", "vi"}) chars.append(Gdx.files.internal("lang/" + code + ".json").readString("UTF-8"));
        // Duplicates are dropped by code point and first-seen order is kept, so repeated letters
        // in the JSON text add no extra glyphs.
        parameter.characters = chars.toString().chars().distinct()
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
        font = generator.generateFont(parameter);
        // The generator is needed only to build the font, so it is disposed once the font exists.
        generator.dispose();
        return font;
    }
}
