package unnamed;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * PagerAdapter for adapters whose pages live in a ViewPager and whose page object is found from
 * the position alone: the container is handed over as the ViewPager, and destroyItem does not need
 * the page object.
 */
public abstract class PagerAdapterBase extends PagerAdapter {

    public abstract void destroyItem(ViewPager viewPager, int position);

    public abstract Object instantiateItem(ViewPager viewPager, int position);

    public void setPrimaryItem(ViewPager viewPager, Object obj) {
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((ViewPager) container, position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((ViewPager) container, position);
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryItem((ViewPager) container, object);
    }
}
