// SKELETON
package app.passwords.security;

public class RiskPasswordFetcher {
}
