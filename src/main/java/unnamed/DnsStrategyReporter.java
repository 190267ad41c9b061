/*
 * Turns DNS events into DnsStrategy analytics events and ignores calls that have no record. Only
 * two event ordinals produce a report. Ordinal 2 reports a resolution with its source, service,
 * service IP and a readable network type. Ordinal 6 reports the host, the service and the raw
 * network_type value.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * dns策略及接口的上报
 *
 */
public final class DnsStrategyReporter extends Event implements EventHandler {
    public DnsStrategyReporter(Context context) {
        super(context);
    }

    @Override
    public void onResult(DnsEvent dnsEvent, DnsRecord dnsRecord, HashMap hashMap) {
        if (dnsRecord == null) {
            return;
        }
        String host = dnsRecord.host;
        int dnsService = dnsRecord.serviceType;
        int ordinal = dnsEvent.ordinal();
        // Ordinals other than 2 and 6 report nothing.
        if (ordinal != 2) {
            if (ordinal == 6) {
                EventBuilder eventBuilder = new EventBuilder("DnsStrategy", "885601011018");
                eventBuilder.addParam("Host", host);
                eventBuilder.addParam("DnsService", dnsService + "");
                // Here the raw map value goes through String.valueOf, so an Integer 3 is reported
                // as "3" and a missing key as "null".
                eventBuilder.addParam("NetworkType", String.valueOf(hashMap.get("network_type")));
                eventBuilder.report();
                return;
            }
            return;
        }
        Object networkTypeValue = hashMap.get("network_type");
        // A non-Integer or missing value keeps "Unknown". An unmapped integer such as 7 yields
        // lowercase "unknown", and an Integer 3 yields "4G".
        String networkType = "Unknown";
        if (networkTypeValue instanceof Integer) {
            switch (((Integer) networkTypeValue).intValue()) {
                case 1:
                    networkType = "2G";
                    break;
                case 2:
                    networkType = "3G";
                    break;
                case 3:
                    networkType = "4G";
                    break;
                case 4:
                    networkType = "5G";
                    break;
                case 5:
                    networkType = "wifi";
                    break;
                case 6:
                    networkType = "ethernet";
                    break;
                default:
                    networkType = "unknown";
                    break;
            }
        }
        EventBuilder eventBuilder2 = new EventBuilder("DnsStrategy", "885601011017");
        eventBuilder2.addParam("Host", host);
        // Source records whether the address came from the cache or from the DNS service.
        eventBuilder2.addParam("Source", dnsRecord.fromCache ? "Cache" : "DnsService");
        eventBuilder2.addParam("DnsService", dnsService + "");
        eventBuilder2.addParam("ServiceIp", dnsRecord.serviceIp);
        eventBuilder2.addParam("NetworkType", networkType);
        eventBuilder2.report();
    }

    @Override
    public String getCategory() {
        return "DnsStrategy";
    }
}
