/*
 * A table node that removes its first layout child during construction and keeps it as a template.
 * CloneChild clones that template count times and adds each clone as a child. Each clone also goes
 * into a scene2d Table cell of the template's size, and a new row starts every "cols" children.
 */
package CalmeVo.GUIData;

import CalmeVo.GDX;
import CalmeVo.GUIData.IChild.IActor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

/** A grid of copies of its first child, the template row, laid out "cols" to a row. */
public class ITable extends IGroup {
    private final IActor template;

    public ITable(JsonValue data) {
        super(data);
        // The layout needs at least one child, and the template must be an IGroup; kept out of
        // children, it is never shown or refreshed.
        template = children.remove(0);
    }

    @Override
    protected Actor NewActor() { return new Table(); }

    public List<IGroup> CloneChild(int count) {
        List<IGroup> list = new ArrayList<>();
        Table table = (Table) GetActor();
        float pad = data.getFloat("pad", 10);
        for (int i = 0; i < count; i++) {
            IGroup item = (IGroup) template.Clone();
            AddChild(item);
            list.add(item);
            table.add(item.GetActor()).size(item.data.getFloat("w"), item.data.getFloat("h")).pad(pad);
            // Counts all children, so later calls continue the same row: with cols 3 and two items
            // already added, a call for two more ends the row after its first item.
            if (children.size() % data.getInt("cols", 1) == 0) table.row();
        }
        return list;
    }

    public void CloneChild(int count, GDX.Runnable2<Integer, IGroup> fn) {
        List<IGroup> items = CloneChild(count);
        // The callback runs after all clones have been added, with each item's index within this
        // call.
        for (int i = 0; i < count; i++) fn.Run(i, items.get(i));
    }

    public <T> void CloneChild(List<T> list, GDX.Runnable2<T, IGroup> fn) {
        List<IGroup> items = CloneChild(list.size());
        for (int i = 0; i < list.size(); i++) fn.Run(list.get(i), items.get(i));
    }
}
