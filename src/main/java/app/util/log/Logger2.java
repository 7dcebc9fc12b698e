package app.util.log;

import android.util.Log;

import java.util.Locale;

import log.LogConfig;

/**
 * The app's general logger. Entries go to the sink set up at start (PasswordsApp fills
 * {@link #config}), or straight to logcat before that. The varargs forms take the tag first and
 * join the remaining parts into the message; the format forms log a formatted debug line.
 * Several other logger names in the code are thin subclasses of this one.
 */
public class Logger2 {
    /** Set once in PasswordsApp.onCreate. */
    public static volatile LogConfig config;

    private static final String DEFAULT_TAG = "Passwords";

    protected Logger2() {
    }

    /**
     * Logs at the given priority (android.util.Log levels). The first part is the tag when there
     * are at least two parts; the rest are joined into the message. A throwable is appended.
     */
    public static void log(int level, Throwable throwable, Object... parts) {
        String tag = DEFAULT_TAG;
        int start = 0;
        if (parts != null && parts.length > 1) {
            tag = String.valueOf(parts[0]);
            start = 1;
        }
        StringBuilder message = new StringBuilder();
        if (parts != null) {
            for (int i = start; i < parts.length; i++) {
                message.append(parts[i]);
            }
        }
        if (throwable != null) {
            message.append('\n').append(Log.getStackTraceString(throwable));
        }
        print(level, tag, message.toString());
    }

    /** Logs a formatted debug line. */
    public static void log(String format, Object... args) {
        print(Log.DEBUG, DEFAULT_TAG, format(format, args));
    }

    public static void d(int level, Throwable throwable, Object... parts) {
        log(level, throwable, parts);
    }

    public static void write(int level, Throwable throwable, Object... parts) {
        log(level, throwable, parts);
    }

    public static void debug(String format, Object... args) {
        log(format, args);
    }

    public static void debugFormat(String format, Object... args) {
        log(format, args);
    }

    public static void logFormat(String format, Object... args) {
        log(format, args);
    }

    public static void e(String tag, String message) {
        print(Log.ERROR, tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        log(Log.ERROR, throwable, tag, message);
    }

    public static void error(String tag, String message) {
        print(Log.ERROR, tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        log(Log.ERROR, throwable, tag, message);
    }

    public static void logError(String tag, String message) {
        print(Log.ERROR, tag, message);
    }

    public static void logError(String message) {
        print(Log.ERROR, DEFAULT_TAG, message);
    }

    public static void warn(String tag, String message) {
        print(Log.WARN, tag, message);
    }

    /**
     * Writes one entry: through the configured sink when there is one, else to logcat.
     */
    public static void print(int level, String tag, String message) {
        LogConfig current = config;
        String text = message == null ? "null" : message;
        if (current != null && current.sink != null) {
            current.sink.log(level, tag, text);
        } else {
            Log.println(level, tag == null ? DEFAULT_TAG : tag, text);
        }
    }

    /** String.format in the root locale; the pattern itself when there is nothing to format. */
    public static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(Locale.ROOT, format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
