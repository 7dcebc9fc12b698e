/*
 * Background job for MigrateManager: taskType 0 queries key box support, and any other value
 * starts the local content catcher migration.
 */
package migrate;

import android.content.Context;

import analytics.MigrationHelper;

public final class MigrateRunnable implements Runnable {
    public final Context context;
    public final MigrateManager owner;
    public final int taskType;

    public MigrateRunnable(MigrateManager owner, Context context, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                MigrateManager.querySupportTalvoNia(context);
                return;
            // Every taskType except 0 lands here, including the 1 that checkMigrateOnStart passes.
            default:
                MigrateManager migrateManager = owner;
                MigrationHelper.logInfo("start local migrate");
                migrateManager.contentCatcherMigrate.startMigration(context);
                return;
        }
    }
}
