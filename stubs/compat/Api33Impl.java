// Stand-in for AndroidX BundleCompat's API 33 call (invented name compat.Api33Impl).
package compat;

import android.os.Bundle;
import android.os.Parcelable;

/** Reads the navigator strategy from saved state. */
public final class Api33Impl {
    private Api33Impl() {
    }

    public static Parcelable getNavigatorStrategy(Bundle savedState) {
        return savedState.getParcelable("miuix:navigatorStrategy", Parcelable.class);
    }
}
