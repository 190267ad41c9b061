package unnamed;

/**
 * The airport-name resolver of the secondary init (files/teddata/ models), read by the trip
 * card parser only after taking initGate.
 */
public final class LocationLookupHolder {
    public static final ExpiringLock initGate = new ExpiringLock("TedAirportHelper", false);
    public static volatile AirportNameResolver resolver;

    private LocationLookupHolder() {
    }
}
