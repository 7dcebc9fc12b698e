/*
 * Takes a snapshot of four sync counts for one content authority and formats it for logging.
 * queryInfo looks the authority up in SyncProviderRegistry.providers, casts the entry to
 * SyncInfoProvider and asks it for each count inside its own try block. Because of this, one
 * unavailable count does not stop the others from being read. toString prints a sentinel count as
 * null.
 */
package app.syncinfo;

import app.syncregistry.SyncNotImplementedException;

import app.syncregistry.SyncProviderRegistry;

import android.content.Context;

import miui.cloud.sync.SyncInfoProvider;

public final class SyncDataInfo {

    /**
     * Key into SyncProviderRegistry.providers, also shown in brackets by toString.
     */
    public String authority;
    public int syncedCount;
    public int unsyncedCount;
    public int unsyncedSecretCount;
    public int unsyncedWifiOnlyCount;

    // Counts that cannot be queried for the authority are stored as -2
    public static SyncDataInfo queryInfo(Context context, String authority) {
        SyncDataInfo info = new SyncDataInfo();
        info.authority = authority;
        try {
            // The lookup is repeated for each count. A missing entry throws
            // SyncNotImplementedException, and the matching catch turns it into the sentinel, as
            // it also does when the provider call itself throws that exception.
            SyncInfoProvider provider = (SyncInfoProvider) SyncProviderRegistry.providers.get(authority);
            if (provider == null) {
                throw new SyncNotImplementedException("getSyncedDataCount not implemented on authority: " + authority);
            }
            info.syncedCount = provider.getSyncedCount(context);
        } catch (SyncNotImplementedException ignore) {
            info.syncedCount = -2;
        }
        try {
            SyncInfoProvider provider = (SyncInfoProvider) SyncProviderRegistry.providers.get(authority);
            if (provider == null) {
                throw new SyncNotImplementedException("getUnsyncedDataCount not implemented on authority: " + authority);
            }
            info.unsyncedCount = provider.getUnsyncedCount(context);
        } catch (SyncNotImplementedException ignore) {
            info.unsyncedCount = -2;
        }
        try {
            SyncInfoProvider provider = (SyncInfoProvider) SyncProviderRegistry.providers.get(authority);
            if (provider == null) {
                throw new SyncNotImplementedException("getUnsyncedSecretDataCount not implemented on authority: " + authority);
            }
            info.unsyncedSecretCount = provider.getUnSyncedSecretCount(context);
        } catch (SyncNotImplementedException ignore) {
            info.unsyncedSecretCount = -2;
        }
        try {
            SyncInfoProvider provider = (SyncInfoProvider) SyncProviderRegistry.providers.get(authority);
            if (provider == null) {
                throw new SyncNotImplementedException("getWifiOnlyUnsyncedDataCount not implemented on authority: " + authority);
            }
            info.unsyncedWifiOnlyCount = provider.getWifiOnlyUnsyncedCount(context);
        } catch (SyncNotImplementedException ignore) {
            info.unsyncedWifiOnlyCount = -2;
        }
        // The result is never null, and each count is either the provider's value or the sentinel.
        return info;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For authority "notes" with a synced count of 3 and every other count unavailable, the
        // result is SyncDataInfo[notes]  {synced count:3, unsynced count:null, unsynced secret
        // count:null, unsynced wifi only count:null}.
        sb.append("SyncDataInfo[" + authority + "]  {");
        sb.append("synced count:");
        if (syncedCount != -2) sb.append(syncedCount);
        else sb.append("null");

        sb.append(", unsynced count:");
        if (unsyncedCount != -2) sb.append(unsyncedCount);
        else sb.append("null");

        sb.append(", unsynced secret count:");
        if (unsyncedSecretCount != -2) sb.append(unsyncedSecretCount);
        else sb.append("null");

        sb.append(", unsynced wifi only count:");
        if (unsyncedWifiOnlyCount != -2) sb.append(unsyncedWifiOnlyCount);
        else sb.append("null");

        sb.append("}");
        return sb.toString();
    }
}
