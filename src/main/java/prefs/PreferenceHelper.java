package prefs;

import com.miui.passwords.PasswordsApp;

/**
 * Writes single values into the application's SharedPreferences files.
 */
public final class PreferenceHelper {
    private PreferenceHelper() {
    }

    /**
     * Stores a whole number under key in the preferences file (written in the background). It is
     * kept as a long, which is how its readers (e.g. PasswordHelper.getExpireDays) read it.
     */
    public static void putInt(String file, String key, int value) {
        PasswordsApp.instance.getSharedPreferences(file, 0).edit().putLong(key, value).apply();
    }
}
