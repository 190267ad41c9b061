package unnamed;

import com.google.gson.internal.bind.TypeAdapters;

import java.io.IOException;
import java.io.StringWriter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonWriter;

/**
 * A class representing an element of Json. It can be cast to a {@link JsonObject},
 * a {@link JsonArray} or a {@link JsonPrimitive}.
 */
public abstract class JsonElement {

  /**
   * Holds no state; subclasses supply the content.
   */
  @Deprecated
  public JsonElement() {}

  /**
   * Returns this element as an int; unsupported unless a subclass overrides it.
   */
  public int getAsInt() {
    // The simple class name in the message shows which element type refused the conversion.
    throw new UnsupportedOperationException(getClass().getSimpleName());
  }

  /**
   * convenience method to cast a JsonElement to a JsonArray.
   *
   * @return the equivalent element as a {@link JsonArray}.
   * @throws IllegalStateException if the element is of another type.
   */
  public final JsonArray getAsJsonArray() {
    // The message embeds this element's JSON text through toString.
    if (!(this instanceof JsonArray)) throw new IllegalStateException("Not a JSON Array: " + this);
    return (JsonArray) this;
  }

  /**
   * convenience method to cast a JsonElement to a JsonObject.
   *
   * @return the equivalent element as a {@link JsonObject}.
   * @throws IllegalStateException if the element is of another type.
   */
  public final JsonObject getAsJsonObject() {
    if (!(this instanceof JsonObject)) throw new IllegalStateException("Not a JSON Object: " + this);
    return (JsonObject) this;
  }

  /**
   * convenience method to cast a JsonElement to a JsonPrimitive.
   *
   * @return the equivalent element as a {@link JsonPrimitive}.
   * @throws IllegalStateException if the element is of another type.
   */
  public final JsonPrimitive getAsJsonPrimitive() {
    if (!(this instanceof JsonPrimitive)) throw new IllegalStateException("Not a JSON Primitive: " + this);
    return (JsonPrimitive) this;
  }

  /**
   * Returns this element as a String; unsupported unless a subclass overrides it.
   */
  public String getAsString() {
    throw new UnsupportedOperationException(getClass().getSimpleName());
  }

  @Override
  public final String toString() {
    try {
      StringWriter stringWriter = new StringWriter();
      JsonWriter jsonWriter = new JsonWriter(stringWriter);
      // Lenient mode is set before writing, so elements a strict writer would reject can still be
      // printed.
      jsonWriter.setLenient(true);
      TypeAdapters.JSON_ELEMENT.write(jsonWriter, this);
      return stringWriter.toString();
    } catch (IOException e) {
      // Writing into memory is not expected to fail, so an IOException becomes an error instead of
      // a declared exception.
      throw new AssertionError(e);
    }
  }
}
