/*
 * Removes app ads from a list in place by running each ad's info through a filter chain that
 * checks installed apps and clickable flags. The list's own iterator travels with each item inside
 * a ServiceHolder. removeFilteredItem deletes the item that this iterator last returned. The size
 * logged before and after filtering shows how many items were dropped.
 */
package com.hihonor.adsdk.app;

import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.callback.filter.ClickableAdFilter;
import com.hihonor.adsdk.base.callback.filter.FilterCallback;
import com.hihonor.adsdk.base.callback.filter.FilterChain;
import com.hihonor.adsdk.base.callback.filter.InstalledAppFilter;
import com.hihonor.adsdk.common.log.LogUtil;
import com.hihonor.adsdk.common.util.CollectionUtil;

import java.util.Iterator;
import java.util.List;

import unnamed.ServiceHolder;

public class AppAdFilter  {

    private static final String TAG = "AdFilteringLog";

    /**
     * Iterator.remove deletes the element last returned by next; calling it twice for one element,
     * or before next, throws IllegalStateException, and an unmodifiable list throws
     * UnsupportedOperationException.
     */
    private static void removeCurrent(Iterator<AppAdExpressItem> iterator, FilterCallback filterCallback) {
        iterator.remove();
    }

    public static void removeFilteredItem(Iterator<AppAdExpressItem> iterator, FilterCallback callback) {
        removeCurrent(iterator, callback);
    }

    public void filterData(List<AppAdExpressItem> list) {
        //校验参数
        if (CollectionUtil.isEmpty(list)) {
            LogUtil.warn(TAG, "AppPackNameFilterHandler filterData but App list is empty");
            return;
        }
        if (HnAds.get().getContext() == null) {
            LogUtil.info(TAG, "AppPackNameFilterHandler filterData context is null");
            return;
        }
        LogUtil.info(TAG, "AppPackNameFilterHandler , filterData start. data size "
                + CollectionUtil.size(list));

        FilterChain chain = new FilterChain();

        //参与过滤的内容:
        // 1已经安装的应用
        chain.addFilter(new InstalledAppFilter());
        // 2。设置 flag 不可点击的广告
        chain.addFilter(new ClickableAdFilter());

        Iterator<AppAdExpressItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            AppAdExpressItem item = iterator.next();
            // Items that are not BaseAdImpl have no getAdInfo to filter on, so they are skipped
            // and always stay in the list.
            if (!(item instanceof BaseAdImpl)) {
                continue;
            }
            BaseAdImpl adImpl = (BaseAdImpl) item;
            chain.filter(adImpl.getAdInfo(), new ServiceHolder(20, iterator));
        }
        LogUtil.info(TAG, "AppPackNameFilterHandler , filterData.. end. data size "
                + CollectionUtil.size(list));
    }
}
