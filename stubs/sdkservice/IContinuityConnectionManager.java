// Stand-in for the continuity SDK's IContinuityConnectionManager binder interface.
package sdkservice;

import android.os.IInterface;

/**
 * Binder interface of the continuity connection service.
 */
public interface IContinuityConnectionManager extends IInterface {
}
