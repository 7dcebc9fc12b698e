package datacenter;

import android.os.Handler;
import android.os.Message;

/**
 * The main-thread handler callback a host is created with; it leaves every message to the
 * handler's own handling.
 */
public final class CachedPasskeyDelivery implements Handler.Callback {
    public final int kind;
    public final Object target;

    public CachedPasskeyDelivery(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        return false;
    }
}
