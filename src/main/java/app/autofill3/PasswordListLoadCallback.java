/*
 * Receives the fetched password map for AccountListDialog. It clears the dialog's loading flag so
 * refreshList can fetch again and, if the adapter exists, replaces the list with the map split by
 * the dialog's filter.
 */
package app.autofill3;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Map;

import app.autofill2.FillResponseBuilder;
import app.credential4.FetchCallback;

public final class PasswordListLoadCallback implements FetchCallback {
    public final AccountListDialog owner;

    public PasswordListLoadCallback(AccountListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onMapReceived(Map map) {
        // Cleared even when the adapter is null, so a later refreshList is not blocked.
        this.owner.loading = false;
        if (this.owner.adapter != null) {
            Pair partitioned = FillResponseBuilder.partitionPasswordRecords(this.owner.filterKey, this.owner.filterValue, map);
            this.owner.adapter.setData((ArrayList) partitioned.first, (ArrayList) partitioned.second);
        }
    }
}
