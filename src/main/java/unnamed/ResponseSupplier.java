/*
 * Supplies one of three results chosen by kind: -101L for kind 0, a wrapped JSON response built
 * from SmsNumberArchive's rules for kind 1, and TedChannel.emptyChannel() for any other kind.
 */
package unnamed;

import com.calrorix.sdk.SimCardUtil;
import com.calrorix.sms.model.TedChannel;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.functions.Supplier;

public final class ResponseSupplier implements Supplier {
    public final int kind;
    public ResponseSupplier(int kind) {
        this.kind = kind;
    }
    @Override
    public final Object get() throws JSONException {
        Object obj;
        switch (this.kind) {
            case 0:
                Type type = SimCardUtil.type;
                return -101L;
            case 1:
                // Kind 1 yields null when the loaded rules hold no data object.
                JSONObject jSONObjectData = SmsNumberArchive.rulesJson.optJSONObject("data");
                if (jSONObjectData == null) {
                    obj = null;
                } else {
                    // Re-parses the data text into a new object, so the added keys do not change
                    // SmsNumberArchive.rulesJson.
                    JSONObject jSONObject2 = new JSONObject(jSONObjectData.toString());
                    jSONObject2.put("smartArchiveVersion", SmsNumberArchive.ruleVersion + SmsNumberArchive.dataVersion);
                    jSONObject2.put("prefix_hw_service_operator_add", SmsNumberArchive.joinPrefixes(SmsNumberArchive.operatorAdd, SmsNumberArchive.appendPrefixes));
                    jSONObject2.put("prefix_hw_service_operator_delete", SmsNumberArchive.joinPrefixes(SmsNumberArchive.deletePrefixes));
                    JSONObject jSONObject3 = new JSONObject();
                    JSONObject jSONObject4 = new JSONObject();
                    String strVersion = SmsNumberArchive.getVersion();
                    jSONObject4.put("ver", strVersion);
                    jSONObject4.put("formatVer", 1);
                    // The data field is stored as a JSON string, and the whole inner object is
                    // then stored as a string under body, so a reader must parse twice to reach
                    // the rules.
                    jSONObject4.put("data", jSONObject2.toString());
                    String strJSONObject = jSONObject4.toString();
                    jSONObject3.put("status", 1);
                    jSONObject3.put("body", strJSONObject);
                    // The response pairs the envelope with the same version string that was
                    // written under ver.
                    obj = new JsonPayload(jSONObject3, strVersion);
                }
                return obj;
        }
        return TedChannel.emptyChannel();
    }
}
