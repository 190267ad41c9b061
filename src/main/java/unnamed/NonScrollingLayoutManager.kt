/*
 * Vertical LinearLayoutManager that refuses vertical scrolling whatever scrollDirection holds, so
 * its RecyclerView lays out rows but never scrolls them.
 */
package unnamed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollingLayoutManager(context: Context?, scrollDirection: Int) : LinearLayoutManager(context) {
    @JvmField
    val scrollDirection: Int

    /**
     * Vertical scrolling is always disabled.
     *
     * @return `false`
     */
    public override fun canScrollVertically(): Boolean {
        return when (scrollDirection) {
            0 -> false
            else -> false
        }
    }

    init {
        this.scrollDirection = scrollDirection
    }
}
