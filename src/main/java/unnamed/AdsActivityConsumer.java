/*
 * Forwards changes observed on an androidx.lifecycle source into a MessageAdsActivity, choosing
 * one of two static handlers by the kind fixed at construction: loading flags go to applyLoading
 * and ad results go to applyAdState.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.hihonor.adsdk.app.ui.MessageAdResult;
import com.hihonor.adsdk.app.ui.MessageAdsActivity;

public final class AdsActivityConsumer implements Observer<Object> {
    /**
     * Chosen once by the constructor and read on every onChanged; 0 is the only value with its own
     * branch, and every other number takes the ad-result path.
     */
    public final int kind;
    public final MessageAdsActivity activity;

    public AdsActivityConsumer(final MessageAdsActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 0 expects a Boolean. Every other kind expects a MessageAdResult, and a mismatched argument
     * fails the cast.
     */
    @Override
    public final void onChanged(final Object obj) {
        switch (this.kind) {
            case 0:
                MessageAdsActivity.applyLoading(this.activity, (Boolean)obj);
                return;
            default:
                MessageAdsActivity.applyAdState(this.activity, (MessageAdResult)obj);
                break;
        }
    }
}
