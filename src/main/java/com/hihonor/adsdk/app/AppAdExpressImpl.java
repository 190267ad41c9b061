/*
 * Holds the items of an app ad express result and lazily builds a vertical RecyclerView that shows
 * them. The setters store the flag, content style, view type and item list, and getView builds the
 * view once from that state. Setters called after the first build therefore do not change the view
 * already returned. release frees the view when it is Releasable, and then every item in the list.
 */
package com.hihonor.adsdk.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.app.api.AppAdExpress;
import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.app.ui.AppRecyclerView;
import com.hihonor.adsdk.app.ui.LinearLayoutDecoration;
import com.hihonor.adsdk.app.ui.adapter.AppContentAdapter;
import com.hihonor.adsdk.app.ui.adapter.AppEmptyAdapter;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.Releasable;
import com.hihonor.adsdk.common.util.CollectionUtil;
import com.hihonor.adsdk.common.util.DisplayUtil;

import java.util.List;

public class AppAdExpressImpl implements AppAdExpress {

    /**
     * Display mode handed to AppContentAdapter when the view is built; defaults to 0.
     */
    private int contentStyle = 0;

    private List<AppAdExpressItem> adItemList;

    /**
     * Only 0 lets getView build a list; any other value makes getView return the view field as it
     * stands.
     */
    private int viewType;

    private View view;

    private int adFlag;

    public void setAdFlag(int adFlag) {
        this.adFlag = adFlag;
    }

    public void setContentStyle(int contentStyle) {
        this.contentStyle = contentStyle;
    }

    @Override
    public int getAdFlag() {
        return adFlag;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public View getView() {
        // After the first build the cached view is returned; with a nonzero viewType nothing is
        // built, so the result can be null.
        if (view != null || viewType != 0) {
            return view;
        }
        Context context = HnAds.get().getContext();
        AppRecyclerView appRecyclerView = new AppRecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        appRecyclerView.setLayoutManager(layoutManager);
        // -1 is MATCH_PARENT, so the list fills its parent in both directions.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-1, -1);
        appRecyclerView.setLayoutParams(layoutParams);

        // 分割线
        LinearLayoutDecoration itemDecoration = new LinearLayoutDecoration(LinearLayoutManager.VERTICAL,
                DisplayUtil.dpToPx(context, 0.5f),
                ContextCompat.getColor(context, R.color.honor_ads_magic_color_divider_horizontal));
        // One trailing item is counted as a footer by the 0.5dp divider decoration, and its two
        // horizontal offsets are 76dp and 12dp.
        itemDecoration.setFooterCount(1);
        itemDecoration.setHorizontalOffsets(
                DisplayUtil.dpToPx(context, 76.0f), DisplayUtil.dpToPx(context, 12.0f));
        appRecyclerView.addItemDecoration(itemDecoration);

        // 填充adapter
        if (CollectionUtil.isEmpty(adItemList)) {
            appRecyclerView.setAdapter(new AppEmptyAdapter());
        } else {
            appRecyclerView.setAdapter(new AppContentAdapter(adItemList).setDisplayMode(contentStyle));
        }

        this.view = appRecyclerView;
        return this.view;
    }

    public void setAdItemList(List<AppAdExpressItem> adItemList) {
        this.adItemList = adItemList;
    }

    @Override
    public List<AppAdExpressItem> getAdItemList() {
        return adItemList;
    }

    @Override
    public void release() {
        if (view instanceof Releasable) {
            ((Releasable) view).release();
        }
        // Items are released even when the view was never built.
        if (!CollectionUtil.isEmpty(adItemList)) {
            for (AppAdExpressItem adItem : adItemList) {
                adItem.release();
            }
        }
    }
}
