/*
 * Single callback that takes a child view and an integer index.
 */
package unnamed

import android.view.View

interface ChildPositionListener {
    fun onChildPositionChanged(child: View, index: Int)
}
