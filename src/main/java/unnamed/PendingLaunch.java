package unnamed;

import java.util.ArrayList;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * Adds key to the pending keys before launching. The request code comes from the launcher's map
 * for key and falls back to requestCode.
 */
public final class PendingLaunch extends Fragment2 {
    public final int kind;
    public final androidx.activity.result.a launcher;
    public final String key;
    public final ActivityResultContract options;
    public final int requestCode;

    public PendingLaunch(androidx.activity.result.a aVar, String str, int i, ActivityResultContract activityResultContract, int i2) {
        super();
        this.kind = i2;
        this.launcher = aVar;
        this.key = str;
        this.requestCode = i;
        this.options = activityResultContract;
    }

    @Override
    public final void launch(Object input) {
        switch (this.kind) {
            case 0:
                androidx.activity.result.a launcher = this.launcher;
                ArrayList<String> pendingKeys = launcher.e_2;
                pendingKeys.add(this.key);
                Integer num = (Integer) launcher.c.get(this.key);
                launcher.b(num != null ? num.intValue() : this.requestCode, this.options, "image/*");
                return;
            default:
                androidx.activity.result.a launcher2 = this.launcher;
                ArrayList<String> pendingKeys2 = launcher2.e_2;
                pendingKeys2.add(this.key);
                Integer num2 = (Integer) launcher2.c.get(this.key);
                launcher2.b(num2 != null ? num2.intValue() : this.requestCode, this.options, input);
                return;
        }
    }

    /**
     * Unregisters by key through the launcher.
     */
    public void unregister() {
        this.launcher.f(this.key);
    }
}
