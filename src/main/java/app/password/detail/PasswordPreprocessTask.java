/*
 * Decides whether a password's detail screen offers a button that leads somewhere to change the
 * password, and where it leads. One class runs in two modes. Mode 0 resets the entry's
 * modifyConfig, then picks a target in this order: the installed, launchable app; a website from
 * cloud config or from the entry's own url; a store deeplink; otherwise disabled. Every branch of
 * mode 0 ends in exactly one call to PasswordPreprocessor.notifyPreprocessComplete. That call
 * posts a mode-1 task to the main looper, which copies the outcome into the PasswordDetailFragment
 * held by the sink and refreshes its security views.
 */
package app.password.detail;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordModifyConfig;

import app.async.AnalyticsEventSink;
import app.cloudconfig.PasswordCloudConfigManager;
import app.logging.PasswordsUtils;
import app.credential4.BufferedLogPersister;
import app.credential4.PasswordSecurityDetector;
import fetchmode.FetchModeMapper;

public final class PasswordPreprocessTask implements Runnable {
    // 0 = preprocess the password, 1 = hand the result to the detail fragment
    public final int mode;
    /**
     * In mode 0 it is only passed on to the callback. In mode 1 its target must be a
     * PasswordDetailFragment, or the cast in run throws ClassCastException.
     */
    public final AnalyticsEventSink listener;
    public final PasswordDisplayInfo info;

    /**
     * Builds the mode-0 task that computes modifyConfig for info.
     */
    public PasswordPreprocessTask(PasswordPreprocessor passwordPreprocessor, PasswordDisplayInfo passwordDisplayInfo, AnalyticsEventSink analyticsEventSink) {
        this.mode = 0;
        this.info = passwordDisplayInfo;
        this.listener = analyticsEventSink;
    }

    /**
     * Builds the mode-1 callback; notifyPreprocessComplete creates it with a non-null sink and
     * info.
     */
    public PasswordPreprocessTask(AnalyticsEventSink analyticsEventSink, PasswordDisplayInfo passwordDisplayInfo) {
        this.mode = 1;
        this.listener = analyticsEventSink;
        this.info = passwordDisplayInfo;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                PasswordSecurityDetector passwordSecurityDetector = PasswordSecurityDetector.getInstance(PasswordsApp.appContext);
                boolean leakDetectionEnabled = passwordSecurityDetector.isLeakDetectionEnabled();
                // Operator precedence groups this as (all three detections off) OR restricted for
                // kind 2 OR restricted for kind 1. Any one of these is enough to skip
                // preprocessing.
                if (!leakDetectionEnabled && !passwordSecurityDetector.isWeakDetectionEnabled() && !passwordSecurityDetector.isDuplicateDetectionEnabled()
                        || FetchModeMapper.isRestricted(this.info.getPasswordKind(), 2) || FetchModeMapper.isRestricted(this.info.getPasswordKind(), 1)) {
                    PasswordsUtils.logDebug("PasswordPreprocessor", "not allowed to preprocess this pwd!");
                    // Only enabled is cleared on this early path; modifyPolicy, hint and extra
                    // keep whatever they held before.
                    this.info.modifyConfig.enabled = false;
                    PasswordPreprocessor.notifyPreprocessComplete(this.listener, this.info);
                    return;
                }
                PasswordModifyConfig passwordModifyConfig = this.info.modifyConfig;
                // Resets to a disabled, NOT_ALLOWED state with an empty hint and extra, so any
                // branch that does not set them leaves these defaults.
                passwordModifyConfig.enabled = false;
                passwordModifyConfig.modifyPolicy = PasswordLaunchAction.NOT_ALLOWED;
                passwordModifyConfig.hint = "";
                passwordModifyConfig.extra = "";
                if (!TextUtils.isEmpty(this.info.packageName)) {
                    String packageName = this.info.packageName;
                    if (TextUtils.isEmpty(packageName)) {
                        this.info.modifyConfig.enabled = false;
                        PasswordPreprocessor.notifyPreprocessComplete(this.listener, this.info);
                    } else {
                        // Installed means getPackageInfo returned without throwing.
                        // NameNotFoundException and any other exception are both logged and leave
                        // installed false.
                        boolean installed = false;
                        if (!TextUtils.isEmpty(packageName)) {
                            try {
                                PasswordsApp.appContext.getPackageManager().getPackageInfo(packageName, 1);
                                PasswordsUtils.logDebug("PasswordPreprocessor", "isAppInstalled : app installed, packageName = " + packageName);
                                installed = true;
                            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                                PasswordsUtils.logDebug("PasswordPreprocessor", "isAppInstalled : app not installed, packageName = " + packageName);
                            } catch (Exception exception) {
                                PasswordsUtils.logErrorWithThrowable("PasswordPreprocessor", "isAppInstalled : exception, packageName = " + packageName, exception);
                            }
                        } else {
                            PasswordsUtils.logDebug("PasswordPreprocessor", "isAppInstalled : packageName is empty");
                        }
                        if (installed) {
                            boolean launchable;
                            if (TextUtils.isEmpty(packageName)) {
                                PasswordsUtils.logDebug("PasswordPreprocessor", "isAppLaunchable : packageName is empty");
                                launchable = false;
                            } else {
                                try {
                                    // The app counts as launchable only when the package manager
                                    // returns a launch intent for it; an exception also gives
                                    // false.
                                    launchable = PasswordsApp.appContext.getPackageManager().getLaunchIntentForPackage(packageName) != null;
                                    PasswordsUtils.logDebug("PasswordPreprocessor", "isAppLaunchable : app installed = " + packageName + " , is launchable = " + launchable);
                                } catch (Exception exception) {
                                    PasswordsUtils.logErrorWithThrowable("PasswordPreprocessor", "isAppLaunchable : exception, packageName = " + packageName, exception);
                                    launchable = false;
                                }
                            }
                            // The cloud config is read even when the app is launchable, but its
                            // url is used only when no launch intent exists.
                            String url = PasswordCloudConfigManager.getInstance().getConfig(PasswordsApp.appContext).getStringFor(packageName);
                            if (launchable) {
                                passwordModifyConfig.enabled = true;
                                passwordModifyConfig.modifyPolicy = PasswordLaunchAction.START_APP;
                                passwordModifyConfig.setHint(packageName);
                            } else if (!TextUtils.isEmpty(url)) {
                                passwordModifyConfig.enabled = true;
                                passwordModifyConfig.modifyPolicy = PasswordLaunchAction.START_WEBSITE;
                                passwordModifyConfig.setHint(url.startsWith("http") ? url : "https://".concat(url));
                            } else {
                                passwordModifyConfig.enabled = false;
                            }
                            PasswordPreprocessor.notifyPreprocessComplete(this.listener, this.info);
                        } else {
                            // For an app that is not installed, a configured website is preferred
                            // over the store deeplink.
                            String url = PasswordCloudConfigManager.getInstance().getConfig(PasswordsApp.appContext).getStringFor(packageName);
                            if (!TextUtils.isEmpty(url)) {
                                passwordModifyConfig.enabled = true;
                                passwordModifyConfig.modifyPolicy = PasswordLaunchAction.START_WEBSITE;
                                passwordModifyConfig.setHint(url.startsWith("http") ? url : "https://".concat(url));
                                PasswordPreprocessor.notifyPreprocessComplete(this.listener, this.info);
                            } else {
                                // generateDeeplink returns "" when the name is empty or deeplink
                                // generation throws, which sends this path to the disabled branch.
                                String deeplink = PasswordPreprocessor.generateDeeplink(packageName);
                                if (!TextUtils.isEmpty(deeplink)) {
                                    passwordModifyConfig.enabled = true;
                                    passwordModifyConfig.modifyPolicy = PasswordLaunchAction.START_MARKET;
                                    passwordModifyConfig.setHint(deeplink);
                                    PasswordPreprocessor.notifyPreprocessComplete(this.listener, this.info);
                                } else {
                                    passwordModifyConfig.enabled = false;
                                    PasswordPreprocessor.notifyPreprocessComplete(this.listener, this.info);
                                }
                            }
                        }
                    }
                } else {
                    // With no package name, the entry's own url decides: empty disables the
                    // button, anything else becomes a START_WEBSITE target normalised as above.
                    String url = this.info.url;
                    if (TextUtils.isEmpty(url)) {
                        this.info.modifyConfig.enabled = false;
                        PasswordPreprocessor.notifyPreprocessComplete(this.listener, this.info);
                    } else {
                        this.info.modifyConfig.enabled = true;
                        this.info.modifyConfig.modifyPolicy = PasswordLaunchAction.START_WEBSITE;
                        this.info.modifyConfig.setHint(url.startsWith("http") ? url : "https://".concat(url));
                        PasswordPreprocessor.notifyPreprocessComplete(this.listener, this.info);
                    }
                }
                // Reached by every mode-0 path except the early return at the top.
                PasswordsUtils.logDebug("PasswordPreprocessor", "preprocess success: packageName=" + this.info.packageName + ", showBtn=" + this.info.modifyConfig.enabled + ", startType=" + this.info.modifyConfig.modifyPolicy);
                return;
            }
            case 1: {
                AnalyticsEventSink analyticsEventSink = this.listener;
                boolean enabled = this.info.modifyConfig.enabled;
                // This runs on the main thread, because notifyPreprocessComplete posts it through
                // a Handler on the main looper.
                PasswordDetailFragment fragment = (PasswordDetailFragment) analyticsEventSink.target;
                fragment.jumpEnabled = enabled;
                String string = "initSecurityPreprocessor mShowModifiedBtn:" + fragment.jumpEnabled;
                Log.i("PasswordsLogger_PasswordDetailFragment_Log", string);
                BufferedLogPersister.INSTANCE.log("PasswordDetailFragment_Log", string, false);
                fragment.updateSecuritySuggest();
                fragment.updateSecurityLabel();
                fragment.updateSecurityVisibility();
                return;
            }
        }
    }
}
