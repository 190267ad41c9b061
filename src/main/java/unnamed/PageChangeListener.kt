package unnamed

import androidx.viewpager.widget.ViewPager

/**
 * Remembers the page shown for the card's message in Registry.cacheH, so a rebound card opens on
 * the same page.
 */
class PageChangeListener(private val card: BaseAimView) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        Registry.cacheH[card.msgId] = position
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
