package unnamed;

import com.hihonor.adsdk.app.ui.MessageAdsActivity;

public final class AdsActivityConsumer implements ValueCallback {
    public final int kind;
    public final MessageAdsActivity activity;

    public AdsActivityConsumer(final MessageAdsActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 0 expects a Boolean. Every other kind expects the ui a type, and a mismatched argument
     * fails the cast.
     */
    @Override
    public final void accept2(final Object obj) {
        switch (this.kind) {
            case 0:
                MessageAdsActivity.b(this.activity, (Boolean)obj);
                return;
            default:
                MessageAdsActivity.a(this.activity, (com.hihonor.adsdk.app.ui.a)obj);
                break;
        }
    }
}
