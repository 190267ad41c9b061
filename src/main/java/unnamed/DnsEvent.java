package unnamed;

/**
 * Events of the HTTP DNS resolver that its observers and the reporter receive.
 */
public enum DnsEvent {
    DNS_SERVICE_SUCCESS,
    DNS_SERVICE_FAILURE,
    ANALYSIS
}
