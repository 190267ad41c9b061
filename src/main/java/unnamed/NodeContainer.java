package unnamed;

import androidx.constraintlayout.core.Cache;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

/**
 * Only NodeContainer children are recursed into; other children are left alone.
 */
public class NodeContainer extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    @Override
    public void reset() {
        this.children.clear();
        super.reset();
    }

    @Override
    public final void resetSolverVariables(Cache resourceStore) {
        super.resetSolverVariables(resourceStore);
        // The base attach runs first. The size is read once, so children added during the loop are
        // skipped.
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).resetSolverVariables(resourceStore);
        }
    }

    public void propagateUpdate() {
        ArrayList<ConstraintWidget> arrayList = this.children;
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ConstraintWidget constraintWidget = this.children.get(i);
                if (constraintWidget instanceof NodeContainer) {
                    ((NodeContainer) constraintWidget).propagateUpdate();
                }
            }
        }
    }
}
