/*
 * Supplies a Gson TypeAdapter for the requested type token.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public interface GsonAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
