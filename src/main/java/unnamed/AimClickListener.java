/*
 * Click handler that runs a stored aim action and then logs the click through its owning view.
 * kind picks which owner subclass the owner is cast to. Apart from that cast, both branches do the
 * same two steps. They use the context of the view captured at construction, not the clicked view
 * passed to onClick.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calrorix.sms.model.AimAction;
import com.calrorix.sms.model.AimSubImg;
import com.calrorix.sms.model.AimTpl;

public final class AimClickListener implements View.OnClickListener {
    public final AimAction action;
    public final int index;
    public final BaseAimView owner;
    public final AimSubImg subImg;
    /**
     * 0 requires owner to be an AimEBusinessView; any other value requires an AimMultiImageView,
     * or the cast in onClick throws ClassCastException.
     */
    public final int kind;
    public final AimTpl tpl;
    public final View view;

    public AimClickListener(View view, AimSubImg subImg, AimAction action, AimTpl tpl, BaseAimView owner, int index, int kind) {
        this.kind = kind;
        this.view = view;
        this.subImg = subImg;
        this.action = action;
        this.tpl = tpl;
        this.owner = owner;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                View view2 = this.view;
                AimSubImg subImg = this.subImg;
                AimAction aimAction = this.action;
                AimTpl tpl = this.tpl;
                BaseAimView owner = (AimEBusinessView) this.owner;
                Context context = view2.getContext();
                // The action runs before the event is recorded, so an action that throws leaves
                // the click unrecorded.
                AimActionUtil.doAction(context, subImg.getType(), aimAction, tpl, null, "01");
                Context context2 = view2.getContext();
                owner.recordEvent(context2, true, "01", this.index, tpl);
                return;
            default:
                View view3 = this.view;
                AimSubImg subImg2 = this.subImg;
                AimAction aimAction2 = this.action;
                AimTpl tpl2 = this.tpl;
                BaseAimView owner2 = (AimMultiImageView) this.owner;
                Context context3 = view3.getContext();
                AimActionUtil.doAction(context3, subImg2.getType(), aimAction2, tpl2, null, "01");
                Context context4 = view3.getContext();
                owner2.recordEvent(context4, true, "01", this.index, tpl2);
                return;
        }
    }
}
