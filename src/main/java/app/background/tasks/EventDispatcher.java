package app.background.tasks;

import android.content.Context;

/**
 * The local-import start as MigrationCheck queues it; the same task as MigrationTask (kind 0
 * browser, other kinds the key bag exporter).
 */
public final class EventDispatcher extends MigrationTask {
    public EventDispatcher(Context context, int kind) {
        super(context, kind);
    }
}
