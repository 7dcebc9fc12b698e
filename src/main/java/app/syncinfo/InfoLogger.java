/*
 * Event handler whose start and stop do nothing and whose handle writes each JSON payload to
 * logcat at info level, tagged with the event name.
 */
package app.syncinfo;

import android.util.Log;

import app.credential2.IntentUtils;

public final class InfoLogger extends IntentUtils {
    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void handle(String name, String json) {
        Log.i(name, json);
    }
}
