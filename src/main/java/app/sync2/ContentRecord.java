/*
 * Sync record holding an arbitrary content object, a hidden flag and a list of children, besides
 * the values passed up to SyncRecord.
 */
package app.sync2;

import java.util.ArrayList;

public final class ContentRecord extends SyncRecord {

    public final boolean hidden;

    public final Object content;

    public final ArrayList children;

    public ContentRecord(boolean flag, String key, int i, int second, long time, String text, Object content, boolean hidden, ArrayList children) {
        super(flag, key, i, second, text);
        this.content = content;
        this.hidden = hidden;
        this.children = children;
    }
}
