/*
 * Handles taps on buttons of the password detail screen, choosing behaviour by the action code
 * given at construction. Code 0 tries to take the user to where the stored password can be
 * changed: for an entry with a package name and the START_APP policy it launches that app, falling
 * back to tryStartWeb and then tryStartStore; otherwise the policy ordinal picks a web or store
 * jump using the config's hint. Any other code opens the fragment's delete dialog and records a
 * "delete" click. Everything is read from the fragment's passwordInfo at click time.
 */
package app.password.detail;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.logging.LogUtils;

import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordModifyConfig;

/**
 * The action code is fixed at construction, and only 0 is handled specially; every other value
 * means delete.
 */
public final class PasswordActionClickListener implements View.OnClickListener {

    public final int action;
    public final PasswordDetailFragment fragment;

    public PasswordActionClickListener(PasswordDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Action 0: open the place where the password can be modified
            case 0: {
                PasswordDetailFragment fragment0 = this.fragment;
                PasswordPreprocessor.getInstance(fragment0.M0());
                FragmentActivity activity = fragment0.L0();
                PasswordDisplayInfo passwordInfo = fragment0.passwordInfo;
                // A null passwordInfo or a disabled modify config reaches the "invalid condition"
                // log at the end, with no navigation.
                if (passwordInfo != null) {
                    PasswordModifyConfig config = passwordInfo.modifyConfig;
                    if (config.enabled) {
                        // When the package name is empty or the policy is not START_APP, this
                        // block is skipped and the ordinal dispatch below decides, so START_APP
                        // with an empty package name also reaches that dispatch.
                        if (!TextUtils.isEmpty(passwordInfo.packageName) && config.modifyPolicy == PasswordLaunchAction.START_APP) {
                            String packageName = passwordInfo.packageName;
                            String webUrl = config.extra;
                            // The fallback link is built from the package name before the launch
                            // attempt, so it is ready if the launch fails.
                            String fallbackUri = PasswordPreprocessor.generateDeeplink(packageName);
                            Log.d("PasswordPreprocessor",
                                    "tryStartAppWithFallback: packageName = " + packageName + ", webUrl = " + webUrl);
                            try {
                                PackageManager packageManager = activity.getPackageManager();
                                // getLaunchIntentForPackage returns null when the package has no
                                // launcher entry or is not installed, and that case goes straight
                                // to the fallbacks.
                                Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                                if (launchIntent == null) {
                                    Log.e("PasswordPreprocessor",
                                            "tryJumpApp: launchIntent is null, packageName=" + packageName);
                                } else {
                                    // Starts the app in a new task instead of the task of this
                                    // activity.
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Checking resolution first keeps startActivity from throwing
                                    // when nothing handles the intent; only a successful start
                                    // returns before the fallbacks.
                                    if (launchIntent.resolveActivity(packageManager) != null) {
                                        activity.startActivity(launchIntent);
                                        return;
                                    }
                                    Log.e("PasswordPreprocessor",
                                            "tryJumpApp: no activity to handle intent, packageName=" + packageName);
                                }
                            } catch (Exception e) {
                                Log.e("PasswordPreprocessor", "tryJumpApp: exception, packageName=" + packageName, e);
                            }
                            // The app could not be launched: try the web page, then the package's fallback link
                            if (!TextUtils.isEmpty(webUrl) && PasswordPreprocessor.tryStartWeb(activity, webUrl)
                                    || !TextUtils.isEmpty(fallbackUri)
                                    && PasswordPreprocessor.tryStartStore(activity, fallbackUri, packageName)) {
                                // Reached when either fallback succeeds; since && binds tighter
                                // than ||, tryStartStore runs only if the web URL is empty or
                                // tryStartWeb returned false.
                                return;
                            }
                            Log.e("PasswordPreprocessor",
                                    "tryStartAppWithFallback: all fallback failed, packageName=" + packageName);
                            return;
                        }
                        // This depends on the declaration order of PasswordLaunchAction. Reordering its
                        // constants changes which branch runs.
                        int ordinal = config.modifyPolicy.ordinal();
                        // Ordinal 1 opens config.hint through tryStartWeb, ordinal 2 passes it to
                        // tryStartStore with the package name, and any other ordinal only logs.
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                LogUtils.log("PasswordPreprocessor", "performModifiedPassword : no valid jump type");
                                return;
                            }
                            PasswordPreprocessor.tryStartStore(activity, config.hint, passwordInfo.packageName);
                            return;
                        }
                        PasswordPreprocessor.tryStartWeb(activity, config.hint);
                        return;
                    }
                }
                LogUtils.log("PasswordPreprocessor", "performModifiedPassword : invalid condition, skip");
                return;
            }

            // Any other action: delete
            default: {
                PasswordDetailFragment fragment1 = this.fragment;
                // Opens the delete confirmation through the fragment, then records the click under
                // "delete".
                fragment1.showDeleteDialog(true);
                fragment1.trackClick("delete");
                return;
            }
        }
    }
}
