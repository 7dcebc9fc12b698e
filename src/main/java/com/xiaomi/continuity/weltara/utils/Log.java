/*
 * Filters and forwards log calls to android.util.Log using the platform priority numbers (2
 * verbose through 6 error), with a threshold that can be read from a system setting. Each level
 * method funnels into printLog. printLog drops a message below sLogLevel unless debug mode is on,
 * formats it with formatString and picks the matching android.util.Log call. init must run before
 * registerLogSettingObserver, because that method reads the setting through the stored application
 * context. init also registers a content observer for the same setting key, which unInit removes.
 * All state is static and shared by the whole process.
 */
package com.xiaomi.continuity.weltara.utils;

import logsetting.LogCallback;
import logsetting.LogSettingContentObserver;
import logsetting.LogSettingObserver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import annotation.ChannelListenerMarker;

import java.util.IllegalFormatException;
import java.util.Objects;

@ChannelListenerMarker
public final class Log {
    /**
     * Name of the Settings.System entry whose text sets the threshold through toLogLevel:
     * "verbose", "debug", "warn" or "error", with anything else meaning info.
     */
    private static final String KEY = "com.xiaomi.continuity.log";
    @SuppressLint({"StaticFieldLeak"})
    private static Context sContext;
    /**
     * When true, printLog ignores sLogLevel and prints every level.
     */
    private static boolean sIsDebug;
    private static LogCallback sLogCallback;
    /**
     * Minimum priority that gets printed; 4 lets info, warn and error through and drops verbose
     * (2) and debug (3).
     */
    private static int sLogLevel = 4;
    @SuppressLint({"StaticFieldLeak"})
    private static LogSettingContentObserver sLogSettingContentObserver;
    private static LogSettingObserver sLogSettingObserver;

    private Log() {
    }

    public static void v(String tag, String format, Object... args) {
        printLog(2, tag, (Throwable) null, format, args);
    }

    public static void d(String tag, String format, Object... args) {
        printLog(3, tag, (Throwable) null, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        printLog(4, tag, (Throwable) null, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        printLog(5, tag, (Throwable) null, format, args);
    }

    public static void w(String tag, Throwable tr) {
        // Passes a null format, so formatString yields an empty message and the output comes from
        // the throwable alone.
        printLog(5, tag, tr, null);
    }

    public static void e(String tag, String format, Object... args) {
        // The cast pins the call to the overload with a Throwable parameter, so the error is
        // logged with no throwable attached.
        e(tag, format, (Throwable) null, args);
    }

    public static void e(String tag, String format, Throwable tr, Object... args) {
        printLog(6, tag, tr, format, args);
    }

    public static void printLog(int level, String tag, Throwable tr, String format, Object... args) {
        // A level outside 2–6 can pass this check when it is at or above the threshold, but it
        // matches no case below, so nothing is printed.
        if (sIsDebug || level >= sLogLevel) {
            // A null tag is replaced with an empty one before it reaches android.util.Log.
            if (tag == null) {
                tag = "";
            }
            String content = formatString(format, args);
            switch (level) {
                case 2:
                    if (tr == null) {
                        android.util.Log.v(tag, content);
                        break;
                    } else {
                        android.util.Log.v(tag, content, tr);
                        break;
                    }
                case 3:
                    if (tr == null) {
                        android.util.Log.d(tag, content);
                        break;
                    } else {
                        android.util.Log.d(tag, content, tr);
                        break;
                    }
                case 4:
                    if (tr == null) {
                        android.util.Log.i(tag, content);
                        break;
                    } else {
                        android.util.Log.i(tag, content, tr);
                        break;
                    }
                case 5:
                    if (tr == null) {
                        android.util.Log.w(tag, content);
                        break;
                    } else {
                        android.util.Log.w(tag, content, tr);
                        break;
                    }
                case 6:
                    if (tr == null) {
                        android.util.Log.e(tag, content);
                        break;
                    } else {
                        android.util.Log.e(tag, content, tr);
                        break;
                    }
            }
        }
    }

    public static void init(Context context) {
        Objects.requireNonNull(context);
        // The application context outlives any Activity, so keeping it in a static field does not
        // pin one; calling init twice registers the same observer object again.
        sContext = context.getApplicationContext();
        registerSettingsObserver(sContext);
    }

    public static void unInit(Context context) {
        Objects.requireNonNull(context);
        // Unregisters through the given context's resolver and drops the observer, so a later init
        // builds a fresh one; sContext is kept.
        unRegisterSettingsObserver(context);
    }

    public static void setLogLevel(int logLevel) {
        // Any int is accepted without checking; a value above 6 silences every level unless debug
        // mode is on.
        sLogLevel = logLevel;
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    public static void debugEnabled(boolean isDebug) {
        sIsDebug = isDebug;
    }

    public static void printMethod(String tag) {
        if (isDebug()) {
            // Frame 1 of a fresh stack trace is the method that called printMethod, while frame 0
            // is printMethod itself, so the caller's name and "()" go into the debug message.
            d(tag, org.bouncycastle.crypto.engines.a.b(new Throwable().getStackTrace()[1].getMethodName(), "()"));
        }
    }

    public static void registerLogCallback(LogCallback callback) {
    }

    private static String formatString(String format, Object... args) {
        if (format == null) {
            return "";
        }
        // With no arguments the format is returned as written, so a lone '%' in a plain message is
        // printed rather than parsed.
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    public static void registerLogSettingObserver(LogSettingObserver observer) {
        // Stores the observer and applies the current setting at once. This relies on init having
        // set sContext; otherwise getSystemSetting throws on the null context. A missing or empty
        // setting leaves the level as it is.
        if (observer != null) {
            sLogSettingObserver = observer;
            String value = getSystemSetting(sContext, KEY);
            if (!TextUtils.isEmpty(value)) {
                sLogLevel = toLogLevel(value);
            }
        }
    }

    private static void registerSettingsObserver(Context context) {
        // The observer is built once and reused until unInit clears it.
        if (sLogSettingContentObserver == null) {
            sLogSettingContentObserver = new LogSettingContentObserver(context);
        }
        // notifyForDescendants is false, so only changes to this exact setting URI are reported.
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor(KEY), false, sLogSettingContentObserver);
    }

    private static void unRegisterSettingsObserver(Context context) {
        if (sLogSettingContentObserver != null) {
            context.getContentResolver().unregisterContentObserver(sLogSettingContentObserver);
            sLogSettingContentObserver = null;
        }
    }

    public static String readSystemSetting(Context context, String key) {
        return getSystemSetting(context, key);
    }

    private static String getSystemSetting(Context context, String key) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(key);
        return Settings.System.getString(context.getContentResolver(), key);
    }

    public static int parseLogLevel(String logLevel) {
        return toLogLevel(logLevel);
    }

    private static int toLogLevel(String logLevel) {
        if (TextUtils.isEmpty(logLevel)) {
            return 4;
        }
        // Matching is case-insensitive: "DEBUG" lowers to "debug" and gives 3, while null, empty
        // or unknown text such as "info" or "trace" gives 4.
        String lowerCase = logLevel.toLowerCase();
        switch (lowerCase) {
            case "warn":
                return 5;
            case "debug":
                return 3;
            case "error":
                return 6;
            case "verbose":
                return 2;
            default:
                return 4;
        }
    }
}
