// Stand-in for the maker's cloud key-box service binder interface.
package keybox.ipc;

import android.os.IInterface;

/**
 * Binder interface of the cloud key-box service.
 */
public interface KeyBoxService extends IInterface {
}
