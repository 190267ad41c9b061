/*
 * Reads and prunes a map of VerificationRequest objects keyed by string, stored as a single JSON
 * string under key_verification_data in preferences. Each read drops the entries that IntentHelper
 * rejects and writes the pruned map back, so the stored JSON shrinks as entries fail validation.
 * Removal by phone reuses that read, then saves again.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.google.gson.reflect.TypeToken;

public final class VerificationCacheUtil {

    @SuppressWarnings("unchecked")
    public static HashMap<String, VerificationRequest> getVerificationCache(Context context) {
        try {
            if (context == null) {
                return null;
            }
            Type type = new TypeToken<HashMap<String, VerificationRequest>>() {}.getType();
            String jsonVerification = PrefsUtil.getString(context, "key_verification_data");
            if ((jsonVerification != null) && !jsonVerification.isEmpty()) {
                HashMap<String, VerificationRequest> verificationDataMap =
                        (HashMap<String, VerificationRequest>) JsonUtils.gson.fromJson(jsonVerification, type);
                Iterator<Map.Entry<String, VerificationRequest>> iterator =
                        verificationDataMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, VerificationRequest> entry = iterator.next();
                    boolean isValid = IntentHelper.isVerificationDataValid(entry.getValue());
                    if (!isValid) {
                        Logger2.of("VerificationCacheUtil").warn("getVerificationCache verificationData is invalid");
                        iterator.remove();
                        // The whole map is re-serialized after each removal, so three invalid
                        // entries cause three writes.
                        PrefsUtil.putString(context, "key_verification_data",
                                JsonUtils.gson.toJson(verificationDataMap));
                    }
                }
                return verificationDataMap;
            }
        } catch (Exception e) {
            Logger2.of("VerificationCacheUtil").error("getVerificationCache error " + e.getMessage());
        }
        return null;
    }

    /**
     * Synchronized so that two removals don't interleave their read-modify-write. By the time
     * containsKey runs, getVerificationCache has already pruned and saved any invalid entries.
     */
    public static synchronized void removeVerificationCache(Context context, String phone) {
        HashMap<String, VerificationRequest> cache = getVerificationCache(context);
        if (cache != null && cache.containsKey(phone)) {
            Logger2.of("VerificationCacheUtil").info("remove Verification Cache By Phone : " + phone);
            cache.remove(phone);
            PrefsUtil.putString(context, "key_verification_data",
                    JsonUtils.gson.toJson(cache));
        }
    }
}
