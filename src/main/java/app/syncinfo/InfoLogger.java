package app.syncinfo;

import android.util.Log;

import app.credential2.IntentUtils;

public final class InfoLogger extends IntentUtils {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onResult(String name, String json) {
        // The result name serves as the log tag and the JSON as the message.
        Log.i(name, json);
    }
}
