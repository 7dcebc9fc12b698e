/*
 * Asks another app's content provider whether its data transfer has finished, and records
 * completion locally when it has. isProviderAvailable checks that the package is installed and
 * that the authority resolves to a provider. checkTransferState calls the provider's
 * checkTransferStateMethod and either returns its answer or throws.
 */
package app.migration;

import errors.TransferException;
import text.StringUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public abstract class TransferChecker {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
        Executors.newSingleThreadExecutor();
        ArrayList<String> packages = new ArrayList<>();
        packages.add("com.android.browser");
        packages.add("com.miui.contentcatcher");
    }
    /**
     * Returns false when the package is not installed. Otherwise it returns true only if the
     * authority resolves to a provider.
     */
    public static boolean isProviderAvailable(Context context, String providerPkg, String keyAuthority) {
        PackageManager packageManager;
        boolean available;
        packageManager = context.getPackageManager();
        available = false;
        try {
            packageManager.getPackageInfo(providerPkg, 8);
            ProviderInfo providerInfo = packageManager.resolveContentProvider(keyAuthority, 0);
            return providerInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return available;
        }
    }
    public static boolean checkTransferState(Context context, String providerPkg, String keyAuthority) throws TransferException {
        BaseBundle state;
        boolean migrated;
        ContentResolver contentResolver = context.getContentResolver();
        Bundle extras = new Bundle();
        extras.putBoolean("identityVerifyExtras", true);
        Uri parse = Uri.parse("content://".concat(keyAuthority));
        // The extras flag is sent with every query. A null bundle, or one without the result key,
        // is treated as a failed query (error 1501) rather than as "not migrated".
        state = contentResolver.call(parse, "checkTransferStateMethod", null, extras);
        if (state != null && state.containsKey("checkTransferStateResult")) {
            migrated = state.getBoolean("checkTransferStateResult");
        } else {
            throw new TransferException(1501, null, StringUtils.concat("Migration state query failed for ", providerPkg, ": invalid result bundle"));
        }
        // Only a true answer is recorded. A false answer returns without touching stored state, so
        // the check can be repeated later.
        if (migrated) {
            DataMigrationHelper.markMigrationCompleted(context, providerPkg, true);
        }
        return migrated;
    }
}
