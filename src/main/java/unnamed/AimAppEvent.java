package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class AimAppEvent extends TrackedMessage {

    public static final int EVENT_CODE = 0;
    public final String appName;
    public final String appVersion;
    public final String channelId;
    public final String hasNetwork;
    public final String isTest;

    public final String isSuccess;
    public final String source;
    public final String extraInfo;
    public final Context context;

    public AimAppEvent(Builder builder) {
        super(builder);
        this.context = builder.context;
        this.appName = builder.appName;
        this.appVersion = builder.appVersion;
        this.channelId = builder.channelId;
        this.hasNetwork = builder.hasNetwork;
        this.isTest = builder.isTest;
        this.isSuccess = builder.isSuccess;
        this.source = builder.source;
        this.extraInfo = builder.extraInfo;
    }

    @Override
    public final String getEventName() {
        // Callers must not ask this event for a name or a map; only the dotted string form is
        // supported.
        throw new UnsupportedOperationException("AimAppEvent eventId");
    }

    @Override
    public final String toDotBuilder() {
        StringBuilder stringBuilder = new StringBuilder(128);
        // Field order and widths (64, 16, 20, 1, 1, 2, 1) set the record layout, so changing one
        // width or the order shifts every later field for whatever parses the string.
        stringBuilder.append("0314")
                .append(getEncoding())
                .append(DottingManager.formatField(64, this.appName))
                .append(DottingManager.formatField(16, this.appVersion))
                .append(DottingManager.formatField(20, this.channelId))
                .append(DottingManager.formatField(1, this.hasNetwork))
                .append(DottingManager.formatField(1, this.isTest))
                .append(DottingManager.formatField(2, this.source))
                .append(DottingManager.formatField(1, this.isSuccess));
        int messageType = this.messageType;
        // A negative messageType is left out entirely; for example 3 appends "3", while -1 appends
        // nothing.
        if (messageType >= 0) {
            stringBuilder.append(messageType);
        }
        // StringBuilder writes a null extraInfo as the text "null".
        stringBuilder.append(this.extraInfo);
        return stringBuilder.toString();
    }

    @Override
    public final Map<String, String> getParams() {
        throw new UnsupportedOperationException("AimAppEvent toMap");
    }

    public final void send() {
        Context context = this.context;
        // Throws NullPointerException before any task is queued, so a missing context never
        // reaches the pool.
        Objects.requireNonNull(context, "AimAppEvent context is null");
        AtomicInteger counter = EventBus.counter;
        // The send runs asynchronously, and this method returns before it finishes.
        DottingManager.Pool.executor.submit(new TaskRunnable(7, this, context));
    }

    /**
     * Callers set the public fields directly; any left unset are copied into the event as null.
     */
    public static final class Builder extends TrackedMessage.Builder<Builder> {

        public Context context;

        public String hasNetwork;

        public String isTest;

        public String channelId;

        public String appVersion;

        public String appName;

        public String isSuccess;

        public String source;

        public String extraInfo;

    }
}
