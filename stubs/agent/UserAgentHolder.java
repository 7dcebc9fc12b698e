// Stand-in for the user-agent cache of the cloud request environment (OkHttp-like client code), renamed by the clean-up.
package agent;

/**
 * Holds the user agent once it has been built. The request environment's token holder is the
 * same object (account.TokenHolder extends this class).
 */
public class UserAgentHolder {
    public String userAgent;
}
