/*
 * Makes the list's closing row tall enough to fill any empty space below a short list. Its height
 * starts at 58 dp, and each time the adapter hands it the RecyclerView it may grow to take up the
 * space the rows leave empty.
 */
package com.hihonor.adsdk.app.ui.adapter.holder;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.common.util.DisplayUtil;

public class AppFooterHolder extends AppBaseHolder {
    private final Rect tempRect = new Rect();
    /**
     * A pixel floor for the footer height; a computed remainder below this is raised to it.
     */
    private final int minHeight;

    public AppFooterHolder(@NonNull View itemView) {
        super(itemView);
        minHeight = DisplayUtil.dp2px(context, 58);
        itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, minHeight));
    }

    @Override
    public void setRecyclerView(@Nullable RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        // Also false for null, so a detached adapter leaves the height unchanged.
        if (!(recyclerView instanceof ViewGroup)) {
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Subtracting one leaves out the footer itself, giving the number of data rows.
        int itemCount = adapter != null ? adapter.getItemCount() - 1 : 0;
        int childCount = ((ViewGroup) recyclerView).getChildCount();
        if (childCount < 1) {
            return;
        }
        // When there are more data rows than attached children the list already overflows the
        // screen, so there is no gap to fill.
        if (itemCount > childCount) {
            return;
        }
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        int oldHeight = params.height;
        int height = recyclerView.getMeasuredHeight();
        View firstChild = ((ViewGroup) recyclerView).getChildAt(0);
        recyclerView.getDecoratedBoundsWithMargins(firstChild, tempRect);
        // All rows are assumed to be as tall as the first child, margins and decorations included:
        // a 2000 px list with four 300 px children gives 800 px, and a negative result falls back
        // to minHeight.
        int rest = height - tempRect.height() * childCount;
        int newHeight = Math.max(rest, minHeight);
        // Layout parameters are reset only when the height changes, which avoids a fresh layout
        // pass on every bind.
        if (oldHeight != newHeight) {
            params.height = newHeight;
            itemView.setLayoutParams(params);
        }
    }
}
