/*
 * Receives system broadcasts on behalf of one activity and updates that activity's
 * PageAuthManager. Closing system dialogs for home, recents or a gesture revokes page auth and
 * marks the activity hidden. Screen-off revokes auth and then starts the lock page, but only when
 * the keyguard is secure, the activity is on top of the task, it is not marked hidden and no lock
 * page is showing. User-present is recognized but changes nothing.
 */
package app.credential4;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.miui.passwords.ui.activity.LockActivity;

import app.logging.PasswordsUtils;
import app.util.log.Logger2;

import java.util.List;

import miuix.appcompat.app.r_2;

public final class ScreenEventReceiver extends BroadcastReceiver {
    public final PageAuthManager manager;
    public final r_2 activity;

    public ScreenEventReceiver(PageAuthManager manager, r_2 activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String reason = intent.getStringExtra("reason");
        String tag = PageAuthManager.getLogTag(activity);
        PasswordsUtils.logDebug(tag, "mReceiver onReceive: action = " + action + ", mIsPageAuthed = " + manager.pageAuthed + ", mIsActivityOnResume = " + manager.activityOnResume + ", systemReason = " + reason);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Dispatches on the action's String.hashCode first, then confirms with equals, because
        // different strings can share a hash.
        int hashCode = action.hashCode();
        if (hashCode != -2128145023) {
            if (hashCode != -403228793) {
                if (hashCode == 823795052 && action.equals("android.intent.action.USER_PRESENT")) {
                    // nothing to do when the user unlocks
                }
            } else if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                // Only these three reasons count; any other reason, including null, leaves the
                // state unchanged.
                if (TextUtils.equals(reason, "homekey") || TextUtils.equals(reason, "recentapps") || TextUtils.equals(reason, "fs_gesture")) {
                    manager.setPageAuthed(activity, false);
                    manager.activityHidden = true;
                }
            }
        } else if (action.equals("android.intent.action.SCREEN_OFF")) {
            // Auth is revoked before any check, so even when no lock page starts here, the next
            // page-showing check sees the page as unauthenticated.
            manager.setPageAuthed(activity, false);

            if (!PageAuthManager.isKeyguardSecure()) {
                PasswordsUtils.logDebug(PageAuthManager.getLogTag(activity), "checkStartLockActivityForScreenOff: key guard not opened");
                return;
            }
            // Requests at most one running task, the top one, to compare against this activity.
            List runningTasks = ((ActivityManager) activity.getSystemService("activity")).getRunningTasks(1);
            Logger2.log(3, null, "UIUtils_Log", "isActivityOnTop: tasks size = " + runningTasks.size());
            boolean onTop = false;
            if (!runningTasks.isEmpty()) {
                ComponentName topActivity = ((ActivityManager.RunningTaskInfo) runningTasks.get(0)).topActivity;
                String activityName = activity.getClass().getSimpleName();
                String topActivityName;
                if (topActivity != null) {
                    // Compares simple class names: the part of the top component's name after the
                    // last dot, against the activity's getSimpleName. Example: "a.b.MainActivity"
                    // becomes "MainActivity". A null top component gives null, which never equals
                    // the activity name.
                    topActivityName = topActivity.getClassName().substring(topActivity.getClassName().lastIndexOf('.') + 1);
                } else {
                    topActivityName = null;
                }
                Logger2.log(3, null, "UIUtils_Log", "isActivityOnTop: , activity = " + activityName + ", topActivity = " + topActivityName + ", result = " + TextUtils.equals(topActivityName, activityName));
                onTop = TextUtils.equals(topActivityName, activityName);
            }
            if (!onTop) {
                PasswordsUtils.logDebug(PageAuthManager.getLogTag(activity), "checkStartLockActivityForScreenOff: activity not on top");
                return;
            }
            // This receiver only sets activityHidden to true, so after a home or recents event,
            // screen-off does not start the lock page until the flag is reset.
            if (manager.activityHidden) {
                PasswordsUtils.logDebug(PageAuthManager.getLogTag(activity), "checkStartLockActivityForScreenOff: activity cannot be see");
                return;
            }
            if (LockActivity.sLockPageShowed) {
                PasswordsUtils.logDebug(PageAuthManager.getLogTag(activity), "checkStartLockActivityForScreenOff: lock page showed");
                return;
            }
            // Passes true so the lock page does not show the auth prompt automatically.
            PageAuthManager.startLockActivity(activity, true, "checkStartLockActivityForScreenOff");
        }
    }
}
