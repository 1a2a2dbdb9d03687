/*
 * Keeps a ConstraintWidget's children in a growable array. addWidget appends each widget, skipping
 * null and the widget itself, and childCount marks how many slots are filled.
 */
package app.widget.helper;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.Arrays;

public class WidgetChildArray extends ConstraintWidget {

    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    public final void addWidget(ConstraintWidget widget) {
        if (widget != this && widget != null) {
            int newCount = this.childCount + 1;
            ConstraintWidget[] children =  this.children;

            // Double the capacity when the array is full.
            if (newCount > children.length) {
                children = Arrays.copyOf(children, children.length * 2);
            }

            this.children = children;
            // For example, with four slots full, childCount 4 makes newCount 5, the array grows to
            // 8 and the widget lands at index 4; a duplicate is stored again.
            children[this.childCount] = widget;

            this.childCount = newCount;
        }
    }
}
