package config;

/**
 * The data receiver under the name the search and list callbacks use; see
 * app.credential4.FetchCallback.
 */
public interface FetchCallback extends app.credential4.FetchCallback {
}
