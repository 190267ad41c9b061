package unnamed;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * The SDK's logging facade. Every tag gets a LogBuilder whose records go to the handlers of the
 * root builder (LogHandlers.handler once TedSdkLauncher.SdkRuntime.initLogger has run); before
 * any handler is attached a record is printed straight to android.util.Log.
 */
public final class Logger2 {

    public static final class LogLevel extends Level {
        public final int priority;

        public LogLevel(String name, int value, int priority) {
            super(name, value);
            this.priority = priority;
        }
    }

    public static final Level VERBOSE = new LogLevel("VERBOSE", 300, Log.VERBOSE);
    public static final Level DEBUG = new LogLevel("DEBUG", 500, Log.DEBUG);
    public static final Level INFO = new LogLevel("INFO", 800, Log.INFO);
    public static final Level WARN = new LogLevel("WARN", 900, Log.WARN);
    public static final Level ERROR = new LogLevel("ERROR", 1000, Log.ERROR);
    public static final Level ERROR_LEVEL = ERROR;
    /** The level of plain debug traces, and the lowest level the root builder lets through. */
    public static final Level DEFAULT_LEVEL = DEBUG;
    public static final Level defaultLevel = DEBUG;
    public static final Level level = DEBUG;
    public static final Level LEVEL_CODE = VERBOSE;

    /** The SDK build that TedSdkLauncher writes at initLogger; LogFormatter heads lines with it. */
    public static volatile int logVersion;

    public static final LogBuilder rootBuilder = new LogBuilder("TedSdk", null);
    /** Prints under the tag it is given (or the root tag when that is null). */
    public static final LogBuilder printer = rootBuilder;
    public static final Handler handler = LogHandlers.handler;

    private Logger2() {
    }

    public static final class LogBuilder {
        public final String tag;
        public final LogBuilder parent;
        public volatile int minLevel = Level.ALL.intValue();
        public final List<Handler> handlers = new CopyOnWriteArrayList<>();

        public LogBuilder(String tag, LogBuilder parent) {
            this.tag = tag;
            this.parent = parent;
        }

        public void addHandler(Handler h) {
            if (h != null && !handlers.contains(h)) {
                handlers.add(h);
            }
        }

        public boolean isLoggable(Level lvl) {
            for (LogBuilder b = this; b != null; b = b.parent) {
                if (lvl.intValue() < b.minLevel) {
                    return false;
                }
            }
            return true;
        }

        public void log(Level lvl, String tagOrNull, String message, Throwable thrown) {
            log(lvl, tagOrNull, message, thrown, null);
        }

        /**
         * Writes one record. The args are appended to the message, separated by spaces (nested
         * arrays flattened).
         */
        public void log(Level lvl, String tagOrNull, String message, Throwable thrown, Object[] args) {
            if (!isLoggable(lvl)) {
                return;
            }
            String useTag = tagOrNull != null ? tagOrNull : this.tag;
            LogRecord record = new LogRecord(lvl, message);
            record.setLoggerName(this.tag);
            record.setSourceMethodName(useTag);
            record.setThrown(thrown);
            record.setParameters(args);
            boolean published = false;
            for (LogBuilder b = this; b != null; b = b.parent) {
                for (Handler h : b.handlers) {
                    h.publish(record);
                    published = true;
                }
            }
            if (!published) {
                int priority = lvl instanceof LogLevel ? ((LogLevel) lvl).priority : Log.ERROR;
                String text = LogFormatter.formatMessage(message, args);
                if (thrown != null) {
                    text = text + '\n' + Log.getStackTraceString(thrown);
                }
                Log.println(priority, useTag, text);
            }
        }

        public void print(Level lvl, String tagOrNull, String message, Throwable thrown, Object[] args) {
            log(lvl, tagOrNull, message, thrown, args);
        }

        public void verbose(String msg) {
            log(VERBOSE, null, msg, null);
        }

        public void debug(String msg) {
            log(DEBUG, null, msg, null);
        }

        public void d(String msg) {
            log(DEBUG, null, msg, null);
        }

        public void debug(String msg, Throwable t) {
            log(DEBUG, null, msg, t);
        }

        public void d(String msg, Throwable t) {
            log(DEBUG, null, msg, t);
        }

        public void log(String msg) {
            log(INFO, null, msg, null);
        }

        public void info(String msg) {
            log(INFO, null, msg, null);
        }

        public void warn(String msg) {
            log(WARN, null, msg, null);
        }

        public void warn(String msg, Throwable t) {
            log(WARN, null, msg, t);
        }

        public void write(String msg) {
            log(WARN, null, msg, null);
        }

        public void error(String msg) {
            log(ERROR, null, msg, null);
        }

        public void e(String msg) {
            log(ERROR, null, msg, null);
        }

        public void severe(String msg) {
            log(ERROR, null, msg, null);
        }

        public void error(String msg, Throwable t) {
            log(ERROR, null, msg, t);
        }

        public void exception(String msg, Throwable t) {
            log(ERROR, null, msg, t);
        }

        public void errorWithCause(String msg, Throwable t) {
            log(ERROR, null, msg, t);
        }

        @Override
        public String toString() {
            return "Logger[" + tag + "]";
        }
    }

    public static LogBuilder createBuilder(String tag) {
        return new LogBuilder(tag, rootBuilder);
    }

    public static LogBuilder of(String tag) {
        return createBuilder(tag);
    }

    public static LogBuilder tag(String tag) {
        return createBuilder(tag);
    }

    public static LogBuilder forTag(String tag) {
        return createBuilder(tag);
    }

    public static LogBuilder get(String tag) {
        return createBuilder(tag);
    }

    public static LogBuilder withTag(String tag) {
        return createBuilder(tag);
    }

    public static LogBuilder getLogger(String tag) {
        return createBuilder(tag);
    }

    public static LogBuilder tagged(String tag) {
        return createBuilder(tag);
    }

    public static LogBuilder d(String tag) {
        return createBuilder(tag);
    }

    // One-shot printers: (tag, message).

    public static void verbose(String tag, String msg) {
        createBuilder(tag).verbose(msg);
    }

    public static void debug(String tag, String msg) {
        createBuilder(tag).debug(msg);
    }

    public static void info(String tag, String msg) {
        createBuilder(tag).info(msg);
    }

    public static void log(String tag, String msg) {
        createBuilder(tag).info(msg);
    }

    public static void b(String tag, String msg) {
        createBuilder(tag).info(msg);
    }

    public static void warn(String tag, String msg) {
        createBuilder(tag).warn(msg);
    }

    public static void error(String tag, String msg) {
        createBuilder(tag).error(msg);
    }

    public static void e(String tag, String msg) {
        createBuilder(tag).error(msg);
    }

    public static void logError(String tag, String msg) {
        createBuilder(tag).error(msg);
    }

    /** "1h2m3s", "2m0s", "850ms"; a negative span is shown with a leading minus. */
    public static String formatDuration(long millis) {
        StringBuilder sb = new StringBuilder();
        if (millis < 0) {
            sb.append('-');
            millis = -millis;
        }
        if (millis < 1000) {
            return sb.append(millis).append("ms").toString();
        }
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            sb.append(hours).append('h');
        }
        if (hours > 0 || minutes > 0) {
            sb.append(minutes).append('m');
        }
        return sb.append(secs).append('s').toString();
    }

    // The helpers below log a prefix joined with a value on the given logger.

    public static void logError(String prefix, Throwable t, LogBuilder logger) {
        logger.error(prefix + t);
    }

    public static void error(String prefix, Throwable t, LogBuilder logger) {
        logger.error(prefix + t);
    }

    public static void logException(String prefix, Throwable t, LogBuilder logger) {
        logger.error(prefix + t);
    }

    public static void logFailure(String prefix, Throwable t, LogBuilder logger) {
        logger.error(prefix + t);
    }

    public static void logThrowable(String prefix, Throwable t, LogBuilder logger) {
        logger.warn(prefix + t);
    }

    public static void reportThrowable(String prefix, Throwable t, LogBuilder logger) {
        logger.warn(prefix + t);
    }

    public static void logError(String prefix, String detail, LogBuilder logger) {
        logger.error(prefix + detail);
    }

    public static void logJoined(String prefix, String detail, LogBuilder logger) {
        logger.warn(prefix + detail);
    }

    public static void logValue(String prefix, Object value, LogBuilder logger) {
        logger.info(prefix + value);
    }

    public static void logWithValue(String prefix, Object value, LogBuilder logger) {
        logger.info(prefix + value);
    }

    /** Appends the throwable's message to the caller's builder and logs the result. */
    public static void logError(Throwable t, StringBuilder builder, LogBuilder logger) {
        builder.append(t.getMessage());
        logger.error(builder.toString());
    }

    public static void logFailure(Throwable t, StringBuilder builder, LogBuilder logger) {
        builder.append(t.getMessage());
        logger.error(builder.toString());
    }

    public static void logFailure(Throwable t, StringBuilder builder, String tag) {
        builder.append(t.getMessage());
        createBuilder(tag).error(builder.toString());
    }

    public static void logErrorWithPrefix(Throwable t, StringBuilder builder, LogBuilder logger) {
        builder.append(t.getMessage());
        logger.error(builder.toString());
    }
}
