package unnamed;

import android.os.Build;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public final class ParamParser {

    public static String decodeValue(String value) {
        String dataDecode = "";
        try {
            dataDecode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                URLDecoder.decode(value, StandardCharsets.UTF_8) : URLDecoder.decode(value);
        } catch (Throwable e) {
            Logger2.LogBuilder logger = Logger2.forTag("ParamParserUtils");
            Logger2.logError(e, new StringBuilder("getDecodeValue error "), logger);
        }
        return dataDecode;
    }

    public static HashMap<String, String> splitQueryParams(String uri) {
        HashMap<String, String> paramsMap = null;
        try {
            paramsMap = new HashMap<String, String>();
            final String[] pairs = uri.split("&");
            for (String pair : pairs) {
                final String[] keyValue = pair.split("=", 2);
                if (keyValue.length != 2) {
                    continue;
                }
                paramsMap.put(keyValue[0], keyValue[1]);
            }
        } catch (Throwable e) {
            Logger2.LogBuilder logger = Logger2.forTag("ParamParserUtils");
            Logger2.logError(e, new StringBuilder("splitQueryParams error "), logger);
            paramsMap = null;
        }
        return paramsMap;
    }
}
