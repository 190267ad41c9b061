/*
 * RecyclerView scroll listener that reports, once, when the base items stop fitting fully on
 * screen from the top. On each scroll it compares the completely visible range against
 * getBaseItemCount. When that condition first becomes true, it sets reachedEnd, passes true to the
 * end callback and posts a DelayedTask2 to the RecyclerView.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollEndListener extends RecyclerView.OnScrollListener {
    public boolean reachedEnd;
    public final CpdAdapter pagingState;
    public final LinearLayoutManager layoutManager;
    public final ScrollLoader loader;
    public final EndReachedConsumer endCallback;

    public ScrollEndListener(CpdAdapter adapterProvider, LinearLayoutManager layoutManager, ScrollLoader loader, EndReachedConsumer endCallback) {
        this.pagingState = adapterProvider;
        this.layoutManager = layoutManager;
        this.loader = loader;
        this.endCallback = endCallback;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        // The flag is never cleared here, so the callback and post run at most once per listener.
        if (this.reachedEnd) {
            return;
        }
        LinearLayoutManager layoutManager = this.layoutManager;
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // false while every item is fully visible from the top
        boolean z = !(lastCompletelyVisibleItemPosition + 1 > this.pagingState.getBaseItemCount() && firstCompletelyVisibleItemPosition == 0);
        // Since reachedEnd is false at this point, only z == true gets past this check.
        if (this.reachedEnd == z) {
            return;
        }
        this.reachedEnd = z;
        this.endCallback.accept(true);
        RecyclerView view = recyclerView;
        view.post(new DelayedTask2(2, this));
    }
}
