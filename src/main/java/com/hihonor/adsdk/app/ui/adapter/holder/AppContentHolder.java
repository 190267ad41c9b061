/*
 * Binds one BaseAd to a content row: an icon, brand, title, download button, and a chain of detail
 * labels separated by dividers. All views are looked up once in the constructor and bound on each
 * bindAd through MessageAdViewBinder helpers. Visibility across the detail chain is settled only
 * after every label is bound. Release is passed to the ad root view, which the adapter triggers
 * through its holder cache.
 */
package com.hihonor.adsdk.app.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.app.R;
import com.hihonor.adsdk.app.ui.AppAdRootView;
import com.hihonor.adsdk.app.ui.MessageAdViewBinder;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.common.util.DisplayUtil;

public class AppContentHolder extends AppBaseHolder {
    private static final int CONTENT_PADDING_DP = 12;
    private final AppAdRootView adRootView;
    protected ImageView iconView;
    protected TextView brandNameView;
    protected TextView titleView;

    protected HnDownloadButton downloadButton;
    protected TextView developerView;
    private final View dividerView0;
    protected TextView privacyView;
    private final View dividerView1;
    protected TextView permissionsView;
    private final View dividerView2;
    protected TextView introduceView;
    private final View dividerView3;
    protected TextView versionView;

    public AppContentHolder(@NonNull View itemView) {
        super(itemView);
        // Looked up directly rather than through findView; it may be null if the layout lacks the
        // id, which is why every use is guarded.
        adRootView = itemView.findViewById(R.id.honor_ads_message_item_ad_root);
        iconView = findView(R.id.honor_ads_message_ad_icon);
        brandNameView = findView(R.id.honor_ads_message_ad_brand_name);
        titleView = findView(R.id.honor_ads_message_ad_title_name);
        downloadButton = findView(R.id.honor_ads_message_ad_download);
        developerView = findView(R.id.honor_ads_message_tv_developer);
        dividerView0 = findView(R.id.honor_ads_message_dividing_0);
        privacyView = findView(R.id.honor_ads_message_tv_privacy);
        dividerView1 = findView(R.id.honor_ads_message_dividing_1);
        permissionsView = findView(R.id.honor_ads_message_tv_permissionsy);
        dividerView2 = findView(R.id.honor_ads_message_dividing_2);
        introduceView = findView(R.id.honor_ads_message_tv_introduce);
        dividerView3 = findView(R.id.honor_ads_message_dividing_3);
        versionView = findView(R.id.honor_ads_message_tv_version);
    }

    private void bindTitle(BaseAd ad) {
        // Without the root view no title click listener can be registered, so the title text is
        // skipped as well.
        if (titleView == null || adRootView == null) {
            return;
        }
        titleView.setText(ad.getTitle());
        adRootView.registerTitleClickListener(titleView, null);
    }

    @Override
    public void bindAd(BaseAd ad) {
        if (adRootView != null) {
            // The ad is set on the root view before bindTitle, so it is in place when the title
            // click listener is registered on it.
            adRootView.setAd(ad);
        }
        // The 12 dp constant is converted to pixels for the current display before it is passed to
        // the icon loader.
        int dp = DisplayUtil.dp2px(context, CONTENT_PADDING_DP);
        MessageAdViewBinder.loadAdImage(context, ad, iconView, dp);

        bindTitle(ad);
        MessageAdViewBinder.bindBrand(ad, brandNameView);

        MessageAdViewBinder.bindDeveloperName(ad, developerView);
        MessageAdViewBinder.bindDownloadButton(ad, downloadButton);

        MessageAdViewBinder.bindPrivacy(ad, privacyView);
        MessageAdViewBinder.bindPermissions(ad, permissionsView);

        MessageAdViewBinder.bindIntroduce(context, ad, introduceView);
        MessageAdViewBinder.bindVersion(ad, versionView);

        // Runs after all detail labels are bound, and lists developerView with dividerView0 first,
        // unlike SpecifyContentHolder, whose chain starts at privacy.
        MessageAdViewBinder.syncVisibility(developerView, dividerView0, privacyView, dividerView1, permissionsView, dividerView2, introduceView, dividerView3, versionView);
        if (developerView != null) {
            developerView.requestLayout();
        }
    }

    @Override
    public void release() {
        if (adRootView != null) {
            adRootView.release();
        }
    }
}
