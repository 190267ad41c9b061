package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the number service for the logo of a sender by its names (LogoClient).
 */
public final class LogoQuery extends BaseRequest2 {
    public final String number;
    public final JSONArray names;
    public final long timestamp;

    public LogoQuery(Builder builder) {
        super(builder);
        this.number = builder.number;
        this.names = builder.names;
        this.timestamp = builder.timestamp;
    }

    @Override
    public void fillJson(JSONObject json) {
        try {
            json.put("phone", number);
            json.put("names", names);
            // Sent in whole seconds, like the other number-service requests.
            json.put("recordtime", String.valueOf(timestamp / 1000L));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder extends BaseRequest2.BaseBuilder<Builder> {
        public String number;
        public JSONArray names;
        public long timestamp;

        public Builder() {
            self = this;
        }
    }
}
