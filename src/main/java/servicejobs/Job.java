package servicejobs;

import android.os.IInterface;

/**
 * Work a service connector runs once its service is connected.
 */
public interface Job {
    void run(IInterface service);
}
