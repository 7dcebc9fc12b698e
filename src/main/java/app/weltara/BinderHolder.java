/*
 * Returns, through asBinder, whichever IBinder is currently stored in the public binder field.
 */
package app.weltara;

import android.os.IBinder;

public final class BinderHolder implements LogFileFilter {
    public IBinder binder;

    @Override // app.weltara.LogFileFilter
    public final IBinder asBinder() {
        return this.binder;
    }
}
