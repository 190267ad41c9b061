package unnamed;

import java.io.IOException;

/**
 * Reads one number from the token reader. I/O failures propagate to the caller.
 */
public interface NumberReader {
    Number read(JsonTokenReader jsonTokenReader) throws IOException;
}
