/*
 * Runs one of two migration sources, chosen by the number passed at construction. The name, the
 * preference key and the shouldMigrate check all switch on that number in the same way.
 * shouldMigrate returns null when the answer is unknown or the check throws, and otherwise returns
 * the credential manager's answer. startMigration records status 1 and then runs the work on a
 * background executor.
 */
package app.background.tasks;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.MigrationHelper;

import app.credential4.BrowserAndWebUtils;
import app.credential4.CredentialDataManager;
import app.credential4.DeepLinkMigrator;

import executors.AppExecutors;

import migrate.MigrateManager;

import transfer.TransferException;

public final class MigrationCheck extends DeepLinkMigrator {
    // 0 = browser data, anything else = key bag data
    public final int variant;

    /**
     * variant is final, so one instance always reports the same name, key and check.
     */
    public MigrationCheck(int variant) {
        this.variant = variant;
    }

    @NonNull
    @Override
    public final String getMigrateName() {
        switch (this.variant) {
            case 0: return "com.android.browser";
            default: return "com.miui.contentcatcher";
        }
    }

    @NonNull
    @Override
    public final String getPreferenceKey() {
        switch (this.variant) {
            case 0: return "label_broswer";
            default: return "data_password";
        }
    }

    @Nullable
    @Override
    public final Boolean shouldMigrate(@NonNull Context context) {
        switch (this.variant) {
            case 0: {
                // Without a browser that supports autofill, the answer is unknown (null) rather
                // than false.
                if (!BrowserAndWebUtils.isBrowserSupportingAutofill()) {
                    MigrationHelper.logError("isValidInstalledXiaomiBrowserSupportAndroidAutofill: false");
                    return null;
                } else {
                    try {
                        CredentialDataManager.getInstance(context);
                        return CredentialDataManager.needsBrowserMigration(context);
                    } catch (TransferException e) {
                        MigrationHelper.logException("shouldBrowserMigration failed", e);
                        // A TransferException on the browser path also records a failed local
                        // result for the browser package; the key bag path below only logs it.
                        MigrateManager.getInstance().updateLocalMigrateResult(context, "com.android.browser", false);
                        return null;
                    }
                }
            }
            default: {
                try {
                    CredentialDataManager.getInstance(context);
                    return CredentialDataManager.needsKeyBagMigration(context);
                } catch (TransferException e) {
                    MigrationHelper.logException("shouldKeyBagMigration failed", e);
                    return null;
                }
            }
        }
    }

    public void startMigration(@NonNull Context context) {
        // Status 1 is saved before the dispatcher is queued, so the stored status is already set
        // when the background work starts.
        saveMigrateStatus(context, 1);
        AppExecutors.BACKGROUND.execute(new EventDispatcher(context, 1));
    }
}
