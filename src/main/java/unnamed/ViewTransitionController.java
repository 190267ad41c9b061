/*
 * Holds a MotionLayout together with lists for view transitions and for pending and current
 * animate actions. Its static helper adds a weakly held IntentHelper to the global SharedValues
 * listener table for a transition's shared value id.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.SharedValues;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.ViewTransition;

public final class ViewTransitionController {
    public final MotionLayout layout;
    public final ArrayList<ViewTransition> viewTransitions = new ArrayList<>();
    public final String tag = "ViewTransitionController";
    public final ArrayList<ViewTransition.Animate> pendingActions = new ArrayList<>();
    public HashSet<View> viewSet;
    public ArrayList<ViewTransition.Animate> currentActions;

    public ViewTransitionController(MotionLayout layout) {
        this.layout = layout;
    }

    // Registers a weakly held listener under the transition's shared value id
    public static void registerSharedTransition(ViewTransition viewTransition) {
        SharedValues sharedValues = ConstraintLayout.getSharedValues();
        int sharedValueId = viewTransition.getSharedValueID();
        IntentHelper intentHelper = new IntentHelper();
        HashMap<Integer, HashSet<WeakReference<Object>>> listenersById = sharedValues.listenersById;
        // The set for an id is created on its first registration, and later registrations add to
        // it.
        HashSet<WeakReference<Object>> set = listenersById.get(sharedValueId);
        if (set == null) {
            set = new HashSet<>();
            listenersById.put(sharedValueId, set);
        }
        // WeakReference does not override equals, so each call adds a new entry, and the
        // IntentHelper can be collected once nothing else refers to it.
        set.add(new WeakReference<>(intentHelper));
    }
}
