package unnamed

import android.view.View

/**
 * 视图单击长按监听回调
 */
interface OnItemViewListener {
    /**
     * Common Item click listener
     *
     * @param v        current item view.
     * @param position item position.
     */
    fun onItemClick(v: View?, position: Int)

    /**
     * Common Item long click listener
     *
     * @param v current item view.
     */
    fun onItemLongClick(v: View?)
}
