/*
 * Base for the list fragments hosted by the screen above, holding what they share: onViewCreated
 * takes the view model from the host activity, the style through ConfigProvider, and the load id
 * and page style. bindAdItem fills one list row from an express item using the style's spacing and
 * colors, and setupRecyclerView installs the layout manager, a divider decoration and either a
 * visible footer or a scroll listener for reaching the end. Both helpers read fields set in
 * onViewCreated, so they must run after it.
 */
package com.calrorix.sms.feature.ui.cpd;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.app.ui.AppAdRootView;
import com.hihonor.adsdk.base.api.BaseAd;
import com.calrorix.sms.plugin.R;
import com.calrorix.sms.plugin.databinding.CpdMainItemBinding;

import unnamed.CpdAdapter;
import unnamed.CpdCardStyle;
import unnamed.CpdViewModel;
import unnamed.EndReachedConsumer;
import unnamed.ExpressAdListFragment;
import unnamed.ExpressAdTracker;
import unnamed.ScrollEndListener;
import unnamed.ScrollLoader;
import unnamed.TedSdkLauncher;
import unnamed.ViewLayoutHelper;

public abstract class CpdBaseFragment extends Fragment {

    /**
     * Read once at construction from SdkRuntime; resources and the divider settings come from it.
     */
    public final Context appContext;
    public Resources resources;
    public CpdViewModel viewModel;
    public CpdCardStyle config;
    public boolean isStyleTwo;
    public long fromId;

    public CpdBaseFragment() {
        appContext = TedSdkLauncher.SdkRuntime.appContext;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        resources = appContext.getResources();
        FragmentActivity hostActivity = requireActivity();
        // The host activity is the owner, so this is the same instance the activity filled in
        // onCreate.
        viewModel = new ViewModelProvider(hostActivity).get(CpdViewModel.class);
        // The host must implement ConfigProvider, or this cast throws ClassCastException.
        this.config = ((ConfigProvider) hostActivity).getConfig();

        fromId = viewModel.lastLoadTime;
        // Same "02" test the host uses when choosing the fragment.
        isStyleTwo = "02".equals(viewModel.cpdTag);
    }

    public final void bindAdItem(AppAdRootView adRootView, CpdMainItemBinding viewBinding, AppAdExpressItem expressItem) {

        // The listener is attached before the item is handed to the root view; it gets the view
        // model's work handler, the item, fromId and -1.
        expressItem.setAdListener(new ExpressAdTracker(viewModel.workHandler, expressItem, fromId, -1));
        adRootView.setAd((BaseAd) expressItem);

        ViewLayoutHelper.setMargins(viewBinding.appName, config.horizontalLargeSpacing,
                -1.0F, -1.0F, config.verticalSmallSpacing);

        if (config.textColor != null) {
            viewBinding.appName.setTextColor(config.textColor);
        }
        ViewLayoutHelper.setMargins(viewBinding.appDeveloper, -1.0F,
                -1.0F, -1.0F, config.verticalXSmallSpacing);

        // The row root takes maxStart and maxEnd as horizontal margins and spacingLarge2 above and
        // below.
        ViewLayoutHelper.setMargins(viewBinding.getRoot(), config.maxStart,
                config.spacingLarge2, config.maxEnd, config.spacingLarge2);
        ViewLayoutHelper.setMargins(viewBinding.appAction, -1.0F,
                -1.0F, config.horizontalMiddleSpacing2, -1.0F);

        ViewLayoutHelper.loadIcon(viewBinding.appIcon, expressItem, resources.getDimension(R.dimen.cpd_primary_icon_corner));

        TextView textView = viewBinding.appName;
        textView.setText(expressItem.getBrand());
        adRootView.registerTitleClickListener(textView, null);
        ViewLayoutHelper.bindText(viewBinding.appDeveloper, expressItem.getDeveloperName(), null);

        // Each bindAppInfo result decides whether the divider beside that line is shown or removed
        // from layout.
        boolean hasPrivacy = ViewLayoutHelper.bindAppInfo(viewBinding.appPrivacy, expressItem, 1);
        viewBinding.privacyDivider.setVisibility(hasPrivacy ? View.VISIBLE : View.GONE);

        boolean hasPermission = ViewLayoutHelper.bindAppInfo(viewBinding.appPermissions, expressItem, 2);
        viewBinding.permissionsDivider.setVisibility(hasPermission ? View.VISIBLE : View.GONE);

        boolean hasIntroduction = ViewLayoutHelper.bindAppInfo(viewBinding.appIntroduce, expressItem, 3);
        viewBinding.introduceDivider.setVisibility(hasIntroduction ? View.VISIBLE : View.GONE);

        ViewLayoutHelper.bindText(viewBinding.appVersion, expressItem.getAppVersion(), "v");

        // A null doneColor leaves the five secondary text views with their layout colors.
        Integer doneColor = config.doneColor;
        TextView[] textViews = new TextView[]{
                viewBinding.appDeveloper,
                viewBinding.appPrivacy,
                viewBinding.appPermissions,
                viewBinding.appIntroduce,
                viewBinding.appVersion
        };

        if (doneColor != null) {
            for (TextView item : textViews) {
                item.setTextColor(doneColor);
            }
        }
    }

    public final void setupRecyclerView(RecyclerView recyclerView, CpdAdapter adapter) {
        Context context = appContext;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Orientation is set to 1, the value of LinearLayoutManager.VERTICAL, which the layout
        // manager built above also uses.
        ScrollLoader itemDecoration = new ScrollLoader(layoutManager.getOrientation());
        itemDecoration.orientation = 1;

        int dividerColor = ContextCompat.getColor(context,
                com.hihonor.adsdk.app.R.color.honor_ads_magic_color_divider_horizontal);
        itemDecoration.color = dividerColor;
        DrawableCompat.setTint(itemDecoration.dividerDrawable, dividerColor);

        int dividerHeightPx = context.getResources().getDimensionPixelSize(R.dimen.cpd_divider_thickness);
        itemDecoration.heightPx = dividerHeightPx;

        // Only the express list gets a card background, tinted with the style's card color or, if
        // that is null, the list card color from the style's context; the ShapeDrawable is created
        // only if the decoration has none.
        if (this instanceof ExpressAdListFragment) {
            Integer cardColor = config.cardColor;
            int bgColor;
            if (cardColor != null) {
                bgColor = cardColor.intValue();
            } else {
                bgColor = config.context.getColor(com.hihonor.adsdk.app.R.color.honor_ads_magic_color_list_card_bg);
            }
            if (itemDecoration.bgDrawable == null) {
                itemDecoration.bgDrawable = new ShapeDrawable();
            }
            DrawableCompat.setTint(itemDecoration.bgDrawable, bgColor);
        }

        // Divider start inset is icon size plus start margin plus name spacing, each style value
        // replacing its dimension only when above 0: icon 48, margin 16 and spacing 12 give 76 px,
        // and the (int) casts drop any fraction, so 76.5 becomes 76.
        float iconSize = resources.getDimension(R.dimen.cpd_recommend_icon_size);
        float startMargin = resources.getDimension(R.dimen.cpd_content_horizontal_margin);
        if (config != null && config.maxStart > 0) {
            startMargin = config.maxStart;
        }
        float iconEnd = iconSize + startMargin;
        float nameSpacing = resources.getDimension(R.dimen.cpd_element_horizontal_large_margin);
        if (config != null && config.horizontalLargeSpacing > 0) {
            nameSpacing = config.horizontalLargeSpacing;
        }
        float nameStart = iconEnd + nameSpacing;
        float privacyStart = resources.getDimension(R.dimen.cpd_content_horizontal_margin);
        if (config != null && config.maxStart > 0) {
            privacyStart = config.maxStart;
        }
        itemDecoration.paddingStart = (int) nameStart;
        itemDecoration.paddingEnd = (int) privacyStart;
        recyclerView.addItemDecoration(itemDecoration);

        // When the view model is ready the footer shows at once and the last divider is turned
        // off; otherwise a ScrollEndListener watches the list and hands the end to
        // EndReachedConsumer with this fragment.
        boolean isReady = viewModel.ready;
        if (isReady) {
            adapter.setFooterVisible(true);
            itemDecoration.lastEnabled = false;
        } else {
            recyclerView.addOnScrollListener(new ScrollEndListener(adapter, layoutManager, itemDecoration, new EndReachedConsumer(0, this)));
        }

        // The adapter is attached last, after the decoration and any scroll listener are in place.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Implemented by the host activity so fragments can read its shared style.
     */
    public interface ConfigProvider {
        CpdCardStyle getConfig();
    }
}
