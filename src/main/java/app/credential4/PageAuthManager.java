/*
 * Tracks per-activity state that decides when the lock page must be shown again: whether the page
 * is authenticated, resumed or hidden by system navigation, and whether it just started another
 * page. The activity calls onCallStartActivity before launching pages, setPageAuthed when auth
 * changes, and checkStartLockActivityForPageShowing with its window-focus flag.
 * ScreenEventReceiver updates the same public fields from system broadcasts. The lock page is
 * started for result with request code 1100; the user-auth intent uses 1101.
 */
package app.credential4;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.ui.activity.LockActivity;

import app.logging.PasswordsUtils;
import app.drasatia.DeferredTask;

import java.lang.reflect.Field;

import miuix.appcompat.app.r_2;

public final class PageAuthManager {
    /**
     * Records when postDelayedAutoTrigger last scheduled its task.
     */
    public long triggerTimeMillis;
    public boolean pageAuthed;
    public boolean activityOnResume;
    public boolean activityHidden;
    public ScreenEventReceiver receiver;
    /**
     * Read and cleared by checkStartLockActivityForPageShowing. Null or empty means no outside
     * caller is pending.
     */
    public String newIntentCallerPackage;
    public boolean startedAnotherPage;
    public boolean fromPasswordsPage;
    /**
     * Bound to the main looper, so the task posted by postDelayedAutoTrigger runs on the UI
     * thread.
     */
    public final Handler handler;

    public PageAuthManager() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static String getLogTag(Activity activity) {
        return "PageAuthManager-" + activity.getClass().getSimpleName();
    }

    /**
     * True when the device lock uses a PIN, pattern or password. Without one, none of the
     * lock-page checks in this class or ScreenEventReceiver start the lock page.
     */
    public static boolean isKeyguardSecure() {
        PasswordsApp application = PasswordsApp.instance;
        Object systemService = application.getSystemService("keyguard");

        return ((KeyguardManager) systemService).isKeyguardSecure();
    }

    /**
     * Reads a public static boolean by reflection from a platform security class that may not
     * exist on the device. A missing class, a missing field or denied access each give false. The
     * activity is used only for the log tag.
     */
    public static boolean isAuthUserSupported(r_2 activity) {
        boolean result;
        boolean fallback = false;
        try {
            Class cls = Class.forName("miui.security.SecurityManager");
            Field field = cls.getField("IS_SUPPORT_AUTH_USER");
            field.setAccessible(true);
            Object obj = field.get(null);
            Boolean supportFlag = (Boolean) obj;
            boolean supported = supportFlag.booleanValue();
            result = supported ? true : false;
        } catch (NoSuchFieldException e) {
            PasswordsUtils.logDebug(PageAuthManager.getLogTag(activity), "isKeyguardServiceSupported: check failed, e = " + e);
            result = fallback;
        } catch (IllegalAccessException e) {
            PasswordsUtils.logDebug(PageAuthManager.getLogTag(activity), "isKeyguardServiceSupported: check failed, e = " + e);
            result = fallback;
        } catch (ClassNotFoundException e) {
            PasswordsUtils.logDebug(PageAuthManager.getLogTag(activity), "isKeyguardServiceSupported: check failed, e = " + e);
            result = fallback;
        }

        return result;
    }

    public static void startLockActivity(r_2 activity, boolean fromPasswordsPage, String reason) {
        String tag = PageAuthManager.getLogTag(activity);
        PasswordsUtils.logDebug(tag, reason + ": start Lock page!!!");
        Intent intent = new Intent(activity, LockActivity.class);
        // The lock page shows its auth prompt automatically unless the caller passes
        // fromPasswordsPage = true. The screen-off path passes true.
        intent.putExtra("should_auto_show_auth_page", !fromPasswordsPage);
        activity.startActivityForResult(intent, 1100);
    }

    public static void startAuthUserActivity(Activity activity) {

        Intent intent = new Intent("hyperos.intent.action.AUTH_USER");
        intent.addCategory("android.intent.category.DEFAULT");
        // Launches an implicit action with auth level 1. If no activity handles the action,
        // startActivityForResult throws ActivityNotFoundException.
        intent.putExtra("hyperos.intent.extra.AUTH_LEVEL", 1);
        activity.startActivityForResult(intent, 1101);
    }

    /**
     * Returns true only when it starts the lock page. The checks run in order: secure keyguard,
     * resumed, no window focus flag, not just back from the passwords page, started-another-page
     * handling, not already authenticated, lock page not already showing. Some checks clear
     * one-shot flags, so a call can change state even when it returns false.
     */
    public final boolean checkStartLockActivityForPageShowing(r_2 activity, boolean hasWindowFocus) {
        if (!PageAuthManager.isKeyguardSecure()) {
            PasswordsUtils.logDebug(PageAuthManager.getLogTag(activity), "checkStartLockActivityForPageShowing: key guard not opened");
            return false;
        }
        
        if (!activityOnResume) {
            PasswordsUtils.logDebug(PageAuthManager.getLogTag(activity), "checkStartLockActivityForPageShowing: not showing");
            return false;
        }
        if (hasWindowFocus) {
            PasswordsUtils.logDebug(PageAuthManager.getLogTag(activity), "checkStartLockActivityForPageShowing: activity config changed");
            return false;
        }

        // One-shot flag: this call consumes it, so the next check proceeds normally.
        if (fromPasswordsPage) {
            PasswordsUtils.logDebug(PageAuthManager.getLogTag(activity), "checkStartLockActivityForPageShowing: from passwords page");
            fromPasswordsPage = false;
            return false;
        }
        // activityOnResume is already known to be true at this point, so the flag is always
        // cleared. With no caller package recorded, the method returns without locking. With one,
        // it clears the package and goes on to the auth checks, so a page opened by an outside
        // caller can still be locked.
        if (startedAnotherPage) {
            PasswordsUtils.logDebug(PageAuthManager.getLogTag(activity), "checkStartLockActivityForPageShowing: started another page, mIsActivityOnResume = " + activityOnResume + ", mNewIntentCallerPackageName = " + newIntentCallerPackage);
            if (activityOnResume) {
                startedAnotherPage = false;
            }
            if (TextUtils.isEmpty(newIntentCallerPackage)) {
                return false;
            }
            newIntentCallerPackage = "";
        }
        if (pageAuthed) {
            PasswordsUtils.logDebug(PageAuthManager.getLogTag(activity), "checkStartLockActivityForPageShowing: authed");
            return false;
        }
        if (LockActivity.sLockPageShowed) {
            PasswordsUtils.logDebug(PageAuthManager.getLogTag(activity), "checkStartLockActivityForPageShowing: lock page showed");
            return false;
        }
        startLockActivity(activity, false, "checkStartLockActivityForPageShowing");
        return true;
    }

    /**
     * Tags every outgoing intent with internal_page_call = true. For any target other than
     * LockActivity, it also marks that another page was started, so returning from that page does
     * not lock again. The extra only takes effect if this is called before the intent is launched.
     */
    public final void onCallStartActivity(r_2 activity, Intent intent) {
        ComponentName targetComponent = intent.getComponent();
        boolean isTargetToLockActivity = false;
        if (targetComponent != null && TextUtils.equals(LockActivity.class.getName(), targetComponent.getClassName())) {
            isTargetToLockActivity = true;
        }
        PasswordsUtils.logDebug(PageAuthManager.getLogTag(activity), "onCallStartActivity: isTargetToLockActivity = " + isTargetToLockActivity);
        intent.putExtra("internal_page_call", true);
        
        if (!isTargetToLockActivity) {
            startedAnotherPage = true;
        }
    }

    public final void postDelayedAutoTrigger(r_2 activity, String reason) {
        PasswordsUtils.logDebug(PageAuthManager.getLogTag(activity), "postDelayedAutoTrigger: pending triggerReason = " + reason);
        triggerTimeMillis = System.currentTimeMillis();
        // Removing every callback and message on this handler keeps only the latest trigger. Each
        // call restarts the 30-second (30000 ms) wait.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new DeferredTask(this, activity, reason), 30000L);
    }

    public final void setPageAuthed(r_2 activity, boolean isPageAuthed) {
        // Returns early when the value is unchanged, so the log records only real transitions.
        if (pageAuthed == isPageAuthed) {
            return;
        }
        PasswordsUtils.logDebug(PageAuthManager.getLogTag(activity), "setIsPageAuthed: " + pageAuthed + " -> " + isPageAuthed);
        pageAuthed = isPageAuthed;
    }
}
