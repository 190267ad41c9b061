package unnamed;

public final class ResourceIds {
    /**
     * Code reading this array by index depends on this order, so append rather than reorder.
     */
    public static final int[] attrIds = {R.attr.circleCornerFillet, R.attr.isCircleCorner, R.attr.isCircleWhenSquare, R.attr.leftBottomCornerFillet, R.attr.leftTopCornerFillet, R.attr.radiusWhenSquare, R.attr.rightBottomCornerFillet, R.attr.rightTopCornerFillet, R.attr.roundNeed, R.attr.verticalRegister};
}
