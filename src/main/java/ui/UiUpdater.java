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
    public final String allCount;
    public final String passkeyCount;
    public final String totpCount;
    public final String securityCount;
    public final String recentlyDeletedCount;

    public UiUpdater(TaskRunnable2 source, String allCount, String passkeyCount, String totpCount,
            String securityCount, String recentlyDeletedCount) {
        this.source = source;
        this.allCount = allCount;
        this.passkeyCount = passkeyCount;
        this.totpCount = totpCount;
        this.securityCount = securityCount;
        this.recentlyDeletedCount = recentlyDeletedCount;
    }

    @Override
    public void run() {
        if (!(source.target instanceof SyncManager)) {
            return;
        }
        Object holder = ((SyncManager) source.target).handlerOrTags;
        if (holder instanceof QuadStateViewModel) {
            HeaderInfo info = new HeaderInfo();
            info.allCount = allCount;
            info.passkeyCount = passkeyCount;
            info.totpCount = totpCount;
            info.securityCount = securityCount;
            info.recentlyDeletedCount = recentlyDeletedCount;
            ((QuadStateViewModel) holder).firstState.h(info);
        }
    }
}
