package unnamed;

import java.util.Objects;

/**
 * Holds an item, a Throwable or signals a sequence's completion.
 *
 * @param <T> the type of the item
 */

public final class Notification2<T> {

    /** The singleton notification indicating the 'completed normally' state. */
    public static final Notification2<Object> COMPLETE = new Notification2<>(null);

    /**
     * 存储值、错误或完成标志（null）
     */
    public final Object value;

    /**
     * A null value means completion, a NotificationLite.b means an error, and anything else is an
     * onNext item.
     */
    public Notification2(Object value) {
        this.value = value;
    }

    /**
     * @return the contained {@code Throwable} error, or {@code null} if the notification
     * was not an OnError notification.
     */
    public Throwable getError() {
        Object o = value;
        if (o instanceof NotificationLite.b) {
            return ((NotificationLite.b) o).a;
        }
        return null;
    }

    /**
     * @return {@code true} if this is a notification for an onNext event.
     */
    public boolean isOnNext() {
        Object o = value;
        // A null value is completion, so it is never reported as onNext.
        return o != null && !(o instanceof NotificationLite.b);
    }

    @Override
    public boolean equals(Object o) {
        // equals and hashCode follow value, so any two completion notifications are equal and hash
        // to 0.
        if (o instanceof Notification2) {
            Notification2<?> n = (Notification2<?>) o;

            return Objects.equals(value, n.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        Object o = value;
        if (o != null) {
            return o.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        Object o = value;
        if (o == null) {
            return "OnCompleteNotification";
        }
        if (o instanceof NotificationLite.b) {
            return "OnErrorNotification[" + ((NotificationLite.b) o).a + "]";
        }
        return "OnNextNotification[" + o + "]";
    }

}
