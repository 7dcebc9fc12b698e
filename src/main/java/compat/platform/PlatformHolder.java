/*
 * Picks the shared CloudHelper once at class load: an AnchorProvider when the SDK is at least 18
 * and a region is set, and otherwise a plain CloudHelper, both built with 4.
 */
package compat.platform;

import android.text.TextUtils;

import analytics.SystemInfo;

import app.sync.Utils;

import cloud.CloudHelper;

public abstract class PlatformHolder {
    public static CloudHelper impl;

    static {
        if (SystemInfo.sdkInt >= 18) {
            if (!TextUtils.isEmpty(Utils.getRegion())) {
                impl = new AnchorProvider(4);
            } else {
                impl = new CloudHelper(4);
            }
        } else {
            impl = new CloudHelper(4);
        }
    }
}
