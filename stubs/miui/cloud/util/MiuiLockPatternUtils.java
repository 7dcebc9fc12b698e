// Stand-in for the maker's cloud SDK MiuiLockPatternUtils (lock-screen credential quality).
package miui.cloud.util;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;

/**
 * The quality of the lock-screen credential, in DevicePolicyManager's numbers. Android does not
 * tell apps whether it is a pattern, so a secure lock screen counts as a numeric PIN unless a
 * test sets the quality.
 */
public final class MiuiLockPatternUtils {
    private static Integer qualityForTest;

    private MiuiLockPatternUtils() {
    }

    public static int getActivePasswordQuality(Context context, int userId) {
        if (qualityForTest != null) {
            return qualityForTest;
        }
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null && keyguardManager.isDeviceSecure()) {
            return DevicePolicyManager.PASSWORD_QUALITY_NUMERIC;
        }
        return DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED;
    }

    /** Test hook: the quality to answer; null goes back to asking the lock screen. */
    public static void setActivePasswordQualityForTest(Integer quality) {
        qualityForTest = quality;
    }
}
