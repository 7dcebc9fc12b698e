// Stand-in for a vendor open-id service binder interface, second version.
package app.ipc;

import android.os.IInterface;

/**
 * Binder interface of a vendor open-id service, second version.
 */
public interface OpenIdV2Interface extends IInterface {
}
