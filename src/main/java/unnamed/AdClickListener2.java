package unnamed;

import android.view.View;

import com.hihonor.adsdk.app.ui.b;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.web.a;

/**
 * One listener class serves eight click handlers. action selects the handler, and any value
 * outside 0 to 6 takes the default branch.
 */
public final class AdClickListener2 implements View.OnClickListener {
    public final int action;
    public final BaseAd ad;

    public AdClickListener2(BaseAd baseAd, int i) {
        this.action = i;
        this.ad = baseAd;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                a.g(this.ad, view);
                return;
            case 1:
                a.k(this.ad, view);
                return;
            case 2:
                a.a(this.ad, view);
                return;
            case 3:
                a.c(this.ad, view);
                return;
            case 4:
                b.l(this.ad, view);
                return;
            case 5:
                b.m(this.ad, view);
                return;
            case 6:
                b.n(this.ad, view);
                return;
            default:
                b.e(this.ad, view);
                return;
        }
    }
}
