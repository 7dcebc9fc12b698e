/*
 * Combines two background jobs in one AsyncTask, chosen by switching_field. Mode 0 copies an APK
 * from the product directory into app-private storage and then opens the package installer on it
 * through a FileProvider URI. Any other value lists installed apps that have a launcher entry and
 * are not excluded, stores the list in FeatureSupport.installedApps, and hands it to an
 * InstalledAppsListener. doInBackground and onPostExecute switch on the same field, so the result
 * is a Boolean in mode 0 and an ArrayList otherwise. target must hold the type that mode expects
 * before execute.
 */
package app.shortcut;

import app.cloudconfig.PasswordCloudConfigManager;
import app.credential4.AppInfoUtils;
import app.credential4.InstalledAppsPermissionException;
import app.sync.FeatureSupport;
import app.util.log.Logger2;

import analytics.MigrationHelper;

import camera.AnchorProvider;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.datacenter.model.AppInfo;

import security.SecurityHelper;

import apps.InstalledAppsListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ShortcutTask extends AsyncTask {
    public final int switching_field;
    /**
     * Cast to Context in mode 0, where it must be non-null; in other modes it is an
     * InstalledAppsListener and may be null, which skips the callback.
     */
    public Object target;

    public ShortcutTask(int i) {
        this.switching_field = i;
    }

    private Boolean installApkForHigherApi() {
        // The same ROM file PasswordProxyActivity looks for (passwords.product.dir as there).
        File file = new File(System.getProperty("passwords.product.dir", "/product"), "data-app/MiuiPassword/MiuiPassword.apk");
        Context context = (Context) this.target;
        // onPostExecute rebuilds this same destination path, so both places must change together.
        File file2 = new File(new File(context.getFilesDir(), "password_apk"), "password.apk");
        File parentFile = file2.getParentFile();
        // mkdir creates only one level, which suffices because getFilesDir() returns an existing
        // directory.
        if (parentFile == null || (!parentFile.exists() && !parentFile.mkdir())) {
            Logger2.d(3, null, "ShortcutAppManager", "mk parent failed");
            return false;
        }
        int i = AnchorProvider.bufferSize;
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                // The stream is closed on both paths; a close failure after an earlier error is
                // added as suppressed, so the first error is the one rethrown.
                boolean copyStreamToFile = AnchorProvider.copyStreamToFile(fileInputStream, file2);
                fileInputStream.close();
                return Boolean.valueOf(copyStreamToFile);
            } catch (Throwable th) {
                try {
                    fileInputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (IOException e) {
            // Any IOException, including a missing source file, becomes false, and onPostExecute
            // then only logs the failure.
            return false;
        }
    }

    @Override
    public final Object doInBackground(Object[] voidArr) {
        String format;
        PasswordsApp context;
        switch (this.switching_field) {
            case 0:
                return installApkForHigherApi();
            default:
                ArrayList<AppInfo> arrayList;
                Void[] voidArr2 = (Void[]) voidArr;
                context = PasswordsApp.appContext;
                // Without this permission the task returns an empty list instead of failing, and
                // onPostExecute still publishes it.
                if (!SecurityHelper.hasPermission("com.android.permission.GET_INSTALLED_APPS")) {
                    return new ArrayList<>();
                }
                long currentTimeMillis = System.currentTimeMillis();
                arrayList = new ArrayList<>();
                // Cloud-configured exclusions are checked first, then the local AppInfoUtils list
                // and the launcher-intent test.
                List excludedPackages = PasswordCloudConfigManager.getInstance().getConfig(context).getExcludedPackages();
                try {
                    for (AppInfo appInfo : (List<AppInfo>) AppInfoUtils.getInstalledApps(context)) {
                        format = appInfo.packageName;
                        if (!excludedPackages.contains(format)) {
                            // skip ignored packages and apps without a launcher entry
                            if (AppInfoUtils.excludedPackages.contains(format)
                                    || context.getPackageManager().getLaunchIntentForPackage(format) == null) {
                                continue;
                            }
                            arrayList.add(appInfo);
                        }
                    }
                } catch (InstalledAppsPermissionException e) {
                    // Partial results are discarded, so a permission failure yields an empty list
                    // rather than a truncated one.
                    arrayList = new ArrayList<>();
                    String sb = "getInstalledPackages failed, e = " +
                            e;
                    Logger2.d(3, null, "GetInstalledAppInfosTask_Log", sb);
                }
                // The cost is wall-clock milliseconds covering the whole listing loop.
                Logger2.d(3, null, "GetInstalledAppInfosTask_Log", "installed app list size = " + arrayList.size() + ", cost = " + (System.currentTimeMillis() - currentTimeMillis) + " ms.");
                return arrayList;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.switching_field) {
            case 0:
                Boolean bool = (Boolean) obj;
                super.onPostExecute(bool);
                // Unboxing is safe because mode 0 of doInBackground always returns a non-null
                // Boolean or throws.
                if (bool.booleanValue()) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    Context context = (Context) this.target;
                    // The authority must match a FileProvider declared for the app, or
                    // getUriForFile throws.
                    intent.setDataAndType(FileProvider.getUriForFile(context, "com.miui.password.install.fileprovider", new File(new File(context.getFilesDir(), "password_apk"), "password.apk")), "application/vnd.android.package-archive");
                    intent.addFlags(268435456);
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed because target may not be an
                    // activity; 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the installer read
                    // the content URI.
                    intent.addFlags(1);
                    context.startActivity(intent);
                    return;
                } else {
                    Logger2.e("ShortcutAppManager", "copy shortcut apk failed");
                    return;
                }
            default:
                ArrayList<AppInfo> arrayList = (ArrayList) obj;
                super.onPostExecute(arrayList);
                // The shared static list is replaced only on the main thread.
                MigrationHelper.assertMainThread();
                FeatureSupport.installedApps = arrayList;
                InstalledAppsListener installedAppsListener = (InstalledAppsListener) this.target;
                // A null listener still leaves the list published in FeatureSupport.installedApps.
                if (installedAppsListener != null) {
                    installedAppsListener.onAppsLoaded(arrayList);
                    return;
                }
                return;
        }
    }
}
