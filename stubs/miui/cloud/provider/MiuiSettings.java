// Stand-in for the maker's cloud SDK MiuiSettings (setting names and lock-screen facts).
package miui.cloud.provider;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Settings the code reads about users and the lock screen.
 */
public final class MiuiSettings {
    private MiuiSettings() {
    }

    /** Secure settings. */
    public static final class Secure {
        private Secure() {
        }

        /** Name of the secure setting that holds the user id of the second space. */
        public static String get_SECOND_USER_ID() {
            return "second_user_id";
        }

        /** Whether the lock screen has a PIN, pattern or password. */
        public static boolean hasCommonPassword(Context context) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return keyguardManager != null && keyguardManager.isDeviceSecure();
        }
    }
}
