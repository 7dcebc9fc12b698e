/*
 * Security settings screen inflated from password_security, with checkboxes for leak detection,
 * leak notifications, duplicate detection and weak-password detection. x0 looks up the rows,
 * registers this fragment on each, gives the header a weak reference to the activity, and syncs
 * the boxes from PasswordSecurityDetector. Each change stores the new value, posts any needed
 * background task and records a stat event. It then re-reads every state through
 * refreshPreferenceStates, which also ties the notification row to the leak detection state.
 */
package app.main;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import app.preference.card.BasePreferenceFragment;
import app.credential4.PasswordSecurityDetector;
import app.credential4.SecurityAnalyzerTask;
import app.credential4.SecurityDetectorTask;
import listener.ActionListener;
import listener.PreferenceListener;
import log.Logger;
import app.logging.PasswordsUtils;
import app.drasatia.SwitchStatusReporter;
import security.SecurityHelper;
import app.stat.StatTrackerManager;
import task.BackgroundTasks;

import com.miui.passwords.R;
import com.miui.passwords.ui.view.SecurityHeaderPreference;

import java.lang.ref.WeakReference;

import miuix.appcompat.app.r_2;

public class SecuritySettingFragment extends BasePreferenceFragment
        implements ActionListener, PreferenceListener {
    public CheckBoxPreference leakDetectionPreference;
    public CheckBoxPreference leakNotificationPreference;
    public CheckBoxPreference duplicateDetectionPreference;
    public CheckBoxPreference weakDetectionPreference;

    /**
     * Set in s0; used to show the permission alert and given to the header as a weak reference.
     */
    public r_2 activity;


    @Override
    public void V0(String str) {
        a1(R.xml.password_security, str);
    }

    @Override
    public void E0() {
        G = true;
        StatTrackerManager.getInstance().recordExpose("SecuritySettingFragment", "1930.15.0.1.47176", null);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean newBooleanValue = (boolean) newValue;
        Logger.log(4, null, new Object[]{"onPreferenceChange", "preference = " + preference.m + ", newValue = " + newBooleanValue});
        boolean permitted = true;
        // Before Android 13 (TIRAMISU) there is no runtime notification permission, so permitted
        // stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permitted = SecurityHelper.hasPermission(Manifest.permission.POST_NOTIFICATIONS);
        }

        // Leak detection stores the flag and posts SecurityAnalyzerTask with argument 0. It then
        // copies the value onto leak notifications, except when enabling without permission, where
        // the permission alert is shown instead.
        if (preference == leakDetectionPreference) {
            PasswordSecurityDetector detector = PasswordSecurityDetector.getInstance(b0());
            detector.prefs.edit().putBoolean("key_password_leak_detection", newBooleanValue).apply();
            PasswordsUtils.logInfo("PasswordSecurityDetector", "set leak btn , new value = ".concat(newBooleanValue ? "enable" : "disable"));
            BackgroundTasks.getInstance().post(new SecurityAnalyzerTask(detector, newBooleanValue, 0));
            // Example: turning detection on while POST_NOTIFICATIONS is denied on API 33 shows the
            // alert. Detection is still saved and the method returns true, but notifications keep
            // their old value.
            if (newBooleanValue && !permitted) {
                SecurityHelper.showAlertDialog(activity);
            } else {
                PasswordSecurityDetector.getInstance(b0()).setLeakNotificationEnabled(newBooleanValue);
            }
            trackSecurityToggle("key_password_leak_detection", newBooleanValue);
        } else if (preference == leakNotificationPreference) {
            // Without permission the enable is refused. The alert is shown and false is returned,
            // which skips the stat event and the refresh.
            if (newBooleanValue && !permitted) {
                SecurityHelper.showAlertDialog(activity);
                return false;
            }
            PasswordSecurityDetector.getInstance(b0()).setLeakNotificationEnabled(newBooleanValue);
            PasswordSecurityDetector.getInstance(b0()).setLeakNotificationEnabled(newBooleanValue);
            trackSecurityToggle("key_password_leak_notification", newBooleanValue);
        } else if (preference == duplicateDetectionPreference) {
            PasswordSecurityDetector detector = PasswordSecurityDetector.getInstance(b0());
            detector.prefs.edit().putBoolean("key_password_duplicate_detection", newBooleanValue).apply();
            PasswordsUtils.logInfo("PasswordSecurityDetector", "set dup btn , new value = ".concat(newBooleanValue ? "enable" : "disable"));
            // The duplicate scan is posted only when enabling; disabling just stores the flag.
            if (newBooleanValue) {
                BackgroundTasks.getInstance().post(new SecurityDetectorTask(detector, 1));
            }

            trackSecurityToggle("key_password_duplicate_detection", newBooleanValue);
        } else if (preference == weakDetectionPreference) {
            PasswordSecurityDetector detector = PasswordSecurityDetector.getInstance(b0());
            detector.prefs.edit().putBoolean("key_password_weak_detection", newBooleanValue).apply();
            PasswordsUtils.logInfo("PasswordSecurityDetector", "set weak btn , new value = ".concat(newBooleanValue ? "enable" : "disable"));
            // Unlike the duplicate branch, weak detection posts its task (argument 1) for both on
            // and off.
            BackgroundTasks.getInstance().post(new SecurityAnalyzerTask(detector, newBooleanValue, 1));
            trackSecurityToggle("key_password_weak_detection", newBooleanValue);
        }
        // Re-reading from the detector keeps every box in line with what was stored, including
        // notifications changed by the leak detection branch.
        refreshPreferenceStates();

        return true;
    }

    @Override
    public void s0(Activity activity) {
        G = true;
        // The cast is unconditional, so a host activity that is not an r_2 throws
        // ClassCastException.
        this.activity = (r_2) activity;
    }

    /**
     * All four toggles share one event id, each reported with SwitchStatusReporter(2, enabled).
     */
    public static void trackSecurityToggle(String key, boolean enabled) {
        StatTrackerManager.getInstance().recordClick("SecuritySettingFragment", key, "1930.15.0.1.47177", new SwitchStatusReporter(2, enabled));
    }

    @Override
    public View x0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SecurityHeaderPreference headerPreference = T0("pref_key_header");
        // A weak reference lets the header reach the activity without keeping it alive.
        headerPreference.hostRef = new WeakReference<>(this.activity);

        leakDetectionPreference = T0("key_password_leak_detection");
        leakDetectionPreference.e = this;

        leakNotificationPreference = T0("key_password_leak_notification");
        leakNotificationPreference.e = this;

        duplicateDetectionPreference = T0("key_password_duplicate_detection");
        duplicateDetectionPreference.e = this;


        weakDetectionPreference = T0("key_password_weak_detection");
        weakDetectionPreference.e = this;

        // States are synced before super.x0 runs, so the boxes hold stored values from the start.
        refreshPreferenceStates();
        return super.x0(inflater, container, savedInstanceState);
    }

    public final void refreshPreferenceStates() {
        // Read once and reused both for the leak checkbox and for the notification row's update
        // below.
        boolean detectionEnabled = PasswordSecurityDetector.getInstance(b0()).isLeakDetectionEnabled();
        leakDetectionPreference.setChecked(detectionEnabled);

        leakNotificationPreference.setChecked(PasswordSecurityDetector.getInstance(b0()).isLeakNotificationEnabled());
        // the notification toggle is only enabled while leak detection is on
        CheckBoxPreference notificationPreference = leakNotificationPreference;
        // The update runs only when the value differs, so a refresh that changes nothing triggers
        // no further calls.
        if (notificationPreference.r != detectionEnabled) {
            notificationPreference.r = detectionEnabled;
            notificationPreference.p(notificationPreference.J());
            notificationPreference.o();
        }
        duplicateDetectionPreference.setChecked(PasswordSecurityDetector.getInstance(b0()).isDuplicateDetectionEnabled());
        weakDetectionPreference.setChecked(PasswordSecurityDetector.getInstance(b0()).isWeakDetectionEnabled());
    }
}
