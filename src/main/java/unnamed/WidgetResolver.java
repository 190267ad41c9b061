package unnamed;

public final class WidgetResolver {
    public static final boolean[] dimensionFlags = new boolean[3];

    /**
     * True only when every bit of flag is set. Flags 6 with flag 2 gives true, flag 3 gives false,
     * and flag 0 is always true.
     */
    public static final boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    /**
     * For a match-parent dimension whose parent is not wrap-content, pins both edges to fixed
     * positions from the margins. Width 300 with margins 10 and 20 gives left 10, right 280 and
     * width 270.
     */
    public static void resolveWidget(WidgetContainer container, SolverSystem system, ConstraintWidget widget) {
        // Reset to -1 on every call. Each dimension handled below sets its value to 2.
        widget.o = -1;
        widget.p = -1;
        ConstraintWidget.DimensionBehaviour parentHorizontal = container.dimensionBehaviours[0];
        ConstraintWidget.DimensionBehaviour wrapContent = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        if (parentHorizontal != wrapContent && widget.U[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int left = widget.J.g;
            int right = container.getWidth() - widget.L.g;
            widget.J.i = system.createVariable(widget.J);
            widget.L.i = system.createVariable(widget.L);
            system.addEquality(widget.J.i, left);
            system.addEquality(widget.L.i, right);
            widget.o = 2;
            widget.a0 = left;
            int width = right - left;
            widget.W = width;
            int minWidth = widget.d0;
            // Raised to the minimum even though the edge equalities still use right, so the stored
            // size can exceed right - left.
            if (width < minWidth) {
                widget.W = minWidth;
            }
        }
        if (container.dimensionBehaviours[1] != wrapContent && widget.U[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int top = widget.K.g;
            int bottom = container.getHeight() - widget.M.g;
            widget.K.i = system.createVariable(widget.K);
            widget.M.i = system.createVariable(widget.M);
            system.addEquality(widget.K.i, top);
            system.addEquality(widget.M.i, bottom);
            // Also pins anchor N at top + c0 when c0 is positive or i0 is 8.
            if (widget.c0 > 0 || widget.i0 == 8) {
                ConstraintAnchor anchor = widget.N;
                anchor.i = system.createVariable(anchor);
                system.addEquality(widget.N.i, widget.c0 + top);
            }
            widget.p = 2;
            widget.b0 = top;
            int height = bottom - top;
            widget.X = height;
            int minHeight = widget.e0;
            if (height < minHeight) {
                widget.X = minHeight;
            }
        }
    }
}
