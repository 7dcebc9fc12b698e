// Stand-in for OkHttp's named ThreadFactory (obfuscated members as the app's code calls them).
package W6;

import java.util.concurrent.ThreadFactory;

/** Makes threads with one name and daemon flag. */
public final class d implements ThreadFactory {
    private final String name;
    private final boolean daemon;

    public d(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(daemon);
        return thread;
    }
}
