/*
 * Reads one Number from a Gson JsonReader and may throw IOException.
 */
package unnamed;

import java.io.IOException;
import com.google.gson.stream.JsonReader;

public interface NumberReader {
    Number read(JsonReader jsonTokenReader) throws IOException;
}
