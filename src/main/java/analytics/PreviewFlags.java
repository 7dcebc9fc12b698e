/*
 * Sets previewAccount once, at class load, from whether a marker file exists on the device.
 */
package analytics;

import java.io.File;

public abstract class PreviewFlags {
    public static final boolean previewAccount;

    static {
        previewAccount = new File("/data/system/xiaomi_account_preview").exists();
        new File("/data/system/brivator_member_daily").exists();
    }
}
