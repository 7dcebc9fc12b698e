package app.weltara;

import android.os.IInterface;

/**
 * The cross-device (continuity) service's binder interface as the app calls it.
 */
public interface LogFileFilter extends IInterface {
}
