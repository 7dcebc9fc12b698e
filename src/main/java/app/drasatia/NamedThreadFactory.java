/*
 * Creates threads whose name depends on kind. Kinds 1 and above are all daemon threads, so they do
 * not keep the process alive on their own. Kind 0 threads get a millisecond timestamp in their
 * name.
 */
package app.drasatia;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable r) {
        switch (this.kind) {
            // Kind 0 does not set the daemon flag, so the thread inherits it from the thread that
            // creates it.
            case 0: return new Thread(r, "drasatia-network-" + System.currentTimeMillis());
            case 1: {
                Thread t = new Thread(r, "ScheduledExecutorService-" + System.currentTimeMillis());
                t.setDaemon(true);
                return t;
            }
            case 2: {
                Thread t = new Thread(r, "AnalysisTimeout");
                t.setDaemon(true);
                return t;
            }
            case 3: {
                Thread t = new Thread(r, "CredentialLoader");
                t.setDaemon(true);
                return t;
            }
            default: {
                Thread t = new Thread(r, "CredentialTimeout");
                t.setDaemon(true);
                return t;
            }
        }
    }
}
