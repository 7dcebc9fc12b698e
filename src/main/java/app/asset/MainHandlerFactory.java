package app.asset;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler whose messages are not held back by the looper's sync barriers.
 */
public final class MainHandlerFactory {

    private MainHandlerFactory() {
    }

    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
