/*
 * Decides whether one user's data needs the cloud migration and records when that migration is
 * done. shouldMigrate answers true, false or null, where null means the answer cannot be known
 * yet. It checks, in order, a per-user Settings.Secure flag, two cached capability strings, a
 * cached per-user need flag or a key box version query, and finally a content provider call that
 * reports a sync time. A positive time caches the need flag as true. setMigrated caches it as
 * false and writes 1 to the Settings flag, so later checks stop at the first step.
 */
package app.background.tasks;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.MigrationHelper;

import app.keybox.KeyBoxServiceManager;
import app.security.SecurityUtils;

import com.miui.passwords.password.cloud_migration.CloudMigrationProvider;

import app.credential4.DeepLinkMigrator;

import fido.FidoAuthException;

import migrate.MigrateManager;

import trace.TraceLog;

public final class CloudMigration extends DeepLinkMigrator {
    /**
     * Suffix for the per-user keys: the Settings.Secure key and the stored need_migrate_cloud
     * string both join it with an underscore, so each user gets separate entries. Every method
     * here except getMigrateName reads it.
     */
    public String userId;

    @NonNull
    @Override
    public final String getMigrateName() {
        return "com.miui.passwords";
    }

    @NonNull
    @Override
    public final String getPreferenceKey() {
        // Per-user key shared by the early exit in shouldMigrate and by setMigrated, which writes
        // 1 under it.
        return SecurityUtils.joinWithUnderscore("label_cloud", this.userId);
    }

    @Nullable
    @Override
    public final Boolean shouldMigrate(@NonNull Context context) {
        // A stored 1 means setMigrated already ran for this user; the default 0 covers a key that
        // was never written.
        if (Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), getPreferenceKey(), 0) == 1) {
            MigrationHelper.logInfo("isSettingDataMigrated return");
            return false;
        }
        MigrateManager.getInstance();
        TraceLog.info("queryIsSupportTalvoNia");
        // The query runs only when nothing is cached, and its return value is not used. The cached
        // string is read again below, so a query that stores nothing leads to the null return.
        if (SecurityUtils.getStoredString(context, "support_talvonia") == null) {
            MigrateManager.querySupportTalvoNia(context);
        }
        String supportTalvoNiaValue = SecurityUtils.getStoredString(context, "support_talvonia");
        // Boolean.valueOf gives true only for the text true, ignoring case; any other non-null
        // text counts as false, and a missing value stays null.
        Boolean supportTalvoNia = supportTalvoNiaValue != null ? Boolean.valueOf(supportTalvoNiaValue) : null;
        // Null reports the capability as still unknown, which is kept distinct from a plain false.
        if (supportTalvoNia == null) {
            MigrationHelper.logInfo("support talvonia is null , return");
            return null;
        } if (!supportTalvoNia) {
            MigrationHelper.logInfo("not support talvonia return");
            return false;
        }
        MigrateManager.getInstance();
        TraceLog.info("queryIsSupportKeyBag");
        if (SecurityUtils.getStoredString(context, "support_keybag") == null) {
            MigrateManager.querySupportTalvoNia(context);
        }
        String supportKeyBagValue = SecurityUtils.getStoredString(context, "support_keybag");
        Boolean supportKeyBag = supportKeyBagValue != null ? Boolean.valueOf(supportKeyBagValue) : null;
        if (supportKeyBag == null) {
            MigrationHelper.logInfo("support keybag is null , return");
            return null;
        } if (!supportKeyBag) {
            MigrationHelper.logInfo("not support keybag return");
            return false;
        }
        // The key box version is queried only when no need flag has been cached yet; once a stored
        // true or false exists, this step is skipped and the provider call decides.
        if (getNeedMigrateCloud(context) == null) {
            KeyBoxServiceManager keyBoxServiceManager = KeyBoxServiceManager.getInstance(context);
            long version = 0;
            try {
                version = keyBoxServiceManager.queryKeyBoxVersion();
                // A version of zero or below ends the check with false. The exceptions caught
                // below return null instead, so a failed query is not taken as a negative answer.
                if (version <= 0) {
                    MigrationHelper.logInfo("not cloud mk");
                    return false;
                }
            } catch (FidoAuthException | InterruptedException e) {
                MigrationHelper.logException("queryIsNeedMigrateData  failed", e);
                return null;
            }
        }
        MigrationHelper.logInfo("query isHasCloudData");
        // A null Bundle or a missing result key both become -1 on the next line.
        Bundle hasCloudDataResult = context.getContentResolver().call(CloudMigrationProvider.CLOUD_MIGRATION_URI, "statisticKeyBagSyncTimeConsume", null, null);
        long syncTimeConsume = hasCloudDataResult == null ? -1 : hasCloudDataResult.getLong("statisticKeyBagSyncTimeConsumeResult", -1);
        StringBuilder sb = new StringBuilder("query isHasCloudData result: ");
        sb.append(hasCloudDataResult != null);
        sb.append(" , time = ");
        sb.append(syncTimeConsume);
        MigrationHelper.logInfo(sb.toString());
        // -1 means the provider gave no usable answer, so the result is unknown rather than false.
        // Example: a null Bundle gives -1 and returns null, a reported 0 returns false, and 350
        // returns true and caches the need flag.
        if (syncTimeConsume == -1) {
            return null;
        }
        if (syncTimeConsume > 0) {
            MigrationHelper.logInfo("saveNeedMigrateCloud true");
            // Caches true under the per-user key, so the next call skips the key box query.
            SecurityUtils.putStoredString(context, SecurityUtils.joinWithUnderscore("need_migrate_cloud", this.userId), String.valueOf(true));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setMigrated(@NonNull Context context) {
        // Parent bookkeeping runs first. Then the need flag is cleared and the Settings flag is
        // set, which makes shouldMigrate return false at its first check.
        super.setMigrated(context);
        MigrationHelper.logInfo("saveNeedMigrateCloud false");
        SecurityUtils.putStoredString(context, SecurityUtils.joinWithUnderscore("need_migrate_cloud", this.userId), String.valueOf(false));
        Settings.Secure.putInt(context.getApplicationContext().getContentResolver(), getPreferenceKey(), 1);
    }

    /**
     * Reads the cached per-user need flag: null when it was never stored, otherwise true only for
     * the text true.
     */
    @Nullable
    public final Boolean getNeedMigrateCloud(@NonNull Context context) {
        String valueStr = SecurityUtils.getStoredString(context, SecurityUtils.joinWithUnderscore("need_migrate_cloud", this.userId));
        return valueStr == null ? null : Boolean.valueOf(valueStr);
    }
}
