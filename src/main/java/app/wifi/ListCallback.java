/*
 * Receives fetched Wi-Fi lists and routes them by kind: kind 0 feeds an AllWifiFragment, and any
 * other kind updates a sync manager's count.
 */
package app.wifi;

import java.util.ArrayList;
import java.util.List;

import app.credential.SyncManager;
import app.credential4.FetchCallback;
import app.state.QuadStateViewModel;

public final class ListCallback implements FetchCallback {
    public final int kind;
    public final Object target;

    public ListCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // app.credential4.FetchCallback
    public final void onWifiReceived(List list) {
        switch (this.kind) {
            case 0:
                // A null result is treated as an empty list, so infoCount becomes 0.
                if (list == null) {
                    list = new ArrayList();
                }
                AllWifiFragment allWifiFragment = (AllWifiFragment) this.target;
                allWifiFragment.wifiInfos = list;
                allWifiFragment.infoCount = list.size();
                List list2 = allWifiFragment.wifiInfos;
                if (list2 != null && !list2.isEmpty()) {
                    // Sorted in place before any rebuild, so entries are added in the comparator's
                    // order.
                    list2.sort(new A.f_2(5));
                }
                // The timeout task is cancelled whenever a result arrives, even when the rebuild
                // below is skipped.
                allWifiFragment.handler.removeCallbacks(allWifiFragment.timeoutTask);
                // Rebuilds only while dataLoaded is false and l0() returns true.
                if (!allWifiFragment.dataLoaded && allWifiFragment.l0()) {
                    AllWifiFragment.rebuildList(allWifiFragment);
                }
                return;
            default:
                // A null list leaves the count untouched; a list of 3 publishes the string "3" to
                // secondState.
                if (list != null) {
                    QuadStateViewModel quadStateViewModel = (QuadStateViewModel) ((SyncManager) this.target).handlerOrTags;
                    if (quadStateViewModel != null) {
                        String str = "" + list.size();
                        quadStateViewModel.secondState.h(str);
                    }
                }
                return;
        }
    }
}
