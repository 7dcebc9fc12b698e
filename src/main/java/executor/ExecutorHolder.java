package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single background thread that cloud reports run on, one after another.
 */
public final class ExecutorHolder {
    public static final ExecutorService cloudExecutor = Executors.newSingleThreadExecutor();

    private ExecutorHolder() {
    }
}
