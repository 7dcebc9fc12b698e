/*
 * Decides at launch whether to bring an already running passwords task to the front, open the main
 * passwords screen, ask for the companion package to be installed, or just close. All of the work
 * happens in onCreate, as a fixed chain of checks: owner user, non-international build, presence
 * of the shell APK file, an installed com.miui.password package, and finally an existing app task.
 * Every branch ends in finish, finishAndRemoveTask or a shown dialog. The intent_source extra is
 * logged at the start and passed on when the main screen opens.
 */
package com.miui.passwords;

import app.actionsheet.DialogDismissHandler;
import app.credentialtype.CacheType;
import app.logging.PasswordsUtils;
import app.passwords.DialogClickHandler;
import app.password.util.PasswordHelper;
import app.stat.StatTrackerManager;
import app.sync.FeatureSupport;
import app.util.log.Logger2;
import passwords.ProviderUtils;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import miui.os.Build;

import miuix.appcompat.app.k_2;
import miuix.appcompat.app.r_2;

public class PasswordProxyActivity extends r_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String tag = "PasswordProxyActivity_Log";
        Intent intent = getIntent();
        // The same intent_source extra is read again when the main screen is opened, so the launch
        // source carries through.
        Logger2.log(3, null, tag, CacheType.format("onCreate: source = ", intent.getStringExtra("intent_source")));
        // Users other than the device owner get no UI: the activity finishes before any layout or
        // dialog, and the return skips all later checks.
        if (!FeatureSupport.isOwnerUser()) {
            finish();
            PasswordsUtils.logDebugUpload(tag, "onCreate: second space not support , finish!");
            return;
        }
        // International builds leave the same way, so the rest runs only for the owner user on a
        // non-international build.
        if (Build.IS_INTERNATIONAL_BUILD) {
            finish();
            PasswordsUtils.logDebugUpload(tag, "onCreate: internal build not support , finish!");
            return;
        }

        // When this shell APK is absent from the ROM, only the finish at the end runs. The system
        // property passwords.product.dir points at another folder than the ROM's /product.
        File shellApk = new File(System.getProperty("passwords.product.dir", "/product"), "data-app/MiuiPassword/MiuiPassword.apk");
        if (shellApk.exists()) {
            boolean broughtToFront = false;
            // getApplicationInfo throws NameNotFoundException when the package is not installed,
            // and that exception is the only way into the install dialog.
            try {
                getPackageManager().getApplicationInfo("com.miui.password", 0);
            } catch (PackageManager.NameNotFoundException e) {
                View contentView = LayoutInflater.from(PasswordProxyActivity.this).inflate(R.layout.dialog_container_install_miupassword, null);
                ((TextView) contentView.findViewById(R.id.message)).setText(R.string.dialog_container_install_miupassword_title);
                ((TextView) contentView.findViewById(R.id.common_dialog_tips)).setText(R.string.dialog_container_install_miupassword_summary);
                // This path returns without calling finish, unlike every other exit of onCreate,
                // so the activity stays open under the dialog. The negative button has no listener
                // of its own, while the positive button and dismissal get handlers built with this
                // activity.
                k_2 builder = new k_2(PasswordProxyActivity.this);
                builder.l(R.string.dialog_container_retry_button_label, null);
                builder.s(R.string.dialog_container_setting_button_label, new DialogClickHandler(2, PasswordProxyActivity.this));
                builder.p(new DialogDismissHandler(2, PasswordProxyActivity.this));
                builder.z(contentView);
                builder.a().show();
                PasswordsUtils.logDebugUpload("PasswordShellContainerHelper", "start install shell apk , finish!");
                PasswordsUtils.logDebug(tag, "onCreate: start install shell apk and finish!");
                return;
            }

            // getAppTasks lists this app's own tasks. Only the first task is moved to the front,
            // and a failure there is logged and counted as not brought to front.
            ActivityManager am = getSystemService(ActivityManager.class);
            if (am != null) {
                List<ActivityManager.AppTask> appTasks = am.getAppTasks();
                Logger2.log(3, null, tag, "bringToFrontOrLaunch: app tasks size = " + appTasks.size());
                Iterator<ActivityManager.AppTask> it = am.getAppTasks().iterator();
                if (it.hasNext()) {
                    ActivityManager.AppTask task = it.next();
                    Logger2.log(3, null, tag, "bringToFrontOrLaunch: info = " + task.getTaskInfo());
                    try {
                        task.moveToFront();
                        broughtToFront = true;
                    } catch (Exception e2) {
                        Logger2.error(tag, ProviderUtils.formatException("bringToFrontOrLaunch: e = ", e2));
                    }
                }
            }
            PasswordsUtils.logDebug(tag, "onCreate: bringToFrontOrLaunch = " + broughtToFront);
            // With a task in front, this activity only records the entry type from its intent and
            // closes. Otherwise it opens the main screen with the same source and removes its own
            // task as well.
            if (broughtToFront) {
                StatTrackerManager.getInstance().updateEntryType(getIntent());
                finish();
            } else {
                PasswordHelper.openPasswordsMain(this, getIntent().getStringExtra("intent_source"));
                finishAndRemoveTask();
            }
            return;
        }
        // Reached only when the shell APK file does not exist.
        finish();
        PasswordsUtils.logDebugUpload("PasswordShellContainerHelper", "shell apk not in rom , finish!");
        PasswordsUtils.logDebug(tag, "onCreate: start install shell apk and finish!");
    }
}
