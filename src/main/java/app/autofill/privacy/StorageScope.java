/*
 * Names two storage scopes, WIFI and SECURITY_STORAGE.
 */
package app.autofill.privacy;

public enum StorageScope {
    WIFI, SECURITY_STORAGE,
}
