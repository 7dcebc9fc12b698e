package callbacks;

import java.util.function.BiConsumer;

/**
 * Hands the end of an asynchronous step to its completion callback: the result, or the error.
 */
public final class CompletionCallbacks {

    private CompletionCallbacks() {
    }

    public static void deliver(BiConsumer callback, Object result, Throwable error) {
        if (callback != null) {
            callback.accept(error == null ? result : null, error);
        }
    }
}
