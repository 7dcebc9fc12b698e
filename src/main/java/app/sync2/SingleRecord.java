/*
 * Sync record that wraps exactly one SyncItem plus the values SyncRecord takes.
 */
package app.sync2;

public final class SingleRecord extends SyncRecord {

    public final SyncItem item;

    public SingleRecord(boolean flag, String key, int i, int second, long time, String text, SyncItem syncItem) {
        super(flag, key, i, second, text);
        this.item = syncItem;
    }
}
