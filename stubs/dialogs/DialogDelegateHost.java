// Stand-in for a UI library dialog delegate registry (invented name DialogDelegateHost; members as the app's code calls them).
package dialogs;

import android.os.Looper;

/**
 * Holds the one delegate dialogs currently use (mDelegate, read by field name through reflection)
 * and the executor that tells whether the caller is on the main thread.
 */
public final class DialogDelegateHost {
    private static volatile DialogDelegateHost instance;

    public DialogDelegate mDelegate;
    public final TaskExecutor taskExecutor = new TaskExecutor();

    /** Tells whether the calling thread is the main thread. */
    public static final class TaskExecutor {
        public boolean isMainThread() {
            return Looper.myLooper() == Looper.getMainLooper();
        }
    }

    public static DialogDelegateHost getInstance() {
        if (instance == null) {
            synchronized (DialogDelegateHost.class) {
                if (instance == null) {
                    instance = new DialogDelegateHost();
                }
            }
        }
        return instance;
    }

    /** Makes the delegate the current one. */
    public void register(DialogDelegate delegate) {
        this.mDelegate = delegate;
    }
}
