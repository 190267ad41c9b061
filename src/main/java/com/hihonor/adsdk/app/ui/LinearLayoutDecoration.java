package com.hihonor.adsdk.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutDecoration
 */
public class LinearLayoutDecoration extends RecyclerView.ItemDecoration {
    /**
     * Orientation values. setOrientation accepts only these two and throws for any other.
     */
    public static final int HORIZONTAL = 0;

    public static final int VERTICAL = 1;

    /**
     * Theme attribute used to fetch the list divider when no drawable id is passed.
     */
    private static final int[] ATTRS = { android.R.attr.listDivider };

    private static final String TAG = "DividerItem";

    /**
     * Reused for every child in a draw pass, so no Rect is allocated per divider.
     */
    private final Rect bounds = new Rect();

    private Drawable divider;

    private int dividerWidth;

    private int dividerHeight;

    private int orientation;

    private int startOffset;

    private int endOffset;

    private Paint paint;

    private int topOffset;

    private int bottomOffset;

    private boolean includeLast;

    /**
     * Header and footer positions get no divider. The setters ignore negative counts, so these
     * stay at zero or above.
     */
    private int headerCount = 0;

    private int footerCount = 0;

    /**
     * constructors
     *
     * @param context Context
     * @param orientation Direction of horizontal or vertical
     */
    public LinearLayoutDecoration(Context context, int orientation) {
        // A drawable id of 0 means the theme's list divider is used.
        this(context, orientation, 0);
    }

    /**
     * constructors
     *
     * @param context Context
     * @param orientation Direction of horizontal or vertical
     * @param drawableId External drawable ID
     */
    public LinearLayoutDecoration(Context context, int orientation, int drawableId) {
        init(context, orientation, drawableId);
    }

    /**
     * constructors
     *
     * @param orientation Direction of horizontal or vertical
     * @param size Size
     * @param color Color
     */
    public LinearLayoutDecoration(int orientation, int size, int color) {
        this(orientation, size, size, color);
    }

    /**
     * constructors
     *
     * @param orientation Direction of horizontal or vertical
     * @param width Width
     * @param height height
     * @param color Color
     */
    public LinearLayoutDecoration(int orientation, int width, int height, int color) {
        // Color-based dividers are filled with a Paint. divider stays null, so drawDivider only
        // draws the rectangle.
        setupPaint(orientation, width, height, color);
    }

    /**
     * Sets the start offset and the end offset of the horizontal edge.
     * This method does not distinguish between horizontal and vertical directions,
     * so when both horizontal and vertical directions are present, it is recommended to use
     * another method {@link #setOffsets(int, int, int, int)}
     *
     * @param start Start offset
     * @param end End offset
     */
    public void setHorizontalOffsets(int start, int end) {
        startOffset = start;
        endOffset = end;
    }

    /**
     * Sets the same start offset and end offset of the horizontal edge.
     *
     * @param offset on both sides
     */
    public void setHorizontalOffset(int offset) {
        startOffset = offset;
        endOffset = offset;
    }

    /**
     * Set the offset properties of the start (end) of the horizontal direction and
     * the start (end) of the vertical direction.
     *
     * @param startOff Start offset of horizontal direction
     * @param topOff Start offset of vertical direction
     * @param endOff End offset of horizontal direction
     * @param bottomOff End offset of vertical direction
     */
    public void setOffsets(int startOff, int topOff, int endOff, int bottomOff) {
        startOffset = startOff;
        topOffset = topOff;
        endOffset = endOff;
        bottomOffset = bottomOff;
    }

    /**
     * Sets the divider drawable.
     *
     * @param divider divider
     */
    public void setDivider(Drawable divider) {
        // Thickness is not recomputed here. Spacing and drawn size stay those set at construction.
        if (divider == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        this.divider = divider;
    }

    /**
     * Sets the orientation.
     *
     * @param orientation orientation
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. " + "It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    /**
     * Sets the same top offset and bottom offset of the vertical edge.
     * This method does not distinguish between horizontal and vertical directions,
     * so when both horizontal and vertical directions are present, it is recommended to use
     * another method {@link #setOffsets(int, int, int, int)}
     *
     * @param offset offset on both sides
     */
    public void setVerticalOffset(int offset) {
        topOffset = offset;
        bottomOffset = offset;
    }

    /**
     * Sets the top offset and the bottom offset of the vertical edge.
     * This method does not distinguish between horizontal and vertical directions,
     * so when both horizontal and vertical directions are present, it is recommended to use
     * another method {@link #setOffsets(int, int, int, int)}
     *
     * @param start Start offset
     * @param end End offset
     */
    public void setVerticalOffsets(int start, int end) {
        topOffset = start;
        bottomOffset = end;
    }

    /**
     * The decorator continues to draw the last cell in RecyclerView.
     *
     * @param include Includes the last control
     */
    public void setIncludeLast(boolean include) {
        includeLast = include;
    }

    /**
     * Sets the number of headerviews,
     * which must be consistent with the number of headerviews set in RecyclerView.
     *
     * @param count Number of HeaderView
     */
    public void setHeaderCount(int count) {
        if (count < 0) {
            return;
        }
        this.headerCount = count;
    }

    /**
     * Sets the number of footerviews,
     * which must be consistent with the number of footerviews set in RecyclerView.
     *
     * @param count FooterView
     */
    public void setFooterCount(int count) {
        if (count < 0) {
            return;
        }
        this.footerCount = count;
    }

    /**
     * Sets the number of header views and the number of footer views, which must be
     * consistent with the number of header views and the number of footer views
     * set in the RecyclerView
     *
     * @param headerCount Number of HeaderView
     * @param footerCount Number of FooterView
     */
    public void setHeaderFooterCount(int headerCount, int footerCount) {
        setHeaderCount(headerCount);
        setFooterCount(footerCount);
    }

    /**
     * Space is reserved below each item (vertical) or to its right (horizontal) for every
     * position, including headers, footers and the last item, even where no divider is drawn.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerWidth, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager nothing is laid out, so there is nothing to draw.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (orientation == VERTICAL) {
            drawVertical(canvas, parent, state);
        } else {
            drawHorizontal(canvas, parent, state);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // save/restore undoes the clipRect below, so later drawing on this canvas is not clipped.
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding, dividers stay inside the padded area and are inset by the offsets.
        // Otherwise offsets count from the list's edges. Example: width 1080, padding 0, offsets
        // 76 and 12 px give left 76, right 1068.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + startOffset;
            right = parent.getWidth() - parent.getPaddingRight() - endOffset;
            canvas.clipRect(
                left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = startOffset;
            right = parent.getWidth() - endOffset;
        }
        final int mainItemStart = headerCount;
        // Positions in [headerCount, itemCount - 1 - footerCount) get a divider, or up to
        // itemCount - footerCount with includeLast. Example: 10 items, footerCount 1, includeLast
        // off draws after positions 0 to 7 only.
        final int adapterItemCount = includeLast ? state.getItemCount() : state.getItemCount() - 1;
        final int mainItemEnd = adapterItemCount - footerCount;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Children without a position report RecyclerView.NO_POSITION (-1). headerCount is
            // never negative, so these are skipped.
            int adapterPosition = parent.getChildAdapterPosition(child);
            if (adapterPosition < mainItemStart || adapterPosition >= mainItemEnd) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Translation is added so dividers follow items during animations. The divider fills
            // the last dividerHeight pixels, the space getItemOffsets reserved.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - dividerHeight;
            drawDivider(left, top, right, bottom, canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop() + topOffset;
            bottom = parent.getHeight() - parent.getPaddingBottom() - bottomOffset;
            canvas.clipRect(
                parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = topOffset;
            bottom = parent.getHeight() - bottomOffset;
        }
        final int mainItemStart = headerCount;
        final int adapterItemCount = includeLast ? state.getItemCount() : state.getItemCount() - 1;
        final int mainItemEnd = adapterItemCount - footerCount;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);
            if (adapterPosition < mainItemStart || adapterPosition >= mainItemEnd) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The divider fills the last dividerWidth pixels of the decorated bounds, following
            // the item's horizontal translation.
            final int right = bounds.right + Math.round(child.getTranslationX());
            final int left = right - dividerWidth;
            drawDivider(left, top, right, bottom, canvas);
        }
        canvas.restore();
    }

    /**
     * setOrientation runs first, so an invalid value throws before a TypedArray is obtained.
     */
    private void init(Context context, int orientation, int drawableId) {
        setOrientation(orientation);
        final TypedArray array = context.obtainStyledAttributes(ATTRS);
        try {
            // A non-zero drawableId takes priority over the theme divider.
            final Drawable divider = drawableId != 0 ? ContextCompat.getDrawable(context, drawableId) : array
                .getDrawable(0);
            this.divider = divider;
            if (divider != null) {
                // Thickness follows the drawable's intrinsic size. Both values are read whatever
                // the orientation.
                dividerWidth = divider.getIntrinsicWidth();
                dividerHeight = divider.getIntrinsicHeight();
            } else {
                // Without a drawable, this falls back to a 2 px opaque black filled rectangle. The
                // catch below uses the same fallback when loading throws.
                setupPaint(orientation, 0x2, 0x2, 0xFF000000);
            }
        } catch (Exception e) {
            setupPaint(orientation, 0x2, 0x2, 0xFF000000);
        } finally {
            // Recycled on every path, including after an exception.
            array.recycle();
        }
    }

    private void setupPaint(int orientation, int width, int height, int color) {
        setOrientation(orientation);
        this.dividerWidth = width;
        this.dividerHeight = height;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawDivider(int left, int top, int right, int bottom, Canvas canvas) {
        // If both a drawable and a paint are present, the paint rectangle is drawn over the
        // drawable.
        if (divider != null) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        if (paint != null) {
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
