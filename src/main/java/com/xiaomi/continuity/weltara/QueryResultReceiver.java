/*
 * Takes the result of WeltaRaManager's info query and stores it in the manager's fields while
 * holding the manager's lock. Result code 0 converts each Bundle key to an Integer and stores its
 * string value in a new map. Any other code only clears initializing and leaves responseMap null,
 * so a later queryInfo call starts a new query.
 */
package com.xiaomi.continuity.weltara;

import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.HashMap;

class QueryResultReceiver extends ResultReceiver {
    public final WeltaRaManager manager;

    public QueryResultReceiver(WeltaRaManager manager) {
        // With a null Handler, ResultReceiver delivers onReceiveResult on the thread that sends
        // the result.
        super(null);
        this.manager = manager;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 0: {
                synchronized (manager) {
                    manager.initializing = false;
                    manager.responseMap = new HashMap<>(resultData.size());
                    for (String key: resultData.keySet()) {
                        // Integer.valueOf throws NumberFormatException for a key that is not a
                        // decimal integer, which would end the loop with the map partly filled.
                        manager.responseMap.put(Integer.valueOf(key), resultData.getString(key));
                    }
                }
                break;
            }
            default: {
                synchronized (manager) {
                    manager.initializing = false;
                }
            }
        }
    }
}
