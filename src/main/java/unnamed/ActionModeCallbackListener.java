/*
 * Callbacks for a support ActionMode's start and finish, plus a hook that supplies the mode for a
 * callback.
 */
package unnamed;

import androidx.appcompat.view.ActionMode;

public interface ActionModeCallbackListener {
    void onSupportActionModeFinished(ActionMode actionMode);

    void onSupportActionModeStarted(ActionMode actionMode);

    ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback);
}
