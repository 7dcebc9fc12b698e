// Stand-in for a vendor open-id service binder interface (read for the advertising id).
package app.ipc;

import android.os.IInterface;

/**
 * Binder interface of a vendor open-id service.
 */
public interface OpenIdInterface extends IInterface {
}
