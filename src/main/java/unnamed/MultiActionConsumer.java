/*
 * Packs three unrelated two-argument callbacks into one BiConsumer, chosen by kind. The payload is
 * cast differently in each branch. Kind 0 appends key/value pairs to a StringBuilder. Kind 1 binds
 * an express ad into a list item. Any other kind triggers report submission for matching actions.
 */
package unnamed;

import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.app.ui.AppAdRootView;
import com.calrorix.sms.plugin.TedSmartSmsUtilProcessor;
import com.calrorix.sms.plugin.databinding.CpdMainItemBinding;

import java.util.function.BiConsumer;

public final class MultiActionConsumer implements BiConsumer
{
    /**
     * Fixed at construction. The payload is a StringBuilder for kind 0, an ExpressAdListFragment
     * for kind 1, and a String prefix otherwise.
     */
    public final int kind;
    public final Object payload;

    public MultiActionConsumer(int kind, Object payload)
    {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object second, Object third)
    {
        switch (kind)
        {
            case 0:
                // Pairs with a blank value are skipped. The key, "=", value and "&" go to
                // UpdateCallbacks.appendAll with the builder. A null value throws on toString.
                String key = (String) second;
                String element = third.toString();
                if (!StringUtils2.isBlank(element))
                {
                    UpdateCallbacks.appendAll((StringBuilder) payload, key, "=", element, "&");
                }
                return;

            case 1:
                AppAdRootView view = (AppAdRootView) second;
                CpdMainItemBinding binding = (CpdMainItemBinding) third;
                ExpressAdListFragment expressAdListFragment = (ExpressAdListFragment) payload;
                AppAdExpressItem expressItem = expressAdListFragment.expressItem;
                // Nothing is bound while the fragment has no ad item. Button backgrounds and
                // colors are applied after the item binding, and before the ad is attached to the
                // action button.
                if (expressItem != null)
                {
                    expressAdListFragment.bindAdItem(
                        view,
                        binding,
                        expressItem);
                    expressAdListFragment.config.applyButtonBackgrounds(binding.appAction);
                    expressAdListFragment.config.applyButtonColors(binding.appAction);
                    binding.appAction.bindAd(expressAdListFragment.expressItem);
                }
                return;

            default:
                String formatName = (String) second;
                ActionItem action = (ActionItem) third;
                // Here payload is the String passed as the prefix: the actions of that message
                // are reported.
                if (formatName.startsWith((String) payload)) {
                    action.submitReport();
                }
        }
    }
}
