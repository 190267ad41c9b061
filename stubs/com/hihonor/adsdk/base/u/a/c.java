package com.hihonor.adsdk.base.u.a;

import android.content.Context;
import android.view.View;
import com.hihonor.adsdk.base.api.BaseAd;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. A list adapter of one ad: it makes its
 * item holders (hnadsa(Context)) and binds them (hnadsa(holder)).
 */
public abstract class c<VH extends c.a> {
    protected final BaseAd hnadsa;

    protected c(BaseAd ad) {
        this.hnadsa = ad;
    }

    public abstract VH hnadsa(Context context);

    public abstract void hnadsa(VH holder);

    public static class a {
        protected final View itemView;

        public a(View itemView) {
            this.itemView = itemView;
        }

        public View hnadsa(int id) {
            return itemView.findViewById(id);
        }
    }
}
