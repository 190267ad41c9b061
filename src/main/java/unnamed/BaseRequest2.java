package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a request to the signed plug-in services (number, menu, button): each request writes
 * its own fields in fillJson; getBody adds the message type the request is about (1 SMS, 3 RCS
 * chatbot, ...) when one was set. The service client then adds recordtime and sign where the
 * request has none and wraps it as {data, header}.
 */
public abstract class BaseRequest2 {
    public final int msgType;

    public BaseRequest2(BaseBuilder<?> builder) {
        this.msgType = builder.msgType;
    }

    public abstract void fillJson(JSONObject json);

    /** The data object of the request. */
    public final JSONObject getBody() {
        JSONObject json = new JSONObject();
        fillJson(json);
        if (msgType > 0) {
            try {
                json.put("msgtype", msgType);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return json;
    }

    /**
     * self is the concrete builder (each subclass constructor sets it), so chained setters and
     * callers can reach the subclass fields. sceneType is the scene a request is sent for (1 a
     * lookup, 3 a forced refresh); requests with a fixed scene ignore it.
     */
    public static class BaseBuilder<T> {
        public T self;
        public int msgType;
        public int sceneType;
    }
}
