package unnamed

import android.view.View

/**
 * Single click callback; position is the clicked item's index.
 */
interface OnItemClickListener {
    /**
     * Common Item click listener
     *
     * @param v        current item view.
     * @param position item position.
     */
    fun onItemClick(v: View, position: Int)
}
