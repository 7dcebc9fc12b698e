package servicejobs;

import android.os.Handler;

import java.util.concurrent.CompletableFuture;

/**
 * A future whose timeout is a message on handler, posted with this future as its token; the
 * timeout fails the future with a TimeoutException unless it finished first.
 */
public class TimedFuture extends CompletableFuture<Object> {
    public final Handler handler;

    public TimedFuture(Handler handler) {
        this.handler = handler;
    }
}
