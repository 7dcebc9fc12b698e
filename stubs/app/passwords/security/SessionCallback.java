// SKELETON
package app.passwords.security;

public interface SessionCallback {
}
