/*
 * Turns a drag that starts on an anchor view into touches delivered to a popup list, so a menu can
 * be opened and an item picked in one gesture. onTouch watches the stream until the finger leaves
 * the view's slop bounds or the long-press runnable fires, then asks the subclass to show the
 * popup through tryStartForwarding. Later events are rewritten into the popup list's coordinates.
 * The forwarding flag and activePointerId carry state between calls, and two posted runnables,
 * cancelled together, time the parent-intercept and medium-press phases.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import androidx.appcompat.view.menu.ShowableListMenu;

/**
 * A touch listener that forwards touches to a {@link ShowableListMenu}.
 */
public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    /**
     * Distance in pixels a touch may stray outside the view before it counts as having left it.
     */
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;

    public final View anchorView;

    /**
     * Created on the first ACTION_DOWN and reused afterwards, so removeCallbacks always targets
     * the instance that was posted.
     */
    public ParentInterceptRunnable interceptRunnable;
    public LongPressRunnable longPressRunnable;

    // Tracking.
    public int activePointerId;
    /**
     * True while events are being redirected to the popup; the next onTouch call branches on it.
     */
    public boolean forwarding;

    // Reused buffer for screen locations.
    public final int[] locationBuffer = new int[2];

    public ForwardingTouchListener(View anchorView) {
        this.anchorView = anchorView;

        // The view is made long-clickable here, and LongPressRunnable starts forwarding only when
        // the view is not long-clickable.
        this.anchorView.setLongClickable(true);
        this.anchorView.addOnAttachStateChangeListener(this);

        final ViewConfiguration vc = ViewConfiguration.get(anchorView.getContext());
        this.touchSlop = vc.getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();

        // Use a medium-press timeout. Halfway between tap and long-press.
        this.longPressTimeout = (this.tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    /**
     * @return the popup that should receive forwarded events
     */
    public abstract ShowableListMenu getPopup();

    /**
     * Called when forwarded touch events could not be delivered to the popup.
     * Dismisses the popup if it is showing.
     *
     * @return true if forwarding should stop
     */
    public boolean dismissPopup() {
        final ShowableListMenu popup = getPopup();
        if ((popup != null) && popup.isShowing()) {
            popup.dismiss();
        }

        return true;
    }

    /**
     * Called when forwarding would like to start.
     *
     * @return true if forwarding succeeded
     */
    public abstract boolean tryStartForwarding();

    public final void cancelPendingCallbacks() {
        if (longPressRunnable != null) {
            anchorView.removeCallbacks(longPressRunnable);
        }

        if (interceptRunnable != null) {
            anchorView.removeCallbacks(interceptRunnable);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The previous state is kept so that the event which ends forwarding is still reported as
        // consumed.
        final boolean wasForwarding = forwarding;
        final boolean keepForwarding;

        if (!wasForwarding) {
            boolean startForwarding = false;
            if (anchorView.isEnabled()) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        activePointerId = event.getPointerId(0);

                        // Set up the parent-intercept callback.
                        if (interceptRunnable == null) {
                            interceptRunnable = new ParentInterceptRunnable();
                        }
                        // After the tap timeout the parent is told not to intercept, so a
                        // scrolling container cannot take over a press that has outlasted the tap
                        // window.
                        anchorView.postDelayed(interceptRunnable, tapTimeout);

                        // Set up our longpress callback.
                        if (longPressRunnable == null) {
                            longPressRunnable = new LongPressRunnable();
                        }
                        anchorView.postDelayed(longPressRunnable, longPressTimeout);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        cancelPendingCallbacks();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A negative index means the tracked pointer is not in this event, so the
                        // move is ignored.
                        final int activePointerIndex = event.findPointerIndex(activePointerId);
                        if (activePointerIndex < 0) {
                            break;
                        }
                        final float x = event.getX(activePointerIndex);
                        final float y = event.getY(activePointerIndex);
                        // The bounds are the view's own size widened by the slop on every side:
                        // for a width of 100 and a slop of 8, x from -8 up to but not including
                        // 108 still counts as inside.
                        if (!((x >= -touchSlop) && (y >= -touchSlop)
                            && (x < ((anchorView.getRight() - anchorView.getLeft()) + touchSlop))
                            && (y < ((anchorView.getBottom() - anchorView.getTop()) + touchSlop)))) {
                            // Moved outside of parent, cancel all callbacks.
                            cancelPendingCallbacks();

                            anchorView.getParent().requestDisallowInterceptTouchEvent(true);
                            if (tryStartForwarding()) {
                                startForwarding = true;
                            }
                        }
                        break;
                }
            }
            if (startForwarding) {
                // A synthetic cancel makes the anchor drop its own press handling once the popup
                // takes over the stream.
                final MotionEvent cancelEvent = createCancelMotionEvent();
                anchorView.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
            keepForwarding = startForwarding;
        } else {
            final ShowableListMenu popup = getPopup();
            if ((popup != null) && popup.isShowing()) {
                final ExtendedListView dropDownList = popup.getListView();
                if (dropDownList != null && dropDownList.isShown()) {
                    // Convert event to be (roughly) local to the child view.
                    final MotionEvent dropDownEvent = MotionEvent.obtainNoHistory(event);

                    anchorView.getLocationOnScreen(locationBuffer);
                    dropDownEvent.offsetLocation(locationBuffer[0], locationBuffer[1]);

                    dropDownList.getLocationOnScreen(locationBuffer);
                    dropDownEvent.offsetLocation(-locationBuffer[0], -locationBuffer[1]);

                    // Uses the pointer id captured on ACTION_DOWN so the list follows the same
                    // finger.
                    final boolean handled = dropDownList.forwardEvent(dropDownEvent, activePointerId);
                    dropDownEvent.recycle();

                    // Keep forwarding only while the touch stream has not ended.
                    final var actionMasked = event.getActionMasked();
                    if (handled && (actionMasked != MotionEvent.ACTION_UP)
                            && (actionMasked != MotionEvent.ACTION_CANCEL)) {
                        forwarding = true;
                        return true;
                    }
                }
            }

            // Reached when the popup or its list is gone or hidden, when the list did not handle
            // the event, or when the stream ended; the default dismissPopup returns true, which
            // stops forwarding.
            keepForwarding = !dismissPopup();
        }

        forwarding = keepForwarding;
        // Returning true even on the stopping event keeps the anchor from treating the end of a
        // forwarded gesture as its own.
        return keepForwarding || wasForwarding;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        // No-op.
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Resets tracking so a reattached view starts fresh; only the intercept callback is
        // removed here.
        forwarding = false;
        activePointerId = MotionEvent.INVALID_POINTER_ID;

        if (interceptRunnable != null) {
            anchorView.removeCallbacks(interceptRunnable);
        }
    }

    public final class LongPressRunnable implements Runnable {
        @Override
        public final void run() {
            // Clears both pending callbacks, including the intercept one if it has not fired yet.
            cancelPendingCallbacks();

            final View v = anchorView;
            if (v.isEnabled() && !v.isLongClickable()) {
                if (tryStartForwarding()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    final var event = createCancelMotionEvent();
                    v.onTouchEvent(event);
                    event.recycle();
                    forwarding = true;
                }
            }
        }
    }

    /**
     * Builds an ACTION_CANCEL at (0,0) with no meta state, stamped with the current uptime for
     * both down and event time.
     */
    private static MotionEvent createCancelMotionEvent() {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(
            now,
            now,
            MotionEvent.ACTION_CANCEL,
            0.0f,
            0.0f,
            0);
    }

    /**
     * Posted on ACTION_DOWN; if the press lasts past the tap timeout, the parent stops
     * intercepting. Nothing happens when the view has no parent.
     */
    public final class ParentInterceptRunnable implements Runnable {
        @Override
        public final void run() {
            final ViewParent parent = anchorView.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }
}
