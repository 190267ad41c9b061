/*
 * When the model changes, rebuilds the dictionary through AimWhiteListHelper and returns the
 * boolean that rebuild reports.
 */
package unnamed;

import com.calrorix.sdk.sms.listener.AimWhiteListHelper;
import com.calrorix.sms.model.TedModelObserver;

public final class AimWhiteListObserver implements TedModelObserver {
    @Override // com.calrorix.sms.model.TedModelObserver
    public final boolean onModelChanged() {
        return AimWhiteListHelper.rebuildAimDict();
    }
}
