/*
 * Runnable that passes an owner, an ad and a position to one of two static methods on the owner's
 * class. A kind of 0 calls c; any other kind calls b.
 */
package unnamed;

import com.hihonor.adsdk.base.api.BaseAd;

public final class OwnerTask implements Runnable {
    public final int kind;

    public final com.hihonor.adsdk.base.e.a owner;

    public final BaseAd ad;

    public final int position;

    public OwnerTask(com.hihonor.adsdk.base.e.a owner, BaseAd ad, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.ad = ad;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                com.hihonor.adsdk.base.e.a.c(owner, ad, position);
                break;

            default:
                com.hihonor.adsdk.base.e.a.b(owner, ad, position);
        }
    }
}
