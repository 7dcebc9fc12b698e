// Stand-in for AndroidX BundleCompat/IntentCompat typed-parcelable readers (invented name).
package compat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

/** Reads parcelables from intents and bundles with the typed API-33 calls. */
public final class PackageInfoFlags {
    private PackageInfoFlags() {
    }

    /** The create-credential request the framework put into a provider intent. */
    public static <T extends Parcelable> T readCreateRequest(Intent intent, Class<T> type) {
        return intent.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST", type);
    }

    /** The get-credential request the framework put into a provider intent. */
    public static <T extends Parcelable> T readGetRequest(Intent intent, Class<T> type) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_REQUEST", type);
    }

    /** The password detail handed to the detail screen. */
    @SuppressWarnings("deprecation")
    public static Parcelable getParcelable(Bundle arguments) {
        return arguments == null ? null : arguments.getParcelable("password_item_detail");
    }
}
