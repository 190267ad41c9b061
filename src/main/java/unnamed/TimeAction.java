package unnamed;

import com.calrorix.sms.model.TedChannel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.functions.Function;

/**
 * Timed steps of the IP channel lookups, each reporting the milliseconds since startTime.
 * Kind 1: a failed ip/sm/queryServiceNum gives the empty channel. Kind 6: the logo answer of the
 * number service gives its logo URL. Kind 7: a failed logo query gives "".
 */
public final class TimeAction implements Function<Object, Object> {
    public final long startTime;
    public final int kind;

    public TimeAction(long startTime, int kind) {
        this.startTime = startTime;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        String elapsed = String.valueOf(System.currentTimeMillis() - startTime);
        switch (kind) {
            case 1: {
                Throwable error = (Throwable) value;
                Logger2.forTag("IpMessageSdk").warn("queryIpServiceFromServer error:" + error);
                StringUtils2.reportRequest("/ip/sm/queryServiceNum", "1", String.valueOf(-10000), String.valueOf(error.getMessage()), elapsed);
                return TedChannel.emptyChannel();
            }
            case 6: {
                JsonElement data = (JsonElement) value;
                JsonObject answer = data.isJsonObject() ? data.getAsJsonObject() : null;
                String logo = answer != null && answer.has("logo") && !answer.get("logo").isJsonNull()
                        ? answer.get("logo").getAsString() : "";
                StringUtils2.reportRequest("/v5/logo", "0", "0", "", elapsed);
                return logo;
            }
            default: {
                Throwable error = (Throwable) value;
                String code = error instanceof ErrorCodeException ? String.valueOf(((ErrorCodeException) error).code) : String.valueOf(-10000);
                StringUtils2.reportRequest("/v5/logo", "1", code, String.valueOf(error.getMessage()), elapsed);
                return "";
            }
        }
    }
}
