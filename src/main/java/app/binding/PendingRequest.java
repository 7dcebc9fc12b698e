package app.binding;

import android.os.IBinder;

/**
 * A request waiting for a bound service: run once it is connected, or failed.
 */
public interface PendingRequest {

    void onConnected(IBinder service);

    void onFailure(Exception error);
}
