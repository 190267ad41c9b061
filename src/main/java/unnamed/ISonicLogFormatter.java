package unnamed;

// A log formatter that is prepared once before a handler installs it (LogHandlers.AndroidLogHandler).
public interface ISonicLogFormatter {
    void prepare();
}
