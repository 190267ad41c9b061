/*
 * Reports the outcome of DNS resolution events. For any event other than ANALYSIS, a record with
 * status 2 is reported with its domain, its record text, and "0" for DNS_SERVICE_SUCCESS or "1"
 * for any other event.
 */
package unnamed;

import java.util.HashMap;

public final class StatusReporter implements EventHandler {
    @Override
    public final void onResult(DnsEvent event, DnsRecord result, HashMap params) {
        if (event != DnsEvent.ANALYSIS) {
            final var dnsStatus = result.status;
            // Any other status produces no report.
            if (dnsStatus == 2) {
                // String.valueOf turns a null record into the text "null" instead of throwing.
                var hostName = String.valueOf(result.record);
                if (event == DnsEvent.DNS_SERVICE_SUCCESS) {
                    StringUtils2.reportResult(result.domain,
                            hostName, "0");
                } else {
                    StringUtils2.reportResult(result.domain,
                            hostName, "1");
                }
            }
        } else {
            final var status = result.enabled;
        }
    }
}
