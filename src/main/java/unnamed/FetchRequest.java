package unnamed;

import android.content.Context;

/**
 * One lookup of a sender's channel at the number service (name, logo, shop id), and of its menu.
 * The key given to the builder may be a plain number or an RCS chatbot's SIP URI; for a chatbot
 * the number is its user part and the chatbot's service name goes along as the extra number, so
 * the request is sent as message type 3. type says what the lookup is for: 1 a name-only batch
 * load (no logo is downloaded), 2 a sender name and logo, 3 a service menu.
 */
public final class FetchRequest {
    /** The normalized number: the key of the channel and of the stored menu. */
    public final String id;
    public final String phoneNumber;
    public final String number;
    public final int type;
    public final boolean forceRefresh;
    public final boolean hasExtraNumber;
    public final String extraNumber;
    /** Content signs of the sender's messages, e.g. the bracketed name in front of the text. */
    public final String[] content;
    public final long recordTime;
    public final int sceneType;
    private boolean blocked;

    public FetchRequest(Builder builder) {
        String key = builder.number == null ? "" : builder.number.trim();
        this.number = key;
        this.hasExtraNumber = LogSanitizer.isAliasNumber(key);
        this.phoneNumber = hasExtraNumber ? LogSanitizer.resolveAlias(key) : LogSanitizer.normalizeNumber(key);
        this.id = LogSanitizer.toId(phoneNumber);
        this.extraNumber = hasExtraNumber ? builder.serviceName : null;
        this.type = builder.channelType;
        this.forceRefresh = builder.forceRefresh;
        this.content = builder.content == null ? new String[0] : builder.content;
        this.recordTime = System.currentTimeMillis();
        this.sceneType = builder.forceRefresh ? 3 : 1;
    }

    /**
     * Decides, before anything is sent, whether this number may go to the server: a number that
     * is no usable sender, or a personal mobile or landline number (a person, not a service),
     * is never looked up.
     */
    public void prepare(Context context) {
        blocked = LogSanitizer.isInvalidNumber(phoneNumber)
                || (!hasExtraNumber && LogSanitizer.isOrdinaryNumber(phoneNumber));
        if (blocked) {
            Logger2.tag("TedNumSdk").info("skip query id:" + LogSanitizer.mask(phoneNumber));
        }
    }

    public boolean isBlocked() {
        return blocked;
    }

    public static final class Builder {
        public String number;
        public int channelType = 2;
        public String serviceName;
        public boolean forceRefresh;
        public String[] content;
    }
}
