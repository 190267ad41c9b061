/*
 * Chooses one shared java.util.logging Handler when the class loads. If android.os.Build can be
 * loaded, records go to android.util.Log through AndroidLogHandler. Otherwise FallbackLogHandler
 * forwards them to a console handler that writes to System.out. Both handlers drop records that
 * fail isLoggable or that arrive while no formatter is set, so a formatter must be installed
 * before anything is published.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

// Picks an android.util.Log handler on Android and a console handler elsewhere.
public final class LogHandlers {
    public static final Handler handler;

    static {
        Handler h = null;
        try {
            // Only whether the class loads matters; the returned Class is discarded.
            Class.forName("android.os.Build");
            AndroidLogHandler h0 = new AndroidLogHandler();
            h = h0;
        } catch (ClassNotFoundException unused) {
        }
        handler = h == null ? new FallbackLogHandler() : h;
    }

    public static final class AndroidLogHandler extends Handler {
        /**
         * A fair lock serializes the per-line writes, so lines from records published concurrently
         * do not interleave.
         */
        public final ReentrantLock lock = new ReentrantLock(true);

        @Override
        public final void close() throws SecurityException {
        }

        @Override
        public final void flush() {
        }

        // Writes the formatted record line by line, tagged with the source method name.
        @Override
        public final void publish(LogRecord record) {
            if (isLoggable(record)) {
                Formatter formatter = getFormatter();
                if (formatter != null) {
                    String message = formatter.format(record);
                    String tag = record.getSourceMethodName();

                    Level level = record.getLevel();
                    // Levels are compared by identity against Logger2's constants, and any other
                    // level logs at ERROR.
                    int priority = Log.ERROR;
                    if (Logger2.VERBOSE == level) {
                        priority = Log.VERBOSE;
                    } else if (Logger2.DEBUG == level) {
                        priority = Log.DEBUG;
                    } else if (Logger2.INFO == level) {
                        priority = Log.INFO;
                    } else if (Logger2.WARN == level) {
                        priority = Log.WARN;
                    }

                    final ReentrantLock lock = this.lock;
                    lock.lock();
                    try {
                        int i = 0;
                        int i2 = -1;
                        // Prints each newline-separated segment as its own entry; for example,
                        // "a\nb" prints "a" and then "b", and a trailing newline adds no empty
                        // final entry.
                        while (true) {
                            i2 = message.indexOf("\n", i2 + 1);
                            if (i2 < 0) {
                                break;
                            }
                            Log.println(priority, tag, message.substring(i, i2));
                            i = i2 + 1;
                        }
                        if (i < message.length()) {
                            Log.println(priority, tag, message.substring(i));
                        }
                    } catch (Exception unused) {
                    } finally {
                        lock.unlock();
                    }
                }
            }
        }

        @Override
        public final synchronized void setFormatter(Formatter formatter) throws SecurityException {
            Formatter formatter2;
            // ISonicLogFormatter instances get prepare() called first; both branches install the
            // same formatter.
            if (formatter instanceof ISonicLogFormatter) {
                ((ISonicLogFormatter) formatter).prepare();
                formatter2 = formatter;
            } else {
                formatter2 = formatter;
            }
            super.setFormatter(formatter2);
        }
    }

    public static final class FallbackLogHandler extends Handler {
        public final StdoutConsoleHandler consoleHandler = new StdoutConsoleHandler();

        public FallbackLogHandler() {
            Logger2.LEVEL_CODE.intValue();
            // The console handler accepts everything down to VERBOSE, so filtering happens in this
            // handler's own isLoggable check.
            consoleHandler.setLevel(Logger2.VERBOSE);
        }

        @Override
        public final void close() throws SecurityException {
            flush();
        }

        @Override
        public final void flush() {
            consoleHandler.flush();
        }

        @Override
        public final void publish(LogRecord record) {
            if (isLoggable(record) && getFormatter() != null) {
                // Only the record is passed on; the console handler formats it with the formatter
                // copied to it in setFormatter.
                this.consoleHandler.publish(record);
            }
        }

        @Override
        public final synchronized void setFormatter(Formatter formatter) throws SecurityException {
            // Keeps the console handler's formatter in step with this handler's, which publish
            // depends on.
            super.setFormatter(formatter);
            this.consoleHandler.setFormatter(formatter);
        }

        @Override
        public final synchronized void setLevel(Level level) throws SecurityException {
            super.setLevel(level);
        }
    }
}
