package concurrent;

import java.util.concurrent.Callable;

/**
 * Work whose result is handed to a ResultConsumer on a handler's thread (migrate.TaskRunnable
 * kind 2).
 */
public interface ResultCallable extends Callable<Object> {
}
