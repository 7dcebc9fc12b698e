package app.credentialtype;

import android.graphics.drawable.Drawable;

/**
 * What a password or passkey row shows in the lists and the search: its account id, title
 * (label), summary line, icon and last change time.
 */
public abstract class BaseAccountInfo {

    public abstract String getAccountUuid();

    public abstract Drawable getIcon();

    public abstract long getLastModifiedTime();

    public abstract String getSummary();

    public abstract String getLabel();

    public abstract String getTitle();

    /** The search list's second line: the summary. */
    public String getSubtitle() {
        return getSummary();
    }

    /** The time the list sorts by: the last change. */
    public long getModifiedTime() {
        return getLastModifiedTime();
    }
}
