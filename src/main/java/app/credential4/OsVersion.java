/*
 * Reports a device type code from the flags in device.DeviceFlags, checked in a fixed priority.
 * The static block only reads two system properties.
 */
package app.credential4;

import android.text.TextUtils;

import miuix.core.util.SystemProperties;

public abstract class OsVersion {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Reads the OS version properties; the results are not kept.
        if (TextUtils.isEmpty(SystemProperties.get("ro.mi.os.version.code", ""))) {
            TextUtils.isEmpty(SystemProperties.get("ro.miui.ui.version.code", ""));
        }
    }

    // Maps the device flags to a device type code.
    public static int getOsType() {
        // Order matters when several flags are set. The first true flag in the sequence 3, 4, 5,
        // 2, 11, 10 decides the result, and 1 is returned when none is set.
        if (device.DeviceFlags.isDeviceType3) {
            return 3;
        }
        if (device.DeviceFlags.isDeviceType4) {
            return 4;
        }
        if (device.DeviceFlags.isDeviceType5) {
            return 5;
        }
        if (device.DeviceFlags.isDeviceType2) {
            return 2;
        }
        if (device.DeviceFlags.isDeviceType11) {
            return 11;
        }
        if (!device.DeviceFlags.isDeviceType10) {
            return 1;
        } else {
            return 10;
        }
    }
}
