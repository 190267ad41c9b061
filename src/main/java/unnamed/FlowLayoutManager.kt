package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

/**
 * Lays the items out like words in a text: left to right (right to left in an RTL layout), and on
 * the next row when an item no longer fits the width. Each row is as tall as its tallest item. The
 * list scrolls vertically when the rows are taller than the view.
 */
class FlowLayoutManager : RecyclerView.LayoutManager() {

    private var verticalOffset = 0
    private var contentHeight = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) {
            verticalOffset = 0
            contentHeight = 0
            return
        }
        val rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        val start = paddingLeft
        val end = width - paddingRight
        var x = start
        var y = paddingTop
        var rowHeight = 0
        for (position in 0 until itemCount) {
            val child = recycler.getViewForPosition(position)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val itemWidth = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin
            val itemHeight = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin
            // A new row starts when the item would run past the end; the first item of a row
            // always stays, even when it is wider than the view.
            if (x > start && x + itemWidth > end) {
                x = start
                y += rowHeight
                rowHeight = 0
            }
            val left = if (rtl) start + end - x - itemWidth else x
            layoutDecoratedWithMargins(child, left, y - verticalOffset, left + itemWidth, y + itemHeight - verticalOffset)
            x += itemWidth
            rowHeight = max(rowHeight, itemHeight)
        }
        contentHeight = y + rowHeight + paddingBottom
        // After a change that made the content shorter, the offset may not pass the new end.
        val maxOffset = max(0, contentHeight - height)
        if (verticalOffset > maxOffset) {
            offsetChildrenVertical(verticalOffset - maxOffset)
            verticalOffset = maxOffset
        }
    }

    override fun canScrollVertically(): Boolean = true

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (childCount == 0 || dy == 0) {
            return 0
        }
        val maxOffset = max(0, contentHeight - height)
        val target = min(maxOffset, max(0, verticalOffset + dy))
        val consumed = target - verticalOffset
        verticalOffset = target
        offsetChildrenVertical(-consumed)
        return consumed
    }
}
