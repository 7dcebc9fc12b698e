/*
 * Abstract binder base for the key box service, with a zero flag.
 */
package keybox.ipc;

import android.os.Binder;

public abstract class KeyBoxServiceStub extends Binder implements KeyBoxService {
    public static final int NO_FLAGS = 0;
}
