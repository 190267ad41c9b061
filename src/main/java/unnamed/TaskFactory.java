/*
 * Converts an object to a Gson JsonElement using the given serialization context.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

public interface TaskFactory<T> {
    JsonElement create(Object v, JsonSerializationContext ctx);
}
