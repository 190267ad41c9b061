/*
 * Places one ConstraintWidget directly in a LinearSystem when its dimension is MATCH_PARENT along
 * an axis whose container is not WRAP_CONTENT. For each such axis, both edge anchors get solver
 * variables pinned to positions derived from margins and container size. The widget's position and
 * size fields are then set to match, and the axis is marked resolved.
 */
package unnamed;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

public final class WidgetResolver {
    public static final boolean[] dimensionFlags = new boolean[3];

    /**
     * True only when every bit of flag is set in flags; for example, hasFlag(6, 2) is true and
     * hasFlag(6, 3) is false.
     */
    public static final boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    public static void resolveWidget(ConstraintWidgetContainer container, LinearSystem system, ConstraintWidget widget) {
        // Both resolutions start at -1 and become 2 only for an axis pinned below.
        widget.mHorizontalResolution = -1;
        widget.mVerticalResolution = -1;
        ConstraintWidget.DimensionBehaviour parentHorizontal = container.mListDimensionBehaviors[0];
        ConstraintWidget.DimensionBehaviour wrapContent = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        if (parentHorizontal != wrapContent && widget.mListDimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int left = widget.mLeft.mMargin;
            // The right edge sits its margin in from the container width. For example, width 400
            // with margins 10 and 20 gives left 10, right 380 and width 370.
            int right = container.getWidth() - widget.mRight.mMargin;
            widget.mLeft.mSolverVariable = system.createObjectVariable(widget.mLeft);
            widget.mRight.mSolverVariable = system.createObjectVariable(widget.mRight);
            system.addEquality(widget.mLeft.mSolverVariable, left);
            system.addEquality(widget.mRight.mSolverVariable, right);
            widget.mHorizontalResolution = 2;
            widget.mX = left;
            int width = right - left;
            widget.mWidth = width;
            int minWidth = widget.mMinWidth;
            // The minimum only raises mWidth; the right anchor stays pinned at the computed
            // position.
            if (width < minWidth) {
                widget.mWidth = minWidth;
            }
        }
        if (container.mListDimensionBehaviors[1] != wrapContent && widget.mListDimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int top = widget.mTop.mMargin;
            int bottom = container.getHeight() - widget.mBottom.mMargin;
            widget.mTop.mSolverVariable = system.createObjectVariable(widget.mTop);
            widget.mBottom.mSolverVariable = system.createObjectVariable(widget.mBottom);
            system.addEquality(widget.mTop.mSolverVariable, top);
            system.addEquality(widget.mBottom.mSolverVariable, bottom);
            // The baseline is pinned too when the widget has one or is gone (visibility 8), at top
            // plus the baseline distance.
            if (widget.getBaselineDistance() > 0 || widget.getVisibility() == 8) {
                ConstraintAnchor anchor = widget.mBaseline;
                anchor.mSolverVariable = system.createObjectVariable(anchor);
                system.addEquality(widget.mBaseline.mSolverVariable, widget.getBaselineDistance() + top);
            }
            widget.mVerticalResolution = 2;
            widget.mY = top;
            int height = bottom - top;
            widget.mHeight = height;
            int minHeight = widget.mMinHeight;
            // As horizontally, the minimum raises mHeight only, leaving the bottom anchor where it
            // was pinned.
            if (height < minHeight) {
                widget.mHeight = minHeight;
            }
        }
    }
}
