// Stand-in for the maker's cloud SDK MiCloudSettings (per-user secure settings).
package com.xiaomi.micloudsdk.provider;

import android.content.ContentResolver;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

import miui.cloud.os.MultiuserUtils;

/**
 * Secure settings of a given user. The process's own user reads and writes
 * android.provider.Settings.Secure; other users (only one user runs here) are kept in memory.
 */
public final class MiCloudSettings {
    private static final Map<Integer, Map<String, String>> OTHER_USERS = new HashMap<>();

    private MiCloudSettings() {
    }

    /** Name of the secure setting that holds the autofill service. */
    public static String get_AUTOFILL_SERVICE() {
        return Settings.Secure.AUTOFILL_SERVICE;
    }

    public static String getStringForUser(ContentResolver resolver, String name, int userId) {
        if (isOwnUser(userId)) {
            return Settings.Secure.getString(resolver, name);
        }
        synchronized (OTHER_USERS) {
            Map<String, String> values = OTHER_USERS.get(userId);
            return values == null ? null : values.get(name);
        }
    }

    public static boolean putStringForUser(ContentResolver resolver, String name, String value, int userId) {
        if (isOwnUser(userId)) {
            return Settings.Secure.putString(resolver, name, value);
        }
        synchronized (OTHER_USERS) {
            OTHER_USERS.computeIfAbsent(userId, k -> new HashMap<>()).put(name, value);
        }
        return true;
    }

    public static int getIntForUser(ContentResolver resolver, String name, int def, int userId) {
        String value = getStringForUser(resolver, name, userId);
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean isOwnUser(int userId) {
        return userId == MultiuserUtils.myUserId() || userId == MultiuserUtils.get_CURRENT();
    }
}
