/*
 * Resolves names through InetAddress.getAllByName and keeps only addresses that are not loopback,
 * link-local or site-local. It orders the kept addresses by ipPreference and wraps them in a
 * DnsRecord of type 1 stamped with the current time. lookup returns null when a host cannot be
 * resolved or has no usable address. resolveAll puts an error record in that case instead, so its
 * result has one entry per input host, in input order.
 */
package unnamed;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Resolves host names with the system resolver (java.net.InetAddress).
 */
public final class SystemDnsResolver implements DnsResolver3 {

    private static final int DNS_TYPE_SYSTEM = 1;

    /**
     * filterAddresses picks the order by ordinal: 1 puts IPv4 first, 2 puts IPv6 first, and any
     * other value keeps the system order. If it is null, the resulting exception is swallowed and
     * the system order is kept.
     */
    public DnsConfig.IpPreference ipPreference;

    @Override
    public final int getType() {
        return DNS_TYPE_SYSTEM;
    }

    @Override
    public final List<DnsRecord> resolveAll(List<String> hosts) {
        // Null or empty input gives an empty list, not null.
        if (hosts == null || hosts.isEmpty()) return Collections.emptyList();
        List<DnsRecord> results = new ArrayList<>();
        for (String host : hosts) {
            DnsRecord r = resolveHost(host);
            if (r == null) {
                // Fall back to a placeholder record for the host
                r = DnsRecord.error(DNS_TYPE_SYSTEM, host);
            }
            results.add(r);
        }
        return results;
    }

    @Override
    public final DnsRecord lookup(String host) {
        return resolveHost(host);
    }

    public final DnsRecord resolveHost(String host) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            if (addresses == null || addresses.length == 0) return null;
            List<String> resolved = filterAddresses(addresses);
            // Example: a host that resolves only to site-local addresses such as 192.168.x.x is
            // left with nothing here and yields null.
            if (resolved.isEmpty()) return null;

            DnsRecord.DnsResultBuilder builder = new DnsRecord.DnsResultBuilder(host);
            builder.dnsType = DNS_TYPE_SYSTEM;
            builder.ips = resolved;
            builder.dnsServerIp = "127.0.0.1";
            builder.modifyTime = System.currentTimeMillis();
            return new DnsRecord(builder);
        } catch (UnknownHostException e) {
            e.getMessage();
            return null;
        }
    }

    public final ArrayList filterAddresses(InetAddress[] addresses) {
        ArrayList ipv4 = new ArrayList<>(5);
        ArrayList ipv6 = new ArrayList<>(5);
        // Keeps both families in the order the system returned them; it is returned as is when no
        // preference applies.
        ArrayList all = new ArrayList<>(10);

        for (InetAddress addr : addresses) {
            if (addr == null) continue;
            if (addr.isLoopbackAddress() || addr.isLinkLocalAddress() ||
                addr.isSiteLocalAddress()) continue;

            String ip = addr.getHostAddress();
            all.add(ip);
            if (addr instanceof Inet4Address) {
                ipv4.add(ip);
            } else {
                ipv6.add(ip);
            }
        }

        try {
            switch (ipPreference.ordinal()) {
                // Example: [v6a, v4a, v6b] with ordinal 1 becomes [v4a, v6a, v6b]; with ordinal 2
                // it becomes [v6a, v6b, v4a].
                case 1:
                    ipv4.addAll(ipv6);
                    all = ipv4;
                    break;
                case 2:
                    ipv6.addAll(ipv4);
                    all = ipv6;
                    break;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return all;
    }
}
