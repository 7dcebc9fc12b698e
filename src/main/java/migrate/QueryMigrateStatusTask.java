/*
 * Decides on a background thread whether the local-data migration screen should be shown, then
 * acts on the answer on the main thread. doInBackground compares the browser and content catcher
 * MigrationCheck states held by MigrateManager. When neither needs migrating, or the query fails,
 * it stores the dialog flag as false. onPostExecute opens MigrateDataActivity when the answer is
 * true; otherwise it stores the dialog flag as false.
 */
package migrate;

import app.security.SecurityUtils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import analytics.MigrationHelper;

import com.miui.passwords.ui.activity.MigrateDataActivity;

import app.config.HttpUtil;

import passwords.CredentialResultCallback;

import app.credential4.DeepLinkMigrator;

public final class QueryMigrateStatusTask extends AsyncTask {
    public final CredentialResultCallback activityHolder;
    public final Context appContext;
    public final boolean queryLocal;

    public QueryMigrateStatusTask(Context context, CredentialResultCallback credentialResultCallback) {
        this.queryLocal = true;
        this.activityHolder = credentialResultCallback;
        // Keeping only the application context means the background work holds no reference to the
        // calling activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Boolean result;
        boolean queryLocal = this.queryLocal;
        MigrationHelper.logInfo("QueryMigrateDataStatusTask onRequest: is query local: " + queryLocal);
        final MigrateManager instance = MigrateManager.getInstance();
        final Context appContext = this.appContext;
        if (queryLocal) {
            HttpUtil.assertNotMainThread("needMigrateLocalData");
            boolean needMigrate = false;
            // The check runs only while the preference reads true, and true is also its default.
            // Otherwise the result stays false.
            if (appContext.getSharedPreferences("talvonia", 0).getBoolean("disable_local_migrate_dialog", true)) {
                final DeepLinkMigrator contentCatcherMigrate = instance.contentCatcherMigrate;
                final Boolean needMigrateContentCatcher = contentCatcherMigrate.needMigrate(appContext);
                final DeepLinkMigrator browserMigrate = instance.browserMigrate;
                final Boolean needMigrateBrowser = browserMigrate.needMigrate(appContext);
                // If either source answers null, the query counts as failed. The flag is turned
                // off and the result stays false.
                if (needMigrateBrowser != null && needMigrateContentCatcher != null) {
                    // When neither source needs migration, both are marked migrated, so later
                    // checks see them as done.
                    if (!needMigrateBrowser && !needMigrateContentCatcher) {
                        MigrationHelper.logInfo("no need to migrate local data");
                        SecurityUtils.putStoredBoolean(appContext, "disable_local_migrate_dialog", false);
                        contentCatcherMigrate.setMigrated(appContext);
                        browserMigrate.setMigrated(appContext);
                    }
                    else {
                        MigrationHelper.logInfo("need to show migrate local data");
                        if (needMigrateBrowser || needMigrateContentCatcher) {
                            needMigrate = true;
                        }
                    }
                }
                else {
                    MigrationHelper.logInfo("query need migrate local data failed");
                    SecurityUtils.putStoredBoolean(appContext, "disable_local_migrate_dialog", false);
                }
            }
            result = needMigrate;
        }
        else {
            result = instance.needMigrateCloudData(appContext, null);
        }
        // The local path always yields a non-null Boolean, which onPostExecute relies on when it
        // unboxes the result.
        return result;
    }

    @Override
    public final void onPostExecute(Object o) {
        final Boolean b = (Boolean)o;
        final CredentialResultCallback activityHolder = this.activityHolder;
        if (activityHolder != null) {
            final boolean b2 = b;
            // The activity may already be gone. Nothing is started or stored for a missing,
            // finishing or destroyed activity, but the result is still logged.
            final Activity activity = (Activity) activityHolder.activityRef.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (b2) {
                    // Opens the migrate screen with mode 1.
                    MigrateDataActivity.start(activity, 1);
                }
                else {
                    final MigrateManager instance = MigrateManager.getInstance();
                    final Context applicationContext = activity.getApplicationContext();
                    // A false answer turns the local migrate dialog flag off, so it is not offered
                    // again.
                    SecurityUtils.putStoredBoolean(applicationContext, "disable_local_migrate_dialog", false);
                }
            }
            MigrationHelper.logInfo("QueryMigrateDataStatusTask onFinish: is query local: " + this.queryLocal + ", result is " + b);
        }
    }
}
