// Stand-in for the maker's cloud SDK data-in-transfer notifier.
package account;

import android.content.Context;

/**
 * Tells the cloud service that data is being transferred.
 */
public interface TransferNotifier {
    void notifyDataInTransfer(Context context, int retryTime);
}
