package unnamed;

import java.util.List;

/**
 * Where resolved DNS records are kept between lookups, keyed by host.
 */
public interface DnsCache {
    /**
     * The record stored for the host, or null when there is none.
     */
    DnsRecord lookup(String host);

    /**
     * Stores the records, each replacing the one kept for its host.
     */
    void saveAll(List files);
}
