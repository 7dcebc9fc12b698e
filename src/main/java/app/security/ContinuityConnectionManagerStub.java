/*
 * Abstract Binder base for the connection manager interface, declaring only a zero default code.
 */
package app.security;

import android.os.Binder;

public abstract class ContinuityConnectionManagerStub extends Binder implements ContinuityConnectionManager {
    public static final int DEFAULT_CODE = 0;
}
