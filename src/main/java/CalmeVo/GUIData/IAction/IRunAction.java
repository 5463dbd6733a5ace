package CalmeVo.GUIData.IAction;

import CalmeVo.GDX;
import CalmeVo.GUIData.IChild.IActor;

import java.util.HashMap;
import java.util.Map;

/** Functions that a layout's "run" step calls by name with the step's node. */
public class IRunAction {
    private static final Map<String, GDX.Runnable<IActor>> functions = new HashMap<>();

    public static void Add(String name, GDX.Runnable<IActor> fn) { functions.put(name, fn); }

    public static void Run(String name, IActor actor) {
        GDX.Runnable<IActor> fn = functions.get(name);
        if (fn != null) fn.Run(actor);
    }
}
