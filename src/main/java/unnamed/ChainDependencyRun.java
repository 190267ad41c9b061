package unnamed;

import androidx.constraintlayout.core.widgets.Barrier;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.Dependency;
import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

import java.util.ArrayList;

/**
 * Dependency-graph run for a barrier: its start node follows the outermost edge of the widgets the
 * barrier references.
 */
public final class ChainDependencyRun extends WidgetRun {
    public ChainDependencyRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    @Override
    public final void applyResolvedSize() {
        ConstraintWidget constraintWidget = this.widget;
        if (constraintWidget instanceof Barrier) {
            int i = ((Barrier) constraintWidget).getBarrierType();
            DependencyNode node = this.start;
            // Types 0 and 1 place the barrier horizontally, so the resolved value goes to x; any
            // other type sets y.
            if (i == 0 || i == 1) {
                constraintWidget.setX(node.value);
            } else {
                constraintWidget.setY(node.value);
            }
        }
    }

    @Override
    public final void applyConstraints() {
        ConstraintWidget constraintWidget = this.widget;
        if (constraintWidget instanceof Barrier) {
            DependencyNode start = this.start;
            start.delegateToWidgetRun = true;
            Barrier barrier = (Barrier) constraintWidget;
            int i = barrier.getBarrierType();
            boolean z = barrier.allowsGoneWidget();
            // The barrier type picks the edge: 0 uses left starts, 1 right ends, 2 top starts, 3
            // bottom ends; any other value adds no dependencies.
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i == 3) {
                            start.type = DependencyNode.Type.BOTTOM;
                            for (int i2 = 0; i2 < barrier.mWidgetsCount; i2++) {
                                ConstraintWidget child = barrier.mWidgets[i2];
                                // Widgets with visibility 8 are skipped unless the barrier allows
                                // gone widgets.
                                if (z || child.getVisibility() != 8) {
                                    DependencyNode node = child.verticalRun.end;
                                    // Linked both ways: the child edge notifies the barrier, and
                                    // the barrier waits on that edge.
                                    node.targets.add(start);
                                    start.dependencies.add(node);
                                }
                            }
                            // The barrier widget's own start and end then depend on this node.
                            addDependency(this.widget.verticalRun.start);
                            addDependency(this.widget.verticalRun.end);
                        }
                    } else {
                        start.type = DependencyNode.Type.TOP;
                        for (int i3 = 0; i3 < barrier.mWidgetsCount; i3++) {
                            ConstraintWidget child = barrier.mWidgets[i3];
                            if (z || child.getVisibility() != 8) {
                                DependencyNode node = child.verticalRun.start;
                                node.targets.add(start);
                                start.dependencies.add(node);
                            }
                        }
                        addDependency(this.widget.verticalRun.start);
                        addDependency(this.widget.verticalRun.end);
                    }
                } else {
                    start.type = DependencyNode.Type.RIGHT;
                    for (int i5 = 0; i5 < barrier.mWidgetsCount; i5++) {
                        ConstraintWidget child = barrier.mWidgets[i5];
                        if (z || child.getVisibility() != 8) {
                            DependencyNode node = child.horizontalRun.end;
                            node.targets.add(start);
                            start.dependencies.add(node);
                        }
                    }
                    addDependency(this.widget.horizontalRun.start);
                    addDependency(this.widget.horizontalRun.end);
                }
            } else {
                start.type = DependencyNode.Type.LEFT;
                for (int i4 = 0; i4 < barrier.mWidgetsCount; i4++) {
                    ConstraintWidget child = barrier.mWidgets[i4];
                    if (z || child.getVisibility() != 8) {
                        DependencyNode node = child.horizontalRun.start;
                        node.targets.add(start);
                        start.dependencies.add(node);
                    }
                }
                addDependency(this.widget.horizontalRun.start);
                addDependency(this.widget.horizontalRun.end);
            }
        }
    }

    public final void addDependency(DependencyNode node) {
        this.start.targets.add(node);
        node.dependencies.add(this.start);
    }

    @Override
    public final void update(Dependency dependency) {
        int i = ((Barrier) this.widget).getBarrierType();
        DependencyNode node = this.start;
        int i2 = 0;
        int size = -1;
        // size ends as the smallest child value and i2 as the largest; with no dependencies they
        // stay -1 and 0.
        for (DependencyNode other : (ArrayList<DependencyNode>) node.dependencies) {
            int i3 = other.value;
            if (size == -1 || i3 < size) {
                size = i3;
            }
            if (i2 < i3) {
                i2 = i3;
            }
        }
        // Example: children at 10 and 40 with margin 8 resolve a type 0 or 2 barrier to 18, and a
        // type 1 or 3 barrier to 48.
        if (i == 0 || i == 2) {
            node.resolve(size + ((Barrier) this.widget).getMargin());
        } else {
            node.resolve(i2 + ((Barrier) this.widget).getMargin());
        }
    }

    @Override
    public final void reset() {
        this.runGroup = null;
        this.start.clear();
    }

    @Override
    public final boolean shouldSkip() {
        return false;
    }
}
