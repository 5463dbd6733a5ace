package CalmeVo.Screens;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;

/** A full-scene group; the open ones are kept in the order they were shown. */
public class BaseScreen extends Group {
    protected static final List<BaseScreen> opened = new ArrayList<>();

    /** The screen shown most recently and still open, or null. */
    public static BaseScreen GetLatest() {
        return opened.isEmpty() ? null : opened.get(opened.size() - 1);
    }
}
