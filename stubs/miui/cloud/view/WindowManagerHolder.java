// Stand-in for the maker's cloud SDK WindowManagerHolder (rotation watchers of the window manager).
package miui.cloud.view;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the rotation watchers. The display never rotates here, so no watcher is called.
 */
public class WindowManagerHolder {
    private final List<RotationWatcherHolder> watchers = new ArrayList<>();

    public void watchRotation(RotationWatcherHolder watcher, int displayId) throws RemoteException {
        if (watcher != null && !watchers.contains(watcher)) {
            watchers.add(watcher);
        }
    }

    public void removeRotationWatcher(RotationWatcherHolder watcher) throws RemoteException {
        watchers.remove(watcher);
    }
}
