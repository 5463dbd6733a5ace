/*
 * Builds a node's named actions from its layout JSON. Entries that are objects with type "count"
 * become counting actions, and every other entry becomes a step list. Actions are looked up by
 * name.
 */
package CalmeVo.GUIData.IAction;

import CalmeVo.GUIData.IChild.IActor;

import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;

/** The actions of one node, read from its "actions" object. */
public class IActionList extends ArrayList<IAction> {
    public IActionList(IActor owner, JsonValue actions) {
        // A node without an "actions" object gets an empty list.
        if (actions == null) return;
        for (JsonValue ac : actions) {
            IAction action = ac.isObject() && "count".equals(ac.getString("type", null))
                    ? new ICountAction(ac.getFloat("time", 1)) : new IStepAction(ac);
            action.name = ac.name;
            action.owner = owner;
            add(action);
        }
    }

    public IAction FindIAction(String name) {
        // Linear search: with duplicate names the first one added wins, and a missing name yields
        // null.
        for (IAction action : this) if (action.name.equals(name)) return action;
        return null;
    }

    public <T extends IAction> T FindIAction(String name, Class<T> type) {
        return type.cast(FindIAction(name));
    }
}
