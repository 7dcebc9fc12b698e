// Stand-in for AndroidX BundleCompat's API 33 call (invented name app.compat.StrategyParcels).
package app.compat;

import android.os.Bundle;
import android.os.Parcelable;

/** Reads the navigator strategy from saved state. */
public final class StrategyParcels {
    private StrategyParcels() {
    }

    public static Parcelable read(Bundle bundle) {
        return bundle.getParcelable("miuix:navigatorStrategy", Parcelable.class);
    }
}
