// Stand-in for the maker's vendor key-bag (trusted app) service interface.
package keybagservice;

import android.os.IInterface;

/**
 * Binder interface of the vendor key-bag service.
 */
public interface KeyBagService extends IInterface {
}
