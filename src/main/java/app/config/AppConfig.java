/*
 * Resolves the app's region once, when the class is first initialized, and exposes a RegionConfig
 * through config. The region is written to a static field of RegionConfig, not to that instance.
 */
package app.config;

import android.text.TextUtils;

import app.feature.AppPrefs;
import app.feature.ConfigGate;

public abstract class AppConfig {
    public static final RegionConfig config;

    // The stored region wins; otherwise the detected one is used and stored
    static {
        RegionConfig regionConfig = new RegionConfig();
        String savedRegion = AppPrefs.getString("app_config_region");
        if (!TextUtils.isEmpty(savedRegion)) {
            RegionConfig.region = savedRegion;
        } else {
            String detectedRegion = ConfigGate.getRegion();
            // If neither source gives a non-empty value, the region field is left as it was and
            // nothing is stored.
            if (!TextUtils.isEmpty(detectedRegion)) {
                RegionConfig.region = detectedRegion;
                AppPrefs.putString("app_config_region", detectedRegion);
            }
        }
        config = regionConfig;
    }
}
