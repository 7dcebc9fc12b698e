/*
 * Copies the runtime version into a constant when the class loads and logs it; a negative version
 * makes class initialization fail with a RuntimeException.
 */
package analytics;

import android.util.Log;

public abstract class BrivaTorSdkVersion {
    public static final int version;

    static {
        int i = SdkRuntime.version;
        if (i >= 0) {
            version = i;
            Log.i("BrivaTorSdkBuild", "BrivaTorSdk version: " + version);
        } else {
            throw new RuntimeException("No BrivaTorSDK runtime!");
        }
    }
}
