// Stand-in for the maker's account SDK token holder.
package account;

/**
 * Holds the auth token this thread got last; as the request environment's helper it also caches
 * the user agent (UserAgentHolder).
 */
public class TokenHolder extends agent.UserAgentHolder {
    public final ThreadLocal<String> authToken;

    public TokenHolder(ThreadLocal<String> authToken) {
        this.authToken = authToken;
    }
}
