/*
 * Watches black-list content. On each change it logs, drops the cached
 * AutofillHelper2.blackListMap and sets forceRefresh, running on the given Handler's thread.
 */
package autofill2;

import android.database.ContentObserver;
import android.os.Handler;

public final class BlackListObserver extends ContentObserver {
    public BlackListObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
        AutofillHelper2.logInfo("AutofillHelper", "monitorBlackListChanged,  selfChange: " + selfChange);
        // Invalidate the cached black list
        AutofillHelper2.blackListMap = null;
        AutofillHelper2.forceRefresh = true;
    }
}
