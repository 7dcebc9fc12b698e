package executors;

import java.util.concurrent.Executor;

import app.async.TaskExecutors;

/**
 * The background executor under the name the migration check uses: the app's shared pool
 * (TaskExecutors).
 */
public final class AppExecutors {
    public static final Executor BACKGROUND = command -> TaskExecutors.getInstance().execute(command);

    private AppExecutors() {
    }
}
