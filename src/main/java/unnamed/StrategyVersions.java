/*
 * Supplies a small parameter map of fixed strategy version strings; kind chooses which source type
 * is expected and which keys are written.
 */
package unnamed;

import java.util.HashMap;

public final class StrategyVersions implements ParamsSource {

    public final int kind;
    public final Object source;

    public StrategyVersions(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final HashMap getParams() {
        // Each case casts source to the type for that kind, so a mismatched source throws
        // ClassCastException; the getClass calls also throw NullPointerException for a null
        // source.
        switch (kind) {
            case 0: {
                ((RequestHandler) source).getClass();
                HashMap<String, Object> h = new HashMap<>();
                h.put("brotli_strategy_version", "1.1.0");
                return h;
            }
            case 1: {
                ((ApiClient2) source).getClass();
                HashMap<String, Object> h = new HashMap<>();
                h.put("lite_version", "1.7.0");
                return h;
            }
            case 2: {
                ((DnsInterceptor) source).getClass();
                HashMap<String, Object> h = new HashMap<>();
                h.put("dns_strategy_version", "1.7.0");
                return h;
            }
            case 3: {
                GrsStrategy g = (GrsStrategy) source;
                HashMap<String, Object> h = new HashMap<>();
                h.put("grs_strategy_version", "1.7.0");
                // Also carries the source's current url value, read at call time.
                h.put("grs_new_url", g.url);
                return h;
            }
            // Any kind other than 0 to 3 is treated as a RetryStrategy and adds its retryTimes.
            default: {
                RetryStrategy r = (RetryStrategy) source;
                r.getClass();
                HashMap<String, Object> h = new HashMap<>();
                h.put("retry_strategy_version", "1.7.0");
                h.put("retry_times", r.retryTimes);
                return h;
            }
        }
    }
}
