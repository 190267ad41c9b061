package unnamed;

import android.util.Log;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formats a Logger2 record as "[version][thread] message args", followed by the stack trace of
 * its throwable. The tag travels separately, in the record's source method name.
 */
public final class LogFormatter extends Formatter implements ISonicLogFormatter {

    public static final class Config {
        public boolean showThread = true;
        public boolean showVersion = true;
    }

    public final Config config;
    public String header = "";

    public LogFormatter(Config config) {
        this.config = config;
    }

    @Override
    public void prepare() {
        this.header = config.showVersion && Logger2.logVersion != 0 ? "[" + Logger2.logVersion + "]" : "";
    }

    @Override
    public String format(LogRecord record) {
        StringBuilder sb = new StringBuilder(header);
        if (config.showThread) {
            sb.append('[').append(Thread.currentThread().getName()).append("] ");
        }
        sb.append(formatMessage(record.getMessage(), record.getParameters()));
        Throwable thrown = record.getThrown();
        if (thrown != null) {
            sb.append('\n').append(Log.getStackTraceString(thrown));
        }
        return sb.toString();
    }

    /** The message followed by each argument, space separated; nested arrays are flattened. */
    public static String formatMessage(String message, Object[] args) {
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        appendArgs(sb, args);
        return sb.toString();
    }

    private static void appendArgs(StringBuilder sb, Object[] args) {
        if (args == null) {
            return;
        }
        for (Object arg : args) {
            if (arg instanceof Object[]) {
                appendArgs(sb, (Object[]) arg);
            } else if (arg != null) {
                sb.append(' ').append(arg);
            }
        }
    }
}
