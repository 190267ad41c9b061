package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Single;

/**
 * Client of the button service (R.string.sms_button_host): asks for the action buttons of an
 * ad-button scene. The request is the signed {data, header} form of the other plug-in services:
 * data carries the scene and its time and is signed (SignatureUtil) over p2, p5, recordtime and
 * sceneid with the key given here; header is the device parameters (ReportParams).
 */
public final class ButtonFlag {
    public final String host;
    public final String key;
    public final SignedRequestApi api;

    public ButtonFlag(String host, String key) {
        this.host = host;
        this.key = key;
        this.api = RetrofitFactory.newRetrofit(HttpClientFactory.buildClient(), host).create(SignedRequestApi.class);
    }

    /**
     * The data of the answer, a JSON object whose "menus" are the scene's buttons. A non-zero
     * code fails with ErrorCodeException, an answer without data with
     * EmptyServerResponseException.
     */
    public Single<JsonElement> createAim(SceneEvent event) {
        return Single.fromCallable(() -> buildBody(event))
                .flatMap(body -> api.send(body).firstOrError())
                .map(ButtonFlag::parseAnswer);
    }

    private String buildBody(SceneEvent event) throws Exception {
        JSONObject data = new JSONObject();
        event.fillJson(data);
        String recordTime = String.valueOf(System.currentTimeMillis());
        data.put("recordtime", recordTime);
        JSONObject header;
        synchronized (ReportParams.class) {
            header = new JSONObject(ReportParams.cachedParams.toString());
        }
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("p2", header.optString("p2", null));
        signParams.put("p5", header.optString("p5", null));
        signParams.put("recordtime", recordTime);
        signParams.put("sceneid", event.sceneId);
        data.put("sign", SignatureUtil.sign(key, signParams));
        JSONObject body = new JSONObject();
        body.put("data", data);
        body.put("header", header);
        return body.toString();
    }

    private static JsonElement parseAnswer(String text) throws Exception {
        JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
        int code = answer.has("code") ? answer.get("code").getAsInt() : 0;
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
