package rfid.reader.log;

import android.util.Log;

import java.util.Locale;

/**
 * The app's logger. Every call writes to android.util.Log.
 * <p>
 * Two call styles are in use: the tagged forms d/i/w/e/v(tag, format, args...) with String.format
 * syntax, and the one-argument forms debug/info/warn/error/trace(message) that log under
 * {@link #TAG}. trace(format, args...) takes "{}" placeholders. A call with a level is written only
 * when that level is at most the current log level (see {@link #setLogLevel(int)}).
 */
public final class Logger {

    public static final String TAG = "TagAccess";

    private static volatile int logLevel = 9;

    private Logger() {
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    // ---- tagged forms, String.format syntax

    public static void v(String tag, String format, Object... args) {
        Log.v(tag, format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    public static void w(String tag, Throwable t, String format, Object... args) {
        Log.w(tag, format(format, args), t);
    }

    public static void e(String tag, Throwable t, String format, Object... args) {
        Log.e(tag, format(format, args), t);
    }

    public static void v(String tag, int level, String format, Object... args) {
        if (level <= logLevel) {
            v(tag, format, args);
        }
    }

    public static void d(String tag, int level, String format, Object... args) {
        if (level <= logLevel) {
            d(tag, format, args);
        }
    }

    public static void i(String tag, int level, String format, Object... args) {
        if (level <= logLevel) {
            i(tag, format, args);
        }
    }

    public static void w(String tag, int level, String format, Object... args) {
        if (level <= logLevel) {
            w(tag, format, args);
        }
    }

    public static void e(String tag, int level, String format, Object... args) {
        if (level <= logLevel) {
            e(tag, format, args);
        }
    }

    public static void debug(String tag, String format, Object... args) {
        d(tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        i(tag, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        w(tag, format, args);
    }

    public static void error(String tag, String format, Object... args) {
        e(tag, format, args);
    }

    public static void debug(String tag, int level, String format, Object... args) {
        d(tag, level, format, args);
    }

    public static void info(String tag, int level, String format, Object... args) {
        i(tag, level, format, args);
    }

    public static void warn(String tag, int level, String format, Object... args) {
        w(tag, level, format, args);
    }

    public static void error(String tag, int level, String format, Object... args) {
        e(tag, level, format, args);
    }

    // ---- one-argument forms

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(Object message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(Object message) {
        if (message instanceof Throwable) {
            Log.e(TAG, String.valueOf(message), (Throwable) message);
        } else {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void trace(Object message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void trace(String format, Object... args) {
        Log.v(TAG, substitute(format, args));
    }

    /**
     * String.format with the format itself as the message when there are no arguments (so a
     * literal '%' in a plain message is kept) or when the arguments do not fit the format.
     */
    static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(Locale.US, format, args);
        } catch (RuntimeException ex) {
            StringBuilder sb = new StringBuilder(format);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    /** Replaces each "{}" in turn with the next argument; surplus placeholders stay. */
    static String substitute(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int n = 0;
        int at;
        while (args != null && n < args.length && (at = format.indexOf("{}", from)) >= 0) {
            sb.append(format, from, at).append(args[n++]);
            from = at + 2;
        }
        return sb.append(format.substring(from)).toString();
    }
}
