/*
 * Reads one XML element's styled attributes into fields for use with a MotionLayout. The
 * constructor first sets a default for each field. It then overwrites only the attributes present,
 * matched by their styleable index. directionType picks a unit path offset from DIRECTION_VECTORS;
 * values of 6 or more mark the element directionless, with NaN offsets. getStartRect and
 * getEndRect turn stored view ids into layout bounds. applyRtl rewrites rows of the two static
 * tables and recomputes the offset, so it affects every instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.util.Xml;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class KeyPositionAttributes {

    /**
     * Seven anchor points as fractions of width and height; applyRtl rewrites rows 5 and 6 to
     * match layout direction.
     */
    public static final float[][] POSITION_PERCENTS = {{0.5f, 0.0f}, {0.0f, 0.5f}, {1.0f, 0.5f}, {0.5f, 1.0f}, {0.5f, 0.5f}, {0.0f, 0.5f}, {1.0f, 0.5f}};
    /**
     * Six unit vectors in screen coordinates, where y grows downward, so {0, -1} points up;
     * applyRtl rewrites rows 4 and 5.
     */
    public static final float[][] DIRECTION_VECTORS = {{0.0f, -1.0f}, {0.0f, 1.0f}, {-1.0f, 0.0f}, {1.0f, 0.0f}, {-1.0f, 0.0f}, {1.0f, 0.0f}};
    public int directionType;
    public int curveFit;
    public int targetId; public int positionType;
    public float percentX; public float percentY;
    public float pathOffsetX; public float pathOffsetY;
    public boolean isDirectionless;
    public final MotionLayout motionLayout;
    public int endViewId; public int startViewId; public int pivotId;
    public final float[] scratchPoint;
    public final int[] scratchLocation;
    public float stiffness; public float damping;
    public float scaleX; public float scaleY; public float scaleFactor;
    public float translationX; public float translationY; public float alpha;
    public int transitionType; public int easingType; public boolean enabled;
    public int visibility; public boolean rtlApplied;

    public KeyPositionAttributes(Context context, MotionLayout motionLayout, XmlResourceParser xmlParser) {
        this.positionType = 0;
        this.directionType = 0;
        this.curveFit = 0;
        // The id fields use -1 to mean unset, and the rect lookups return null for it.
        this.targetId = -1;
        this.endViewId = -1;
        this.startViewId = -1;
        this.pivotId = -1;
        this.isDirectionless = false;
        this.pathOffsetX = 0.0f;
        // The default offset (0, 1) holds until a direction attribute or applyRtl replaces it.
        this.pathOffsetY = 1.0f;
        this.rtlApplied = false;
        this.scratchPoint = new float[2];
        this.scratchLocation = new int[2];
        this.stiffness = 4.0f;
        this.damping = 1.2f;
        this.enabled = true;
        this.alpha = 1.0f;
        this.easingType = 0;
        this.scaleX = 10.0f;
        this.scaleY = 10.0f;
        this.scaleFactor = 1.0f;
        // NaN means no translation was given.
        this.translationX = Float.NaN;
        this.translationY = Float.NaN;
        this.visibility = 0;
        this.transitionType = 0;
        this.motionLayout = motionLayout;
        // Each index read below is a position in StyleableIds.buttonAttrs.
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlParser), StyleableIds.buttonAttrs);
        int indexCount = typedArrayObtainStyledAttributes.getIndexCount();
        // Only attributes present in the XML are visited, so absent ones keep the defaults set
        // above.
        for (int i = 0; i < indexCount; i++) {
            int index = typedArrayObtainStyledAttributes.getIndex(i);
            if (index == 16) {
                this.targetId = typedArrayObtainStyledAttributes.getResourceId(index, this.targetId);
            } else if (index == 17) {
                // Valid values are 0 to 6, the rows of POSITION_PERCENTS; any other value makes
                // the lookup below throw.
                this.positionType = typedArrayObtainStyledAttributes.getInt(index, this.positionType);
                float[][] sides = POSITION_PERCENTS;
                int side = this.positionType;
                // The anchor values are read but not stored.
                float anchorX = sides[side][0];
                float anchorY = sides[side][1];
            } else if (index == 1) {
                int direction = typedArrayObtainStyledAttributes.getInt(index, this.directionType);
                this.directionType = direction;
                // Must not be negative. For example, direction 2 gives offset (-1, 0), and 6 or
                // more gives NaN offsets, which toString reports as "rotation".
                if (direction < 6) {
                    float[][] directions = DIRECTION_VECTORS;
                    this.pathOffsetX = directions[direction][0];
                    this.pathOffsetY = directions[direction][1];
                } else {
                    this.pathOffsetY = Float.NaN;
                    this.pathOffsetX = Float.NaN;
                    this.isDirectionless = true;
                }
            } else if (index == 6) {
                this.stiffness = typedArrayObtainStyledAttributes.getFloat(index, this.stiffness);
            } else if (index == 5) {
                this.damping = typedArrayObtainStyledAttributes.getFloat(index, this.damping);
            } else if (index == 7) {
                this.enabled = typedArrayObtainStyledAttributes.getBoolean(index, this.enabled);
            } else if (index == 2) {
                this.alpha = typedArrayObtainStyledAttributes.getFloat(index, this.alpha);
            } else if (index == 3) {
                this.scaleX = typedArrayObtainStyledAttributes.getFloat(index, this.scaleX);
            } else if (index == 18) {
                this.endViewId = typedArrayObtainStyledAttributes.getResourceId(index, this.endViewId);
            } else if (index == 9) {
                this.curveFit = typedArrayObtainStyledAttributes.getInt(index, this.curveFit);
            } else if (index == 8) {
                // If the read fails, this falls back to 0 rather than the current value.
                this.easingType = typedArrayObtainStyledAttributes.getInteger(index, 0);
            } else if (index == 4) {
                this.startViewId = typedArrayObtainStyledAttributes.getResourceId(index, 0);
            } else if (index == 10) {
                this.pivotId = typedArrayObtainStyledAttributes.getResourceId(index, this.pivotId);
            } else if (index == 12) {
                this.scaleY = typedArrayObtainStyledAttributes.getFloat(index, this.scaleY);
            } else if (index == 13) {
                this.scaleFactor = typedArrayObtainStyledAttributes.getFloat(index, this.scaleFactor);
            } else if (index == 14) {
                this.translationX = typedArrayObtainStyledAttributes.getFloat(index, this.translationX);
            } else if (index == 15) {
                this.translationY = typedArrayObtainStyledAttributes.getFloat(index, this.translationY);
            } else if (index == 11) {
                this.visibility = typedArrayObtainStyledAttributes.getInt(index, this.visibility);
            } else if (index == 0) {
                this.transitionType = typedArrayObtainStyledAttributes.getInt(index, this.transitionType);
            }
        }
        // Recycling returns the array to the system pool, so it must come after the last read.
        typedArrayObtainStyledAttributes.recycle();
    }

    /**
     * Returns null when no id is set or the view is not found. Otherwise it fills outRect with the
     * view's left, top, right and bottom in parent coordinates and returns that same object.
     */
    public final RectF getStartRect(MotionLayout motionLayout, RectF outRect) {
        int viewId = this.startViewId;
        if (viewId == -1) {
            return null;
        }
        View viewFindViewById = motionLayout.findViewById(viewId);
        if (viewFindViewById == null) {
            return null;
        }
        outRect.set(viewFindViewById.getLeft(), viewFindViewById.getTop(), viewFindViewById.getRight(), viewFindViewById.getBottom());
        return outRect;
    }

    /**
     * Works the same way as getStartRect, but for the end view id.
     */
    public final RectF getEndRect(MotionLayout motionLayout, RectF outRect) {
        int viewId = this.endViewId;
        if (viewId == -1) {
            return null;
        }
        View viewFindViewById = motionLayout.findViewById(viewId);
        if (viewFindViewById == null) {
            return null;
        }
        outRect.set(viewFindViewById.getLeft(), viewFindViewById.getTop(), viewFindViewById.getRight(), viewFindViewById.getBottom());
        return outRect;
    }

    /**
     * Row references are swapped rather than copied, so rows 4 and 5 of the direction table and
     * rows 5 and 6 of the anchor table alias other rows. Because the tables are static, every
     * instance and every later constructor sees the change. For example, direction 4 becomes (1,
     * 0) under RTL and (-1, 0) otherwise.
     */
    public final void applyRtl(boolean isLayoutRtl) {
        float[][] sides = POSITION_PERCENTS;
        float[][] directions = DIRECTION_VECTORS;
        if (isLayoutRtl) {
            directions[4] = directions[3];
            directions[5] = directions[2];
            sides[5] = sides[2];
            sides[6] = sides[1];
        } else {
            directions[4] = directions[2];
            directions[5] = directions[3];
            sides[5] = sides[1];
            sides[6] = sides[2];
        }
        int side = this.positionType;
        // The anchor values are read but not stored.
        float anchorX = sides[side][0];
        float anchorY = sides[side][1];
        int direction = this.directionType;
        // Directionless values of 6 or more keep their NaN offsets.
        if (direction < 6) {
            this.pathOffsetX = directions[direction][0];
            this.pathOffsetY = directions[direction][1];
        }
    }

    @Override
    public final String toString() {
        // For example, direction 2 prints "-1.0 , 0.0".
        if (!Float.isNaN(this.pathOffsetX)) {
            return this.pathOffsetX + " , " + this.pathOffsetY;
        }
        return "rotation";
    }
}
