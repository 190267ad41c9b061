package unnamed;

import java.util.ArrayList;

/**
 * Only NodeContainer children are recursed into; other children are left alone.
 */
public class NodeContainer extends u7 {
    public ArrayList<u7> children = new ArrayList<>();

    @Override
    public void reset() {
        this.children.clear();
        super.reset();
    }

    @Override
    public final void attach(ResourceStore resourceStore) {
        super.attach(resourceStore);
        // The base attach runs first. The size is read once, so children added during the loop are
        // skipped.
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).attach(resourceStore);
        }
    }

    public void propagateUpdate() {
        ArrayList<u7> arrayList = this.children;
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                u7 constraintWidget = this.children.get(i);
                if (constraintWidget instanceof NodeContainer) {
                    ((NodeContainer) constraintWidget).propagateUpdate();
                }
            }
        }
    }
}
