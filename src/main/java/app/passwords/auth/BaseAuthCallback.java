/*
 * Abstract base for AuthCallback implementations; it declares no members of its own.
 */
package app.passwords.auth;

public abstract class BaseAuthCallback implements AuthCallback {
}
