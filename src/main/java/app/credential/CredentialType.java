/*
 * Credential categories the change tracker flags; OTHER changes are ignored.
 */
package app.credential;

public enum CredentialType {
    PASSWORD,
    FIDO,
    OTHER;

    CredentialType() {
    }
}
