/*
 * Pager adapter that shows a fixed list of prebuilt views, one per page. It adds a view to the
 * ViewPager when its page is instantiated and removes it on destroy. The page object is the view
 * itself, so isViewFromObject is an identity check. When the pager is a BannerViewPager whose
 * measured width has changed since the last call, setPrimaryItem hands it the current page view
 * and requests a new layout.
 */
package unnamed;

import android.database.DataSetObservable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calrorix.sms.feature.ui.view.BannerViewPager;
import com.calrorix.sms.model.AimSubImg;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ImagePagerAdapter extends PagerAdapterBase {
    /**
     * Pages, indexed by position. getCount reads its size, so a null list means zero pages.
     */
    public final ArrayList views;
    public final List<AimSubImg> images;
    /**
     * Width seen at the last re-layout. It starts at 0, so the first call with a measured width
     * above zero triggers one.
     */
    public int lastWidth;

    public ImagePagerAdapter(ArrayList views, List images) {
        new DataSetObservable();
        this.views = views;
        this.images = images;
    }

    @Override
    public final void destroyItem(ViewPager viewPager, int position) {
        viewPager.removeView((View) this.views.get(position));
    }

    @Override
    public final int getCount() {
        ArrayList arrayList = this.views;
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final Object instantiateItem(ViewPager viewPager, int position) {
        View view = (View) this.views.get(position);
        // Tags the view with its page index.
        view.setTag(Integer.valueOf(position));
        viewPager.addView(view, view.getLayoutParams());
        return this.views.get(position);
    }

    @Override
    public final void setPrimaryItem(ViewPager viewPager, Object obj) {
        int measuredWidth = viewPager.getMeasuredWidth();
        if ((viewPager instanceof BannerViewPager) && this.lastWidth != measuredWidth) {
            Logger2.d("BannerAdapter").e("setPrimaryItem container pre measure width:" + this.lastWidth + " current width:" + measuredWidth);
            BannerViewPager bannerViewPager = (BannerViewPager) viewPager;
            View view = (View) obj;
            Intrinsics.checkNotNullParameter(view, "view");
            bannerViewPager.setEmptyView(view);
            bannerViewPager.requestLayout();
            // Storing the width afterwards makes later calls at the same width do nothing, so
            // requestLayout is not issued on every page change.
            this.lastWidth = measuredWidth;
        }
    }
}
