/*
 * Supplies the header item of an ad's app content page. hnadsa(Context) inflates the header layout
 * and builds an AppHeadHolder with the current download type. hnadsa(AppHeadHolder) then passes
 * the inherited hnadsa value to the holder's bindData.
 */
package com.hihonor.adsdk.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hihonor.adsdk.app.R;
import com.hihonor.adsdk.app.ui.adapter.holder.AppHeadHolder;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.u.a.c;

public class AppHeadAdapter extends c<AppHeadHolder> {
    /**
     * Read only when a holder is created, so setDownloadType must run before hnadsa(Context) to
     * take effect; until then the value is 0.
     */
    private int downloadType;

    /**
     * 构造函数
     *
     * @param universalAdData 广告数据对象
     */
    public AppHeadAdapter(BaseAd universalAdData) {
        super(universalAdData);
    }

    @Override
    public AppHeadHolder hnadsa(Context context) {
        // Inflated with a null parent, so the layout_ attributes on the layout's root tag are not
        // resolved against any container.
        View view = LayoutInflater.from(context).inflate(R.layout.honor_ads_message_specify_content_item, null);
        return new AppHeadHolder(view, downloadType);
    }

    @Override
    public void hnadsa(AppHeadHolder holder) {
        holder.bindData(hnadsa);
    }

    /**
     * 设置下载类型
     *
     * @param downloadType 下载类型
     * @return 当前adapter的实例对象本身
     */
    public AppHeadAdapter setDownloadType(int downloadType) {
        this.downloadType = downloadType;
        return this;
    }
}
