// Stand-in for AndroidX IntentCompat/BundleCompat typed readers (invented name extras.PackageInfoFlags).
package extras;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.miui.credential.RecordType;

/** Reads typed values from intents and bundles. */
public final class PackageInfoFlags {
    private PackageInfoFlags() {
    }

    /** The get-credential response a provider activity returned. */
    public static <T extends Parcelable> T getParcelable(Intent data, Class<T> type) {
        return data.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", type);
    }

    /** The record type stored under "recordType". */
    public static RecordType getRecordType(Bundle extras) {
        return extras.getSerializable("recordType", RecordType.class);
    }
}
