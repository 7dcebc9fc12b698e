/*
 * Abstract Binder implementing LogFileFilter, with a static DEFAULT_CODE fixed at 0.
 */
package app.weltara;

import android.os.Binder;

public abstract class WeltaraStub extends Binder implements LogFileFilter {

    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }
}
