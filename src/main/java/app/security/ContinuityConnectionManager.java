/*
 * Binder interface type joining IInterface with the SDK's connection manager contract.
 */
package app.security;

import android.os.IInterface;

public interface ContinuityConnectionManager extends IInterface, sdkservice.IContinuityConnectionManager {
}
