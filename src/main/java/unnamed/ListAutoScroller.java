/*
 * Scrolls a ListView on its own while a touch stays near a vertical edge of the watched view.
 * onTouch turns the touch position into per-axis velocities and stores them in the shared
 * ScrollState, then starts ScrollRunnable either at once or after the tap timeout. The runnable
 * reposts itself on each animation frame and scrolls by elapsed time times velocity, shaped by the
 * ramp curve that computeProgress gives. On up or cancel, refreshState records a stop time, so the
 * runnable ramps down and then clears active. canScroll and the runnable cast this to
 * ListViewScrollHelper, so instances must be that subclass.
 */
package unnamed;

import android.content.res.Resources;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import androidx.core.widget.ListViewCompat;
import androidx.core.view.ViewCompat;

public abstract class ListAutoScroller implements View.OnTouchListener {
    public final class ScrollRunnable implements Runnable {
        @Override
        public final void run() {
            // active is the only loop switch: when it is false the runnable returns without
            // reposting, which ends the animation.
            if (ListAutoScroller.this.active) {
                // needsStart is set by onTouch, so the first frame after a start resets the timing
                // and ramp-up is measured from now; a stopTime of -1 means no stop has been
                // recorded.
                if (ListAutoScroller.this.needsStart) {
                    ListAutoScroller.this.needsStart = false;
                    ScrollState scrollState = ListAutoScroller.this.state;
                    long startTime = AnimationUtils.currentAnimationTimeMillis();
                    scrollState.startTime = startTime;
                    scrollState.stopTime = -1;
                    scrollState.lastUpdateTime = startTime;
                    scrollState.rampFactor = 0.5f;
                }
                ScrollState scrollState = ListAutoScroller.this.state;
                long stopTime = scrollState.stopTime;
                // Ends the loop once ramp-down has fully elapsed, or when the list cannot move
                // further in the current direction. For example, with stopTime 1000 and
                // rampDownDuration 300, the loop stops after 1300.
                if ((stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > ((long) scrollState.rampDownDuration) + stopTime) || !ListAutoScroller.this.canScroll()) {
                    ListAutoScroller.this.active = false;
                    return;
                }
                // On the first frame after ACTION_DOWN, the list gets a synthetic ACTION_CANCEL
                // (action 3), so it drops its own handling of the gesture.
                if (ListAutoScroller.this.needsCancel) {
                    ListAutoScroller.this.needsCancel = false;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    ListAutoScroller.this.listView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                scrollState = ListAutoScroller.this.state;
                // Only the constructor leaves lastUpdateTime at 0; the needsStart block sets it
                // before this point.
                if (scrollState.lastUpdateTime == 0) {
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                float computeProgress = scrollState.computeProgress(currentAnimationTimeMillis);
                long elapsed = currentAnimationTimeMillis - scrollState.lastUpdateTime;
                scrollState.lastUpdateTime = currentAnimationTimeMillis;
                // Delta = elapsed × 4p(1−p) × edgeY. During ramp-up p rises from 0 to 0.5, so the
                // factor rises from 0 to 1. For example, p=0.5, elapsed 16 ms and edgeY 1.2 give
                // 19.2, truncated to 19 px. Only the vertical velocity is applied.
                ListViewCompat.scrollListBy(((ListViewScrollHelper) ListAutoScroller.this).target, (int) (((float) elapsed) * ((computeProgress * 4.0f) - ((computeProgress * 4.0f) * computeProgress)) * scrollState.edgeY));
                ViewCompat.postOnAnimation(ListAutoScroller.this.listView, this);
            }
        }
    }

    /**
     * Timing and velocity shared by onTouch, refreshState and the runnable. edgeX and edgeY hold
     * velocities in pixels per millisecond, as computed by computeScrollVelocity.
     */
    public static final class ScrollState {
        public float edgeX;
        public float edgeY;
        public int maxDuration;
        public float rampFactor;
        public int rampDownDuration;
        public int rampUpDuration;
        public long startTime;
        public long stopTime;
        public long lastUpdateTime;

        /**
         * Returns a value in 0..0.5 while ramping up and in (1−rampFactor)..1 while ramping down.
         * For example, rampUpDuration 500 and 250 ms elapsed give 0.25. With rampFactor 0.5,
         * rampDownDuration 200 and 100 ms after stop, the result is 0.5×0.5+0.5 = 0.75.
         */
        public final float computeProgress(long now) {
            if (now < this.startTime) {
                return 0.0f;
            }
            // A negative stopTime means the gesture has not ended.
            if (this.stopTime < 0 || now < this.stopTime) {
                return ListAutoScroller.clamp(((float) (now - this.startTime)) / ((float) this.rampUpDuration), 0.0f, 1.0f) * 0.5f;
            }
            float clamp = ListAutoScroller.clamp(((float) (now - this.stopTime)) / ((float) this.rampDownDuration), 0.0f, 1.0f);
            return (clamp * this.rampFactor) + (1.0f - this.rampFactor);
        }
    }

    /**
     * Delay before the first scroll frame of a gesture.
     */
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public boolean active;
    public final int delay;
    public final int edgeType;
    public final float[] edgeRatio;
    public final ListView listView;
    public final float[] maxEdges;
    public boolean needsCancel;
    public boolean enabled;
    public boolean needsStart;
    public final float[] acceleration;
    public final float[] minVelocity;
    public final float[] maxVelocity;
    /**
     * Set after the first start in a gesture and cleared on ACTION_DOWN, so restarts within the
     * same gesture skip the delay.
     */
    public boolean scheduled;
    public ScrollRunnable scrollRunnable;
    public final ScrollState state = new ScrollState();
    public final AccelerateInterpolator interpolator;

    /**
     * Velocities are stored in pixels per millisecond: 315 and 1575 dp per second. At density 2
     * this gives 630/1000 = 0.63 and 3150/1000 = 3.15 px/ms. The edge zone is 20% of the view
     * size, and the ramp-up lasts 500 ms.
     */
    public ListAutoScroller(ListView listView) {
        ScrollState scrollState = this.state;
        // A lastUpdateTime of 0 marks "not started" for the runnable's check.
        scrollState.startTime = Long.MIN_VALUE;
        scrollState.stopTime = -1;
        scrollState.lastUpdateTime = 0;
        this.interpolator = new AccelerateInterpolator();
        this.edgeRatio = new float[]{0.0f, 0.0f};
        this.maxEdges = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.acceleration = new float[]{0.0f, 0.0f};
        this.minVelocity = new float[]{0.0f, 0.0f};
        this.maxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.listView = listView;
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        float density = displayMetrics.density;
        float[] minVelocity = this.minVelocity;
        float[] maxVelocity = this.maxVelocity;
        // Adding 0.5 before the int cast rounds to the nearest pixel.
        int minPixels = (int) ((315.0f * density) + 0.5f);
        int maxPixels = (int) ((density * 1575.0f) + 0.5f);
        maxVelocity[0] = ((float) maxPixels) / 1000.0f;
        maxVelocity[1] = ((float) maxPixels) / 1000.0f;
        minVelocity[0] = ((float) minPixels) / 1000.0f;
        minVelocity[1] = ((float) minPixels) / 1000.0f;
        this.edgeType = 1;
        this.maxEdges[0] = Float.MAX_VALUE;
        this.maxEdges[1] = Float.MAX_VALUE;
        this.edgeRatio[0] = 0.2f;
        this.edgeRatio[1] = 0.2f;
        this.acceleration[0] = 0.001f;
        this.acceleration[1] = 0.001f;
        this.delay = tapTimeout;
        scrollState.rampUpDuration = 500;
        scrollState.maxDuration = 500;
    }

    /**
     * NaN fails both comparisons and is returned unchanged.
     */
    public static float clamp(float value, float min, float max) {
        return value > max ? max : value < min ? min : value;
    }

    /**
     * Always returns false, so the list still receives and handles every touch event itself.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!this.enabled) {
            return false;
        }
        float velocityX;
        float velocityY;
        switch (motionEvent.getActionMasked()) {
            // Actions 0, 2, 1 and 3 are ACTION_DOWN, ACTION_MOVE, ACTION_UP and ACTION_CANCEL. A
            // down asks for a synthetic cancel and restores the start delay, then it is handled
            // like a move.
            case 0:
                this.needsCancel = true;
                this.scheduled = false;
                // fall through
            case 2:
                // Index 0 is the x axis and 1 is the y axis. The edge zone comes from the touched
                // view's size, while the speed scales with the list's size.
                velocityX = computeScrollVelocity(0, motionEvent.getX(), (float) view.getWidth(), (float) this.listView.getWidth());
                velocityY = computeScrollVelocity(1, motionEvent.getY(), (float) view.getHeight(), (float) this.listView.getHeight());
                ScrollState scrollState = this.state;
                scrollState.edgeX = velocityX;
                scrollState.edgeY = velocityY;
                // Starts only when the loop is idle and the list has room in the direction given
                // by edgeY.
                if (!this.active && canScroll()) {
                    if (this.scrollRunnable == null) {
                        this.scrollRunnable = new ScrollRunnable();
                    }
                    this.active = true;
                    this.needsStart = true;
                    if (this.scheduled || this.delay <= 0) {
                        this.scrollRunnable.run();
                    } else {
                        ViewCompat.postOnAnimationDelayed(this.listView, this.scrollRunnable, this.delay);
                    }
                    this.scheduled = true;
                }
                break;
            case 1:
            case 3:
                // Up or cancel begins the ramp-down instead of stopping at once.
                refreshState();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Returns the far-edge pull minus the near-edge pull, passed through the interpolator with its
     * sign kept, then scaled. For example, height 1000 gives a 200 px zone. At y=950 the far pull
     * is 1−50/200 = 0.75, which becomes 0.5625 after the interpolator. That times 1000×0.001 is
     * 0.5625 px/ms, raised to the minimum of 0.63 at density 2.
     */
    public final float computeScrollVelocity(int direction, float coordinate, float sourceSize, float targetSize) {
        float edgeSize = clamp(this.edgeRatio[direction] * sourceSize, 0.0f, this.maxEdges[direction]);
        float value = computeEdgeValue(sourceSize - coordinate, edgeSize) - computeEdgeValue(coordinate, edgeSize);
        if (value < 0.0f) {
            value = -this.interpolator.getInterpolation(-value);
            value = clamp(value, -1.0f, 1.0f);
        } else if (value > 0.0f) {
            value = this.interpolator.getInterpolation(value);
            value = clamp(value, -1.0f, 1.0f);
        } else {
            value = 0.0f;
        }
        if (value == 0.0f) {
            return 0.0f;
        }
        float relativeVelocity = this.acceleration[direction];
        float minimum = this.minVelocity[direction];
        float maximum = this.maxVelocity[direction];
        // After this scaling, targetSize is the full-strength speed in px/ms.
        targetSize *= relativeVelocity;
        if (value > 0.0f) {
            return clamp(value * targetSize, minimum, maximum);
        }
        // The clamp acts on the magnitude, so any nonzero pull moves at least at minVelocity.
        return -clamp((-value) * targetSize, minimum, maximum);
    }

    /**
     * Returns 1 at the edge and falls linearly to 0 at edgeSize inward. A touch outside the view
     * (negative current) counts as full pull only while scrolling is active and edgeType is 1. The
     * constructor always sets edgeType to 1.
     */
    public final float computeEdgeValue(float current, float edgeSize) {
        if (edgeSize == 0.0f) {
            return 0.0f;
        }
        switch (this.edgeType) {
            case 0:
            case 1:
                if (current < edgeSize) {
                    if (current >= 0.0f) {
                        return 1.0f - (current / edgeSize);
                    }
                    if (this.active && this.edgeType == 1) {
                        return 1.0f;
                    }
                }
                break;
            case 2:
                if (current < 0.0f) {
                    return current / -edgeSize;
                }
                break;
        }
        return 0.0f;
    }

    /**
     * Checks only the vertical direction.
     */
    public final boolean canScroll() {
        ScrollState scrollState = this.state;
        float velocityY = scrollState.edgeY;
        // The sign of edgeY; a zero velocity gives 0/0 = NaN, which casts to 0 and returns false.
        int direction = (int) (velocityY / Math.abs(velocityY));
        Math.abs(scrollState.edgeX);
        if (direction != 0) {
            ListView target = ((ListViewScrollHelper) this).target;
            int count = target.getCount();
            if (count == 0) {
                return false;
            }
            int childCount = target.getChildCount();
            int firstVisiblePosition = target.getFirstVisiblePosition();
            if (direction > 0) {
                // Downward is possible if items remain past the last visible child, or if that
                // child extends below the list's bottom.
                if (firstVisiblePosition + childCount < count || target.getChildAt(childCount - 1).getBottom() > target.getHeight()) {
                    return true;
                }
            } else if (direction < 0 && (firstVisiblePosition > 0 || target.getChildAt(0).getTop() < 0)) {
                // Upward is possible if items lie above the first visible one, or if the first
                // child is cut off at the top.
                return true;
            }
        }
        return false;
    }

    public final void refreshState() {
        // The start is still pending, so the delayed runnable has not run yet; clearing active
        // makes it exit at once.
        if (this.needsStart) {
            this.active = false;
            return;
        }
        ScrollState scrollState = this.state;
        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        // The ramp-down lasts as long as scrolling has run, between 0 and maxDuration.
        int elapsed = (int) (currentAnimationTimeMillis - scrollState.startTime);
        if (elapsed > scrollState.maxDuration) {
            elapsed = scrollState.maxDuration;
        } else {
            if (elapsed < 0) {
                elapsed = 0;
            }
        }
        scrollState.rampDownDuration = elapsed;
        // rampFactor keeps the current progress, so the speed carries on smoothly. For example,
        // start 1000 and stop 1300 give p = 0.3 with factor 0.84. Ramp-down then starts at p =
        // 0.7, where 4×0.7×0.3 is again 0.84, and p moves toward 1 as the factor moves toward 0.
        scrollState.rampFactor = scrollState.computeProgress(currentAnimationTimeMillis);
        scrollState.stopTime = currentAnimationTimeMillis;
    }
}
