// Stand-in for the androidx data-binding runtime (its AAR is not served by the registries this build uses).
package androidx.databinding;

import android.util.Log;

/**
 * The app's merged mapper: the app module's mapper and, through it, every library mapper. The app
 * module's mapper is found by name, as the module list is only known when the app is put together.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String APP_MAPPER = "com.calrorix.smartsms.DataBinderMapperImpl";

    public DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.w("DataBinderMapper", "app mapper " + APP_MAPPER + " not available: " + e);
        }
    }
}
