package backup;

import android.content.Context;
import android.util.Log;

import app.migration.DataMigrationHelper;

/**
 * The watchdog of a local migration, run 20 s after the exporter confirmed the start (kind 3 the
 * browser, kind 4 the content catcher): when the exporter has not come back for the transfer data
 * by then (the stored status is still 1, started), the migration is marked failed (status 4).
 */
public final class BackupTask implements Runnable {
    public final Context context;
    public final int kind;

    public BackupTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String packageName = kind == 3 ? "com.android.browser" : "com.miui.contentcatcher";
        int status = context.getSharedPreferences("migration_status", Context.MODE_PRIVATE)
                .getInt("local_migration_" + packageName, 0);
        Log.d("DATA_TRANSFERDataMigrationExecutorService", "migration watchdog = " + packageName + " , status = " + status);
        if (status == 1) {
            DataMigrationHelper.setLocalMigrationStatus(4, context, packageName);
        }
    }
}
