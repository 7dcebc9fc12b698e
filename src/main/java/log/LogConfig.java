package log;

import android.content.Context;

import app.util.log.LogSink;
import autofill.SettingsProvider;

/**
 * What the app logger writes through, built once at start: the application context, the settings
 * provider and the sink that receives every entry.
 */
public final class LogConfig {
    public final Context context;
    public final SettingsProvider settingsProvider;
    public final LogSink sink;

    public LogConfig(Context context, SettingsProvider settingsProvider, LogSink sink) {
        this.context = context;
        this.settingsProvider = settingsProvider;
        this.sink = sink;
    }
}
