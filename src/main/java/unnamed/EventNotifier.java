package unnamed;

import com.hihonor.adsdk.base.net.dns.HnDnsEventReporter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Delivers one DNS event with its record to the observers and the reporter, off the resolving
 * thread.
 */
public final class EventNotifier implements Runnable {
    public final ArrayList observers;
    public final HnDnsEventReporter reporter;
    public final DnsEvent eventType;
    public final DnsRecord record;

    public EventNotifier(ArrayList observers, HnDnsEventReporter reporter, DnsEvent eventType, DnsRecord record) {
        this.observers = observers;
        this.reporter = reporter;
        this.eventType = eventType;
        this.record = record;
    }

    @Override
    public final void run() {
        HashMap<String, Object> params = new HashMap<>();
        if (record != null) {
            params.put("host", record.host);
            params.put("ips", record.ips);
            params.put("dns_type", record.dnsType);
            params.put("ttl", record.ttl);
            params.put("from_cache", record.fromCache);
        }
        // One failing observer does not keep the event from the others.
        if (observers != null) {
            for (Object observer : observers) {
                try {
                    ((EventHandler) observer).onResult(eventType, record, params);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        if (reporter != null) {
            reporter.onEvent(eventType, params);
        }
    }
}
