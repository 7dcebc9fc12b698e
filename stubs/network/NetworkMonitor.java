// Stand-in for the maker's SDK network monitor (holds the connectivity service).
package network;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * The process's access to the connectivity service.
 */
public class NetworkMonitor {
    /** The shared monitor; created by its first user. */
    public static NetworkMonitor instance;

    public final ConnectivityManager connectivityManager;

    public NetworkMonitor(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
