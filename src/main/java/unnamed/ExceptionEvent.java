/*
 * Carries an exception report as a tracked message. Its constructor copies three strings from a
 * filled-in Builder, after the superclass takes what it needs from the same builder. Reporting
 * code reads the fixed event identifier from getEventName and the three fields from getParams.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ExceptionEvent extends TrackedMessage {
    public static final int EVENT_TYPE = 0;
    public final String eventName;
    public final String exceptionMessage;
    public final String requestMethod;

    public ExceptionEvent(Builder builder) {
        super(builder);
        this.eventName = builder.eventName;
        this.requestMethod = builder.requestMethod;
        this.exceptionMessage = builder.exceptionMessage;
    }

    @Override
    public final String getEventName() {
        // Every instance returns the same identifier, whatever its fields hold.
        return "884902010006";
    }

    @Override
    public final Map<String, String> getParams() {
        // HashMap allows null values, so a field left unset on the builder is still reported under
        // its key, with a null value.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("eventName", this.eventName);
        params.put("requestMethod", this.requestMethod);
        params.put("exceptionMessage", this.exceptionMessage);
        return params;
    }

    /**
     * Callers assign the public fields directly and then pass the builder to the ExceptionEvent
     * constructor.
     */
    public static final class Builder extends TrackedMessage.Builder<Builder> {
        public String eventName;
        public String exceptionMessage;
        public String requestMethod;
    }
}
