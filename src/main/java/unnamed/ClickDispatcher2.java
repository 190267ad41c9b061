/*
 * Click listener that forwards each click, together with the stored TextView, to one of several
 * static handlers chosen by the index fixed at construction.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final int index;
    public final TextView secAd;

    public ClickDispatcher2(TextView textView, int i) {
        this.index = i;
        this.secAd = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Indexes 0 and 1 go to one helper class, 2 to 4 go to another, and any other value goes
        // to a further handler of that second class.
        switch (this.index) {
            case 0:
                com.hihonor.adsdk.base.widget.web.a.d(this.secAd, view);
                return;
            case 1:
                com.hihonor.adsdk.base.widget.web.a.h(this.secAd, view);
                return;
            case 2:
                com.hihonor.adsdk.app.ui.b.g(this.secAd, view);
                return;
            case 3:
                com.hihonor.adsdk.app.ui.b.i(this.secAd, view);
                return;
            case 4:
                com.hihonor.adsdk.app.ui.b.f(this.secAd, view);
                return;
            default:
                com.hihonor.adsdk.app.ui.b.j(this.secAd, view);
                return;
        }
    }
}
