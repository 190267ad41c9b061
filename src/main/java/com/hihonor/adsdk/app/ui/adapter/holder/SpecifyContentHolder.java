/*
 * Binds one BaseAd to the specify-content layout: icon, brand, developer name, download button,
 * and a detail chain of privacy, permissions, introduction and version with dividers between them.
 * Views are found once in the constructor; bindAd fills them through MessageAdViewBinder and then
 * settles visibility across the chain. The developer label is set directly and is not part of that
 * chain.
 */
package com.hihonor.adsdk.app.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.app.R;
import com.hihonor.adsdk.app.ui.MessageAdViewBinder;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.adapter.SingleAdAdapter;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.common.util.DisplayUtil;

public class SpecifyContentHolder extends SingleAdAdapter.ViewHolder {
    private static final int PADDING_DP = 16;
    protected Context context;
    protected ImageView iconView;
    protected TextView brandNameView;

    protected HnDownloadButton downloadButton;
    protected TextView developerView;
    protected TextView privacyView;
    private final View dividerView1;
    protected TextView permissionsView;
    private final View dividerView2;
    protected TextView introduceView;
    private final View dividerView3;
    protected TextView versionView;

    public SpecifyContentHolder(View view) {
        super(view);
        this.context = view.getContext();
        // findView here is the SingleAdAdapter.ViewHolder method, so each result is cast by hand;
        // a wrong view type throws ClassCastException at this point.
        iconView = (ImageView) findView(R.id.honor_ads_message_ad_icon);
        brandNameView = (TextView) findView(R.id.honor_ads_message_ad_brand_name);
        developerView = (TextView) findView(R.id.honor_ads_message_tv_developer);
        downloadButton = (HnDownloadButton) findView(R.id.honor_ads_message_ad_download);
        privacyView = (TextView) findView(R.id.honor_ads_message_tv_privacy);
        dividerView1 = findView(R.id.honor_ads_message_dividing_1);
        permissionsView = (TextView) findView(R.id.honor_ads_message_tv_permissionsy);
        dividerView2 = findView(R.id.honor_ads_message_dividing_2);
        introduceView = (TextView) findView(R.id.honor_ads_message_tv_introduce);
        dividerView3 = findView(R.id.honor_ads_message_dividing_3);
        versionView = (TextView) findView(R.id.honor_ads_message_tv_version);
    }

    public void bindAd(BaseAd ad) {
        // Uses 16 dp, unlike the 12 dp in AppContentHolder, converted to pixels for the current
        // display.
        int dp = DisplayUtil.dp2px(context, PADDING_DP);
        MessageAdViewBinder.loadAdImage(context, ad, iconView, dp);
        MessageAdViewBinder.bindBrand(ad, brandNameView);
        setDeveloperName(ad, developerView);
        MessageAdViewBinder.bindDownloadButton(ad, downloadButton);

        MessageAdViewBinder.bindPrivacy(ad, privacyView);
        MessageAdViewBinder.bindPermissions(ad, permissionsView);

        MessageAdViewBinder.bindIntroduce(context, ad, introduceView);
        MessageAdViewBinder.bindVersion(ad, versionView);

        // The chain starts at privacyView, so the developer label's visibility is not changed
        // here.
        MessageAdViewBinder.syncVisibility(privacyView, dividerView1, permissionsView, dividerView2, introduceView, dividerView3, versionView);
    }

    /**
     * Writes the name as given, with no visibility change; a missing view is skipped.
     */
    private void setDeveloperName(BaseAd ad, @Nullable TextView view) {
        if (view == null) {
            return;
        }
        view.setText(ad.getDeveloperName());
    }
}
