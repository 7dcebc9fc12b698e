package k4;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The analytics config code's background thread.
 */
public final class c_2 {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private c_2() {
    }

    public static void b(Runnable task) {
        EXECUTOR.execute(task);
    }
}
