/*
 * Implements NestedScrollView.c and adds no members of its own.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

public final class EmptyScrollListener implements NestedScrollView.c {}
