package app.feature;

/**
 * Two small switches of the analytics code: the shared instance tells whether the analytics
 * service takes the events (enabled), and an instance held by a scan host tells whether its
 * timer is running (stop() ends it).
 */
public class PasswordJumpType {
    private static volatile PasswordJumpType instance;

    public volatile boolean enabled;
    public volatile boolean running;

    public PasswordJumpType() {
    }

    public static PasswordJumpType getInstance() {
        if (instance == null) {
            synchronized (PasswordJumpType.class) {
                if (instance == null) {
                    instance = new PasswordJumpType();
                }
            }
        }
        return instance;
    }

    public final synchronized void stop() {
        running = false;
    }
}
