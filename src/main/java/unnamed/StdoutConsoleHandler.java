package unnamed;

import java.io.OutputStream;
import java.util.logging.ConsoleHandler;

// Console handler that always writes to System.out.
public final class StdoutConsoleHandler extends ConsoleHandler {

    @Override // java.util.logging.StreamHandler
    public final synchronized void setOutputStream(OutputStream os) throws SecurityException {
        // Ignores the given stream, so even ConsoleHandler's own System.err setup ends up on
        // System.out.
        super.setOutputStream(System.out);
    }
}
