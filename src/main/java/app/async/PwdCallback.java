package app.async;

/**
 * Holds the two parties of a password pick: the caller (primary) and the account list dialog it
 * opened (secondary).
 */
public final class PwdCallback {
    public Object primary;
    public Object secondary;

    public PwdCallback() {
    }
}
