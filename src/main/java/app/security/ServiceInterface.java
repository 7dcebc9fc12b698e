/*
 * Binder interface type adding no methods beyond IInterface's asBinder.
 */
package app.security;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
}
