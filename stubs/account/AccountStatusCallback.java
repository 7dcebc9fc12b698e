// Stand-in for the maker's account SDK account-status callback.
package account;

/**
 * Marker for the callback told when the account status changes.
 */
public interface AccountStatusCallback {
}
