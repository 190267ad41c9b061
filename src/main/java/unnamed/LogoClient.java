package unnamed;

import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Single;

/**
 * Client of the logo query of the number service (R.string.sms_num_host). The request is the
 * signed {data, header} form: data is the query, signed over p2, p5, recordtime and the
 * "|"-joined names with the logo key given here; header is the device parameters (ReportParams).
 */
public final class LogoClient {
    /** The client of the IP channel lookups, made on first use (IpMessageHelper.toChannel). */
    public static volatile LogoClient shared;

    public final String host;
    public final String key;
    public final SignedRequestApi api;

    public LogoClient(String host, String key) {
        this.host = host;
        this.key = key;
        this.api = RetrofitFactory.newRetrofit(HttpClientFactory.buildClient(), host).create(SignedRequestApi.class);
    }

    /**
     * The data of the answer ({logo}). A non-zero code fails with ErrorCodeException, an answer
     * without data with EmptyServerResponseException.
     */
    public Single<JsonElement> queryLogo(LogoQuery query) {
        return Single.fromCallable(() -> buildBody(query))
                .flatMap(body -> api.send(body).firstOrError())
                .map(NumberConfig::parseAnswer);
    }

    private String buildBody(LogoQuery query) throws JSONException {
        JSONObject data = query.getBody();
        JSONObject header;
        synchronized (ReportParams.class) {
            header = new JSONObject(ReportParams.cachedParams.toString());
        }
        StringBuilder names = new StringBuilder();
        JSONArray array = query.names;
        for (int i = 0; array != null && i < array.length(); i++) {
            if (i > 0) {
                names.append('|');
            }
            names.append(array.getString(i));
        }
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("p2", header.optString("p2", null));
        signParams.put("p5", header.optString("p5", null));
        signParams.put("recordtime", data.getString("recordtime"));
        signParams.put("names", names.toString());
        data.put("sign", SignatureUtil.sign(key, signParams));
        JSONObject body = new JSONObject();
        body.put("data", data);
        body.put("header", header);
        return body.toString();
    }
}
