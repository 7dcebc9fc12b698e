/*
 * Names the authentication methods, each exposing a string identifier through its public key
 * field.
 */
package app.passwords.auth;

public enum AuthMethod {
    PASSWORD("appPwd", "-"),
    MAX_SPACE_VERSION("maxSpaceVersion", "A"),
    FIDO("fido", "B");

    public final String key;

    AuthMethod(String key, String value) {
        this.key = key;
    }
}
