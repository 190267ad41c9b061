/*
 * Click handler for the entries of a "more" screen. The action code given at construction picks
 * the target. Code 0 opens the collectInfo page and code 1 opens openService, both through the
 * fragment. Any other code starts TedSubActivity with page 7.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.calrorix.sms.feature.ui.TedSubActivity;

public final class OptionClickListener implements View.OnClickListener
{
    public final int actionType;
    public final MoreFragment owner;

    public OptionClickListener(MoreFragment moreFragment, int action)
    {
        this.actionType = action;
        this.owner = moreFragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch (actionType)
        {
            case 0:
                owner.openPage("collectInfo");
                return;
            case 1:
                owner.openPage("openService");
                return;
            default:
                // If no activity can handle the intent, the click is only logged, so the app does
                // not crash.
                try
                {
                    Intent intent = new Intent(owner.getContext(), TedSubActivity.class);
                    intent.putExtra("page", 7);
                    owner.startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    Logger2.tag(owner.logTag).log("no activity");
                }
                return;
        }
    }
}
