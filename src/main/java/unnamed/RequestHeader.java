package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header of the plug-in's JSON service requests: the device parameters (ReportParams, p1 to
 * p23) that the main init filled, copied under ReportParams' lock.
 */
public final class RequestHeader {

    private RequestHeader() {
    }

    public static JSONObject build() throws JSONException {
        synchronized (ReportParams.class) {
            return new JSONObject(ReportParams.cachedParams.toString());
        }
    }
}
