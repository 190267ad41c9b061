/*
 * Holds a Context and a LocationManager together with a mutable LocationState of an enabled flag
 * and a last update time; nothing here assigns the static instance.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

public final class LocationHelper {
    public static LocationHelper instance;
    public final Context context;
    public final LocationManager locationManager;
    public final LocationState state = new LocationState();

    public static final class LocationState {
        public boolean enabled;
        public long lastUpdateMillis;
    }

    public LocationHelper(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }
}
