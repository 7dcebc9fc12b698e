/*
 * Sync record holding a local and a remote SyncItem side by side, with an integer priority, on top
 * of the values SyncRecord takes.
 */
package app.sync2;

public final class ConflictRecord extends SyncRecord {

    public final int priority;
    public final SyncItem local;
    public final SyncItem remote;

    public ConflictRecord(boolean flag, String key, int i, int second, long time, String text, int priority, SyncItem localItem, SyncItem remoteItem) {
        super(flag, key, i, second, text);
        this.priority = priority;
        this.local = localItem;
        this.remote = remoteItem;
    }
}
