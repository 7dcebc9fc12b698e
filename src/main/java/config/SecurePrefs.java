package config;

import android.content.SharedPreferences;

/**
 * The secure service's preferences ("security_service_sp"), set when the service helper is built.
 */
public final class SecurePrefs {
    public static volatile SharedPreferences preferences;

    private SecurePrefs() {
    }
}
