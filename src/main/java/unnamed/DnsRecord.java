package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The addresses one resolver found for a host. ttl is in seconds and counts from modifyTime, the
 * moment the addresses were resolved; records read back from the dns_data table carry fromCache.
 */
public final class DnsRecord {
    /**
     * Lifetime of a record whose resolver gave none.
     */
    public static final long DEFAULT_TTL_SECONDS = TimeUnit.MINUTES.toSeconds(10);

    public final String host;
    public final List<String> ips;
    public final int dnsType;
    public final long ttl;
    public final String dnsServerIp;
    public final long modifyTime;
    public final boolean fromCache;

    public DnsRecord(DnsResultBuilder builder) {
        this.host = builder.host;
        this.ips = builder.ips == null ? Collections.emptyList() : builder.ips;
        this.dnsType = builder.dnsType;
        this.ttl = builder.ttl;
        this.dnsServerIp = builder.dnsServerIp;
        this.modifyTime = builder.modifyTime;
        this.fromCache = builder.fromCache;
    }

    /**
     * A record without addresses, telling which resolver type failed for the host.
     */
    public static DnsRecord error(int dnsType, String host) {
        DnsResultBuilder builder = new DnsResultBuilder(host);
        builder.dnsType = dnsType;
        return new DnsRecord(builder);
    }

    /**
     * A builder holding this record's values, to derive a changed copy.
     */
    public DnsResultBuilder toBuilder() {
        DnsResultBuilder builder = new DnsResultBuilder(host);
        builder.ips = ips;
        builder.dnsType = dnsType;
        builder.ttl = ttl;
        builder.dnsServerIp = dnsServerIp;
        builder.modifyTime = modifyTime;
        builder.fromCache = fromCache;
        return builder;
    }

    /**
     * True once the ttl has run out since the addresses were resolved, or when there are none.
     */
    public boolean needsRefresh() {
        return ips.isEmpty() || System.currentTimeMillis() - modifyTime > TimeUnit.SECONDS.toMillis(ttl);
    }

    @Override
    public String toString() {
        return "DnsRecord{host=" + host + ", ips=" + ips + ", dnsType=" + dnsType + ", ttl=" + ttl
                + ", fromCache=" + fromCache + "}";
    }

    public static final class DnsResultBuilder {
        public String host;
        public List<String> ips = Collections.emptyList();
        public int dnsType;
        public long ttl = DEFAULT_TTL_SECONDS;
        public String dnsServerIp;
        public long modifyTime = System.currentTimeMillis();
        public boolean fromCache;

        public DnsResultBuilder(String host) {
            this.host = host;
        }

        public void setTtl(long ttl) {
            this.ttl = ttl;
        }
    }
}
