package unnamed;

import android.view.View;

import com.hihonor.adsdk.app.ui.AppAdRootView;

/**
 * Click target of a small view inside a card. kind 0: the phone button of a card's subtitle,
 * target the card and argument the number, which is dialled. kind 1: the title of an app ad,
 * target the ad's root view and argument the ad's click listener.
 */
public final class PhoneClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PhoneClickListener(Object target, Object argument) {
        this(target, argument, 0);
    }

    public PhoneClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
                AppAdRootView.handleTitleClick((AppAdRootView) target, (View.OnClickListener) argument, v);
                return;
            default:
                BubbleUtils.callPhone(((View) target).getContext(), (String) argument);
        }
    }
}
