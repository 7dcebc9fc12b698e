package ui;

import app.cloudrequest.TaskRunnable2;
import app.credential.SyncManager;
import app.list.HeaderInfo;
import app.state.QuadStateViewModel;

/**
 * Runs on the UI thread after a sync count: the counts go, as one HeaderInfo, into the first
 * state of the sync view model the SyncManager holds (its observers show them as item badges).
 */
public final class UiUpdater implements Runnable {
    public final TaskRunnable2 source;
    public final String unsyncedAccounts;
    public final String totalAccounts;
    public final String totalTotp;
    public final String changeCount;
    public final String unsyncedExtras;

    public UiUpdater(TaskRunnable2 source, String unsyncedAccounts, String totalAccounts, String totalTotp,
            String changeCount, String unsyncedExtras) {
        this.source = source;
        this.unsyncedAccounts = unsyncedAccounts;
        this.totalAccounts = totalAccounts;
        this.totalTotp = totalTotp;
        this.changeCount = changeCount;
        this.unsyncedExtras = unsyncedExtras;
    }

    @Override
    public void run() {
        if (!(source.target instanceof SyncManager)) {
            return;
        }
        Object holder = ((SyncManager) source.target).handlerOrTags;
        if (holder instanceof QuadStateViewModel) {
            HeaderInfo info = new HeaderInfo();
            info.allCount = unsyncedAccounts;
            info.passkeyCount = totalAccounts;
            info.totpCount = totalTotp;
            info.securityCount = changeCount;
            info.recentlyDeletedCount = unsyncedExtras;
            ((QuadStateViewModel) holder).firstState.h(info);
        }
    }
}
