package app.background.tasks;

import android.content.Context;

import app.credential4.CredentialDataManager;
import app.migration.DataMigrationHelper;

import analytics.MigrationHelper;

import transfer.TransferException;

/**
 * Starts one local import in the background: kind 0 asks the browser's exporter, any other kind
 * the content catcher's (key bag) exporter, to begin sending its data. A failure to start marks
 * that package's local migration as failed (status 4).
 */
public class MigrationTask implements Runnable {
    public final Context context;
    public final int kind;

    public MigrationTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String packageName = kind == 0 ? "com.android.browser" : "com.miui.contentcatcher";
        try {
            CredentialDataManager manager = CredentialDataManager.getInstance(context);
            if (kind == 0) {
                manager.startBrowserDataMigration(context);
            } else {
                manager.startKeyBagDataMigration(context);
            }
        } catch (TransferException e) {
            MigrationHelper.logException("start local migration failed: " + packageName, e);
            DataMigrationHelper.setLocalMigrationStatus(4, context, packageName);
        }
    }
}
