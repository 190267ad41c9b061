package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider decoration of the CPD app list: a line of heightPx below each app row (view type 1),
 * inset by paddingStart/paddingEnd, over an optional full-width background (bgDrawable). The last
 * app row gets a divider only while lastEnabled is set; header and footer rows never do.
 */
public final class ScrollLoader extends RecyclerView.ItemDecoration {
    private static final int TYPE_APP = 1;

    public int orientation;
    public int color;
    public final Drawable dividerDrawable = new ColorDrawable();
    public ShapeDrawable bgDrawable;
    public int heightPx;
    public int paddingStart;
    public int paddingEnd;
    public boolean lastEnabled = true;
    private final Rect bounds = new Rect();

    public ScrollLoader(int orientation) {
        this.orientation = orientation;
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        if (adapter == null || position == RecyclerView.NO_POSITION || adapter.getItemViewType(position) != TYPE_APP) {
            return false;
        }
        boolean lastApp = position + 1 >= adapter.getItemCount() || adapter.getItemViewType(position + 1) != TYPE_APP;
        return !lastApp || lastEnabled;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1 && hasDivider(parent, view)) {
            outRect.set(0, 0, 0, heightPx);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (orientation != 1 || heightPx <= 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int bottom = bounds.bottom + Math.round(child.getTranslationY());
            int top = bottom - heightPx;
            if (bgDrawable != null) {
                bgDrawable.setBounds(left, top, right, bottom);
                bgDrawable.draw(canvas);
            }
            int start = rtl ? left + paddingEnd : left + paddingStart;
            int end = rtl ? right - paddingStart : right - paddingEnd;
            dividerDrawable.setBounds(start, top, end, bottom);
            dividerDrawable.draw(canvas);
        }
    }
}
