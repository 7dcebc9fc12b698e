// Stand-in for the maker's account SDK token holder.
package account;

/**
 * Holds the auth token this thread got last.
 */
public class TokenHolder {
    public final ThreadLocal<String> authToken;

    public TokenHolder(ThreadLocal<String> authToken) {
        this.authToken = authToken;
    }
}
