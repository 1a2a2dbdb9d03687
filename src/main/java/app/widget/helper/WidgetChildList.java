/*
 * Keeps a ConstraintWidget's children in a list. The override of A runs the base step and then
 * calls A on each child in order, and x empties the list before running the base x. Both
 * constructors start with an empty list.
 */
package app.widget.helper;

import K2.o_2;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public class WidgetChildList extends ConstraintWidget {

    public ArrayList<ConstraintWidget> children;

    @Override
    public final void A(o_2 visitor) {
        super.A(visitor);
        // Assumes children is non-null; every constructor initialises it.
        int count = this.children.size();

        // count is read once, so children appended during the walk are not visited.
        for (int i = 0; i < count; ++i) {
            ConstraintWidget widget = this.children.get(i);
            widget.A(visitor);
        }
    }

    public void resetChildren() {
        if (this.children == null) {
            return;
        }

        // Recurse into nested containers.
        for (int i = 0, count = this.children.size(); i < count; ++i) {
            ConstraintWidget widget = this.children.get(i);
            if (widget instanceof WidgetChildList) {
                ((WidgetChildList) widget).resetChildren();
            }
        }
    }

    @Override
    public void x() {
        // The list object is kept but emptied, so a later A reaches no children until new ones are
        // added.
        this.children.clear();
        super.x();
    }

    public WidgetChildList() {
        children = new ArrayList<>();
    }

    public WidgetChildList(int x, int y) {
        super(x, y);
        children = new ArrayList<>();
    }
}
