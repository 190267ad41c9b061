package unnamed;

/**
 * Turns a value into a JsonElement, using the given parse context.
 */
public interface TaskFactory<T> {
    JsonElement create(Object v, ParseContext ctx);
}
