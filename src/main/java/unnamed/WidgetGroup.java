package unnamed;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.Chain;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Constraint widgets that share a group id; transferTo records the id of the group they were moved
 * into as targetId.
 */
public final class WidgetGroup {
    public static int idCounter;
    public ArrayList<ConstraintWidget> widgets;
    public int id;
    public int orientation;
    public ArrayList<WidgetMeasure> measures;
    public int targetId;

    public final void mergeAndPrune(ArrayList<WidgetGroup> list) {
        int size = this.widgets.size();
        // Only a non-empty group with a target pushes its widgets, and every list entry whose id
        // matches receives them.
        if (this.targetId != -1 && size > 0) {
            for (int i = 0; i < list.size(); i++) {
                WidgetGroup widgetGroup = list.get(i);
                if (this.targetId == widgetGroup.id) {
                    transferTo(this.orientation, widgetGroup);
                }
            }
        }
        // size is taken before the transfer, and the transfer leaves this list untouched, so only
        // groups that were empty from the start are removed.
        if (size == 0) {
            list.remove(this);
        }
    }

    public final class WidgetMeasure {
    }

    /**
     * Solves this group alone and returns its span: right minus left when i is 0, otherwise bottom
     * minus top. An empty group returns 0 and leaves the solver as it was.
     */
    public final int measure(LinearSystem linearSystem, int i) {
        int n;
        int n2;
        ArrayList<ConstraintWidget> arrayList2 = this.widgets;
        int size = arrayList2.size();
        if (size == 0) {
            return 0;
        }
        ConstraintWidgetContainer constraintWidgetContainer = (ConstraintWidgetContainer) arrayList2.get(0).mParent;
        // Reset first so rows from an earlier solve don't mix in; the solver is reset again after
        // the container values are read.
        linearSystem.reset();
        constraintWidgetContainer.addToSolver(linearSystem, false);
        for (int i3 = 0; i3 < arrayList2.size(); i3++) {
            arrayList2.get(i3).addToSolver(linearSystem, false);
        }
        // Chain constraints are added only for the requested orientation, and only when the
        // container has chains in it.
        if (i == 0 && constraintWidgetContainer.mHorizontalChainsSize > 0) {
            Chain.applyChainConstraints(constraintWidgetContainer, linearSystem, arrayList2, 0);
        }
        if (i == 1 && constraintWidgetContainer.mVerticalChainsSize > 0) {
            Chain.applyChainConstraints(constraintWidgetContainer, linearSystem, arrayList2, 1);
        }
        // A failing minimize is only printed; measuring goes on with whatever values are then
        // read.
        try {
            linearSystem.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaced on each call, with one entry per widget in list order.
        this.measures = new ArrayList<>();
        for (int i4 = 0; i4 < arrayList2.size(); i4++) {
            ConstraintWidget constraintWidget = arrayList2.get(i4);
            WidgetMeasure widgetMeasure = new WidgetMeasure();
            // The anchor values are read but not stored in the measure entry.
            new WeakReference<>(constraintWidget);
            linearSystem.getObjectVariableValue(constraintWidget.mLeft);
            linearSystem.getObjectVariableValue(constraintWidget.mTop);
            linearSystem.getObjectVariableValue(constraintWidget.mRight);
            linearSystem.getObjectVariableValue(constraintWidget.mBottom);
            linearSystem.getObjectVariableValue(constraintWidget.mBaseline);
            this.measures.add(widgetMeasure);
        }
        if (i == 0) {
            n = linearSystem.getObjectVariableValue(constraintWidgetContainer.mLeft);
            n2 = linearSystem.getObjectVariableValue(constraintWidgetContainer.mRight);
            linearSystem.reset();
        } else {
            n = linearSystem.getObjectVariableValue(constraintWidgetContainer.mTop);
            n2 = linearSystem.getObjectVariableValue(constraintWidgetContainer.mBottom);
            linearSystem.reset();
        }
        return n2 - n;
    }

    public final void transferTo(int i, WidgetGroup widgetGroup) {
        // A widget already in the target is not added twice, but its group id is still
        // overwritten.
        for (ConstraintWidget next : this.widgets) {
            if (!widgetGroup.widgets.contains(next)) {
                widgetGroup.widgets.add(next);
            }
            if (i == 0) {
                next.horizontalGroup = widgetGroup.id;
            } else {
                next.verticalGroup = widgetGroup.id;
            }
        }
        this.targetId = widgetGroup.id;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Orientation 2 is labeled Both; any other value besides 0, 1 and 2 is labeled Unknown.
        String str = this.orientation == 0 ? "Horizontal" : this.orientation == 1 ? "Vertical" : this.orientation == 2 ? "Both" : "Unknown";
        String s = ServiceRespMapper.appendIntAndString(builder.append(str).append(" ["), this.id, "] <");
        for (ConstraintWidget widget : this.widgets) {
            s = ServiceRespMapper.newBuilderWith(s, " ").append(widget.getDebugName()).toString();
        }
        return ServiceRespMapper.concat(s, " >");
    }
}
