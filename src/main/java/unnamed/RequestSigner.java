package unnamed;

import com.google.gson.annotations.SerializedName;
import com.calrorix.sms.model.EntitiesKt;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * Signs an AIM request body. The fields declared by bodyClass and its superclasses are taken
 * under their JSON names (the "sign" field itself is left out, as are null values), and
 * SignatureUtil.sign hashes them in key order with the caller's key name appended:
 * Base64(SHA-256("k1=v1k2=v2..." + keyName)). Strings, numbers and booleans are written as
 * text, any other value as its Gson JSON.
 */
public final class RequestSigner {

    public static String sign(Object request, Class<?> bodyClass, String keyName) {
        HashMap<String, String> params = new HashMap<>();
        for (Class<?> c = bodyClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                SerializedName alias = field.getAnnotation(SerializedName.class);
                String key = alias != null ? alias.value() : field.getName();
                if ("sign".equals(key) || params.containsKey(key)) {
                    continue;
                }
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(request);
                } catch (IllegalAccessException e) {
                    Logger2.of("TedAimSdk").warn("sign read field " + key + " error:" + e);
                    continue;
                }
                if (value == null) {
                    continue;
                }
                if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
                    params.put(key, value.toString());
                } else {
                    params.put(key, EntitiesKt.getGson().toJson(value));
                }
            }
        }
        return SignatureUtil.sign(keyName, params);
    }
}
