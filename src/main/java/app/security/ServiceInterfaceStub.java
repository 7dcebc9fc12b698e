/*
 * Abstract Binder base for ServiceInterface implementations, declaring a zero default code.
 */
package app.security;

import android.os.Binder;

public abstract class ServiceInterfaceStub extends Binder implements ServiceInterface {
    public static final int DEFAULT_CODE = 0;
}
