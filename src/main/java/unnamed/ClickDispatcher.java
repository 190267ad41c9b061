/*
 * Click listener that sends each click to one of three static methods of c, passing the stored
 * owner and the clicked view; which one is chosen by the actionType fixed at construction.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.widget.base.c;

public final class ClickDispatcher implements View.OnClickListener {

    public final int actionType;

    public final c owner;

    public ClickDispatcher(c owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override public void onClick(View view) {
        // 0 calls c.b and 1 calls c.a; any other value, such as 2 or -1, falls to c.d.
        switch (actionType) {
            case 0:
                c.b(owner, view);
                break;

            case 1:
                c.a(owner, view);
                break;

            default:
                c.d(owner, view);
                break;
        }
    }
}
