// SKELETON
package app.passwords.security;

public class PccHelper {
}
