package unnamed;

import java.util.List;

/**
 * Resolves host names to DNS records.
 */
public interface DnsResolver3 {

    /**
     * Returns the type of this resolver.
     */
    int getType();

    /**
     * Resolves several host names.
     *
     * @param hosts host names to resolve
     * @return the resolved records
     */
    List<DnsRecord> resolveAll(List<String> hosts);

    /**
     * Resolves a single host name.
     *
     * @param host host name to resolve
     * @return the resolved record
     */
    DnsRecord lookup(String host);
}
