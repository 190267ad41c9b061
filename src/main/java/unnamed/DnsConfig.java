package unnamed;

import com.hihonor.adsdk.base.net.dns.HnDnsEventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of DnsResolver2: who hears about lookups, which extra resolvers to ask, for which
 * hosts, and the record lifetime that overrides the resolvers' own.
 */
public final class DnsConfig {
    /**
     * Address order of a lookup: as the system gives them, IPv4 first, or IPv6 first.
     */
    public enum IpPreference {
        DEFAULT,
        IPV4_FIRST,
        IPV6_FIRST
    }

    public static final class Builder {
        public HnDnsEventReporter reporter;

        /**
         * EventHandler observers, told about every event.
         */
        public ArrayList observers;

        /**
         * DnsResolver3 servers asked when the system resolver fails.
         */
        public ArrayList servers;

        /**
         * Hosts the servers may be asked for; null or empty allows every host.
         */
        public List<String> allowedHosts;

        /**
         * Seconds; zero or less keeps each resolver's own ttl.
         */
        public long ttl;
    }
}
