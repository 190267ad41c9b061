package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.rxjava3.core.Single;

/**
 * Client of the number service (R.string.sms_num_host): asks for the channel of one sender
 * (name, logo, shop id, VIP page). The request is the signed {data, header} form of the plug-in
 * services: data is the request's body, signed over p2, p5, recordtime and the "|"-joined
 * contentSign with the number key given here (TypedCallbackHolder type 8).
 */
public final class NumberConfig {
    public final String host;
    public final TypedCallbackHolder signer;

    public NumberConfig(String host, String key) {
        this.host = host;
        SignedRequestApi api = RetrofitFactory.newRetrofit(HttpClientFactory.buildClient(), host).create(SignedRequestApi.class);
        this.signer = new TypedCallbackHolder(8, api, key);
    }

    /**
     * The data of the answer, the channel as JSON. A non-zero code fails with
     * ErrorCodeException, an answer without data (an unknown number) with
     * EmptyServerResponseException.
     */
    public Single<JsonElement> fetch(PhoneReportRecord record) {
        return Single.defer(() -> ((io.reactivex.rxjava3.core.Observable<String>) signer.buildSignedRequest(record)).firstOrError())
                .map(NumberConfig::parseAnswer);
    }

    /** {code, msg, data}: the data when the code is 0 and data is present. */
    public static JsonElement parseAnswer(String text) throws Exception {
        JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
        int code = answer.has("code") && !answer.get("code").isJsonNull() ? answer.get("code").getAsInt() : 0;
        if (code != 0) {
            String msg = answer.has("msg") && !answer.get("msg").isJsonNull() ? answer.get("msg").getAsString() : "";
            throw new ErrorCodeException(code, msg);
        }
        JsonElement data = answer.get("data");
        if (data == null || data.isJsonNull()) {
            throw new EmptyServerResponseException();
        }
        return data;
    }
}
