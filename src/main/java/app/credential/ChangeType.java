/*
 * Kinds of credential change that the tracker counts separately.
 */
package app.credential;

public enum ChangeType {
    INSERT,
    UPDATE,
    DELETE;

    ChangeType() {
    }
}
