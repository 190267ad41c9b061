/*
 * Builds HTTP request headers from a fixed default set whose only possible entry is a User-Agent
 * taken from the http.agent system property. Each header name maps to a list of KeyProvider
 * values, which buildHeaderMap joins with commas into one string per name, dropping names that end
 * up empty. getHeaders computes that map once and caches it unmodifiable. Equality and hashing go
 * by the provider lists, not the cache.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LazyHeaders implements Defaults {

    public final Map<String, List<KeyProvider>> headers;

    /**
     * Volatile, so the double-checked read in getHeaders sees a fully built map once another
     * thread has set it.
     */
    public volatile Map<String, String> headerCache;


    public LazyHeaders() {
        headers = Collections.unmodifiableMap(DefaultHeaders.DEFAULT_HEADERS);
    }

    public Map<String, String> getHeaders() {
        if (headerCache == null) {
            // Checking again under the lock stops two threads that both saw null from each
            // building the map.
            synchronized (LazyHeaders.this) {
                if (headerCache == null) {
                    headerCache = Collections.unmodifiableMap(buildHeaderMap());
                }
            }
        }
        return headerCache;
    }

    /**
     * Each header name becomes one comma-joined string; for example, providers "a" and "b" give
     * "a,b". Providers with empty keys add nothing, and a name whose joined string is empty is
     * left out of the result.
     */
    public HashMap<String, String> buildHeaderMap() {
        HashMap<String, String> result = new HashMap<>();
        for (Map.Entry<String, List<KeyProvider>> entry : headers.entrySet()) {
            List<KeyProvider> factories = entry.getValue();

            StringBuilder cookie = new StringBuilder();
            for (int i = 0, size = factories.size(); i < size; i++) {
                // Values are joined in the order they appear in the list.

                KeyProvider factory = factories.get(i);
                String header = factory.getKey();
                if (!TextUtils.isEmpty(header)) {
                    cookie.append(header);
                    if (i != factories.size() - 1) {
                        cookie.append(',');
                    }
                }
            }

            String keyStr = cookie.toString();
            if (!TextUtils.isEmpty(keyStr)) {
                result.put(entry.getKey(), keyStr);
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LazyHeaders) {
            LazyHeaders other = (LazyHeaders) o;
            // Compares only the provider lists; headerCache is derived from them and ignored.
            return headers.equals(other.headers);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return headers.hashCode();
    }

    @Override
    public String toString() {
        return "LazyHeaders{headers=" + headers + '}';
    }

    /**
     * Provider that returns the fixed string given to its constructor; equality and hash follow
     * that string.
     */
    public static final class StringHeaderFactory implements KeyProvider {
        public final String value;

        public StringHeaderFactory(String value) {
            this.value = value;
        }

        @Override
        public String getKey() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof StringHeaderFactory) {
                StringHeaderFactory other = (StringHeaderFactory) o;
                return value.equals(other.value);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override public String toString() {
            return "StringHeaderFactory{" + "value='" + value + '\'' + '}';
        }
    }

    public static final class DefaultHeaders {

        /**
         * Built once when the class loads, so a later change to http.agent is not seen.
         */
        public static final Map<String, List<KeyProvider>> DEFAULT_HEADERS =
                Collections.unmodifiableMap(createDefaultHeaders());

        public Map<String, List<KeyProvider>> headers;

        // Builds the User-Agent header from "http.agent", replacing control characters with '?'.
        private static Map<String, List<KeyProvider>> createDefaultHeaders() {
            String agentKey = System.getProperty("http.agent");
            if (!TextUtils.isEmpty(agentKey)) {
                int length = agentKey.length();
                StringBuilder sb = new StringBuilder(agentKey.length());
                for (int i = 0; i < length; i++) {
                    char c = agentKey.charAt(i);
                    // Keeps tab and characters from space through '~'. Anything else, such as a
                    // newline, becomes '?', so "a\nb" turns into "a?b".
                    if ((c > '\u001f' || c == '\t') && c < '\u007f') {
                        sb.append(c);
                    } else {
                        sb.append('?');
                    }
                }
                agentKey = sb.toString();
            }

            Map<String, List<KeyProvider>> temp = new HashMap<>(2);

            // With no usable agent string, the map stays empty and getHeaders returns an empty
            // map.
            if (!TextUtils.isEmpty(agentKey)) {
                temp.put("User-Agent",
                        Collections.<KeyProvider>singletonList(new StringHeaderFactory(agentKey)));
            }

            return temp;
        }

    }
}
