/*
 * Passes a caller-built Intent through unchanged as the launch Intent, and wraps the returned
 * result code and data Intent in an ActivityResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

public final class ActivityResultContract2 extends ActivityResultContract {
    @Override
    public final Intent createIntent(Context context, Object input) {
        // The input must already be an Intent; any other type throws ClassCastException here.
        return (Intent) input;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
