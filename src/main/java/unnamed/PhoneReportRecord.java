/*
 * A request record built through its nested Builder and written out as JSON by fillJson. The
 * constructor copies the builder's values once, so later builder changes do not reach a built
 * record.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PhoneReportRecord extends BaseRequest2 {
    public final String phone;
    public final long recordTime;
    public final int sceneType;
    public final JSONArray contentSign;
    public final String blackId;

    public static final class Builder extends BaseRequest2.BaseBuilder<Builder> {
        public String phone;
        public long recordTime;
        public int sceneType;
        public JSONArray contentSign;
        public String blackId;

        public Builder() {
            self = this;
        }
    }

    public PhoneReportRecord(Builder builder) {
        super(builder);
        this.phone = builder.phone;
        this.recordTime = builder.recordTime;
        this.sceneType = builder.sceneType;
        // The JSONArray reference is shared with the builder, not copied.
        this.contentSign = builder.contentSign;
        this.blackId = builder.blackId;
    }

    @Override
    public final void fillJson(JSONObject jsonObject) {
        try {
            jsonObject.put("phone", this.phone);
            // operationType and dataType are always written as 1, whatever the builder held.
            jsonObject.put("operationType", 1);
            jsonObject.put("dataType", 1);
            jsonObject.put("contentSign", this.contentSign);
            jsonObject.put("scenetype", this.sceneType);
            // Milliseconds are turned into whole seconds and narrowed to int, e.g. 5999 becomes 5.
            jsonObject.put("recordtime", (int) (this.recordTime / 1000L));
            String blackId = this.blackId;
            // blackid is left out entirely when unset, rather than written as null.
            if (blackId != null) {
                jsonObject.put("blackid", blackId);
            }
        } catch (Throwable e) {
            // JSON failures leave the method unchecked through sneakyThrow, which rethrows the
            // original throwable as it is.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the given exception unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
