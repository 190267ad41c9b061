package unnamed;

import java.util.ArrayList;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

public final class PendingLaunch extends ActivityResultLauncher {
    public final int kind;
    public final ActivityResultRegistry launcher;
    public final String key;
    public final ActivityResultContract options;
    public final int requestCode;

    public PendingLaunch(ActivityResultRegistry aVar, String str, int i, ActivityResultContract activityResultContract, int i2) {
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
                ActivityResultRegistry launcher = this.launcher;
                ArrayList<String> pendingKeys = launcher.e_2;
                pendingKeys.add(this.key);
                // A key with no Integer in c falls back to the stored requestCode. For example, a
                // null lookup with requestCode 7 launches with 7.
                Integer num = (Integer) launcher.c.get(this.key);
                launcher.onLaunch(num != null ? num.intValue() : this.requestCode, this.options, "image/*", null);
                return;
            default:
                ActivityResultRegistry launcher2 = this.launcher;
                ArrayList<String> pendingKeys2 = launcher2.e_2;
                pendingKeys2.add(this.key);
                Integer num2 = (Integer) launcher2.c.get(this.key);
                launcher2.onLaunch(num2 != null ? num2.intValue() : this.requestCode, this.options, input, null);
                return;
        }
    }

    public void unregister() {
        this.launcher.f(this.key);
    }
}
