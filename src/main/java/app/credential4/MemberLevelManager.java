/*
 * Converts a member level name into an auto-delete day count and stores it as "expire_time" in the
 * "password_common_file" preferences. The singleton holds only an application context;
 * handleMemberLevelResult is static and works without an instance.
 */
package app.credential4;

import android.content.Context;
import android.net.Uri;

import app.logging.PasswordsUtils;
import enumutil.EnumHelper;
import prefs.PreferenceHelper;

public final class MemberLevelManager {
    public static volatile MemberLevelManager instance;
    public static final Uri memberLevelUri = Uri.parse("content://com.miui.cloudservice.memberinfo/getMemberLevel");
    public final Context context;

    public MemberLevelManager(Context context) {
        // Keeping the application context means the singleton does not hold a caller's activity in
        // memory.
        this.context = context.getApplicationContext();
    }

    public static MemberLevelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MemberLevelManager.class) {
                if (instance == null) {
                    instance = new MemberLevelManager(context);
                }
            }
        }
        return instance;
    }

    public static void handleMemberLevelResult(String levelStr) {
        if (levelStr == null) {
            PasswordsUtils.logError("Member_MemberLevelManager", "handleMemberLevelResult: levelStr is null");
            return;
        }

        // EnumHelper.values(5) supplies the level codes. The loop maps codes 1 to 5 to names and
        // stops at the first name that equals levelStr, compared case-sensitively. Any other code
        // reaches throw null, which raises NullPointerException.
        int[] levelValues = EnumHelper.values(5);
        int matchedValue = 0;
        for (int currentMemberLevel : levelValues) {
            String levelName;
            if (currentMemberLevel == 1) {
                levelName = "None";
            } else if (currentMemberLevel == 2) {
                levelName = "ExtendFirstLevel";
            } else if (currentMemberLevel == 3) {
                levelName = "FirstLevel";
            } else if (currentMemberLevel == 4) {
                levelName = "SecondLevel";
            } else if (currentMemberLevel == 5) {
                levelName = "ThirdLevel";
            } else {
                throw null;
            }
            if (levelName.equals(levelStr)) {
                matchedValue = currentMemberLevel;
                break;
            }
        }

        // Expiry days depend on the matched member level; 30 by default.
        int autoDeleteValue = 30;
        // A name that matches nothing keeps 30 days. The day count is chosen by
        // EnumHelper.ordinal, not by the code itself: ordinal 2 gives 60, 3 gives 90, 4 gives 180,
        // and any other ordinal stays at 30.
        if (matchedValue != 0) {
            int levelOrdinal = EnumHelper.ordinal(matchedValue);
            if (levelOrdinal == 2) {
                autoDeleteValue = 60;
            } else if (levelOrdinal == 3) {
                autoDeleteValue = 90;
            } else if (levelOrdinal == 4) {
                autoDeleteValue = 180;
            }
        }
        // Written even when nothing matched, so an unrecognized level name resets the stored value
        // to 30.
        PreferenceHelper.putInt("password_common_file", "expire_time", autoDeleteValue);
        PasswordsUtils.logDebugUpload("Member_MemberLevelManager", "handleMemberLevelResult: stored days = " + autoDeleteValue + " for level = " + levelStr);
    }
}
