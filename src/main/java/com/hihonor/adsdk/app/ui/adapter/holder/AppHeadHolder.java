/*
 * Holds the header views of an app content page and fills them from a BaseAd. The views are the
 * logo, brand, developer, download button, privacy, permissions, introduction and version, with a
 * divider between each pair of the last four. The constructor looks up each view once through the
 * inherited hnadsa lookup and sets the download button's type. bindData then hands each field to
 * ViewUtil and ends with ViewUtil.hideDividing, which gets the dividers together with the text
 * views around them.
 */
package com.hihonor.adsdk.app.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.app.R;
import com.hihonor.adsdk.app.ui.ViewUtil;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.u.a.c;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.common.e.i;

/**
 * 应用内容页头部holder
 */
public class AppHeadHolder extends c.a {
    /**
     * Given with the context to i.hnadsa in bindData, whose result is the corner radius passed to
     * ViewUtil.bindImage.
     */
    private static final int LOGO_CORNER_RADIUS = 16;

    /**
     * logo
     */
    public ImageView mBrandLogoView;

    /**
     * 品牌名称
     */
    public TextView mBrandTextView;

    /**
     * 开发者的标签，例如{开发者名称}
     */
    public TextView mDeveloperNameText;

    /**
     * 下载按钮
     */
    public HnDownloadButton adDownloadView;

    /**
     * 隐私协议文本
     */
    public TextView mPrivacyText;

    /**
     * 隐私协议和权限列表分割线
     */
    private final View mDividing1;

    /**
     * 权限列表tip
     */
    public TextView mPermissionsText;

    /**
     * 权限列表和功能介绍与分割线
     */
    private final View mDividing2;

    /**
     * 功能介绍标签，例如{应用功能}
     */
    public TextView mIntroduceText;

    /**
     * 功能介绍和版本说明分割线
     */
    private final View mDividing3;

    /**
     * 版本说明标签，例如{最新版本}
     */
    public TextView mVersionText;

    /**
     * 上下文
     */
    public Context mContext;

    /**
     * 数据初始化
     *
     * @param itemView     itemView
     * @param downloadType 下载类型
     */
    public AppHeadHolder(View itemView, int downloadType) {
        super(itemView);

        // Kept so that bindData can pass the item view's context to the radius conversion and to
        // the ViewUtil calls that take one.
        mContext = itemView.getContext();

        mBrandLogoView = (ImageView) hnadsa(R.id.honor_ads_message_ad_icon);
        mBrandTextView = (TextView) hnadsa(R.id.honor_ads_message_ad_brand_name);
        mDeveloperNameText = (TextView) hnadsa(R.id.honor_ads_message_tv_developer);

        adDownloadView = (HnDownloadButton) hnadsa(R.id.honor_ads_message_ad_download);
        // Guarded because the lookup may yield null. In that case the type is skipped, and
        // bindData still passes the null field to ViewUtil.bindDownLoadButton.
        if (adDownloadView != null) {
            adDownloadView.setDownloadType(downloadType);
        }

        mPrivacyText = (TextView) hnadsa(R.id.honor_ads_message_tv_privacy);

        mDividing1 = hnadsa(R.id.honor_ads_message_dividing_1);
        mPermissionsText = (TextView) hnadsa(R.id.honor_ads_message_tv_permissionsy);

        mDividing2 = hnadsa(R.id.honor_ads_message_dividing_2);
        mIntroduceText = (TextView) hnadsa(R.id.honor_ads_message_tv_introduce);

        mDividing3 = hnadsa(R.id.honor_ads_message_dividing_3);
        mVersionText = (TextView) hnadsa(R.id.honor_ads_message_tv_version);
    }

    /**
     * 绑定数据
     *
     * @param universalAdData 广告数据对象
     */
    public void bindData(BaseAd universalAdData) {
        int radius = i.hnadsa(mContext, LOGO_CORNER_RADIUS);
        ViewUtil.bindImage(mContext, universalAdData, mBrandLogoView, radius);
        ViewUtil.bindBrandName(universalAdData, mBrandTextView);

        bindDeveloperText(universalAdData, mDeveloperNameText);

        // Receives adDownloadView even when the constructor's lookup found no button.
        ViewUtil.bindDownLoadButton(universalAdData, adDownloadView);
        ViewUtil.bindPrivacyText(universalAdData, mPrivacyText);
        ViewUtil.bindPermissionsText(universalAdData, mPermissionsText);
        ViewUtil.bindIntroduceText(mContext, universalAdData, mIntroduceText);
        ViewUtil.bindVersionText(universalAdData, mVersionText);

        // Runs after every bind call, so it sees the privacy, permissions, introduction and
        // version views as they were just filled.
        ViewUtil.hideDividing(mPrivacyText, mDividing1, mPermissionsText, mDividing2, mIntroduceText, mDividing3,
                mVersionText);
    }

    private void bindDeveloperText(BaseAd universalAdData, TextView developerNameText) {
        // With no developer view there is nothing to show, so the ad's developer name is not read
        // at all.
        if (developerNameText == null) {
            return;
        }
        developerNameText.setText(universalAdData.getDeveloperName());
    }
}
