/*
 * Looks up installed-app details through PackageManager and decides whether this app may list the
 * installed packages. getInstalledApps first gets a permission status on non-international builds
 * only, mostly through getInstalledAppsPermissionStatus. That method either delegates to
 * SecurityHelper or reads an app-op mode by reflection and maps it to a small status code.
 * getInstalledApps then pairs each installed package with a website taken from the cloud config.
 * getAppIcon, getAppLabel and getMaskedPassword are independent helpers.
 */
package app.credential4;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.text.Html;
import android.text.TextUtils;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.datacenter.model.AppInfo;

import analytics.MigrationHelper;
import app.cloudconfig.PackageWebsiteMap;
import app.cloudconfig.PasswordCloudConfigManager;
import app.util.log.Logger2;
import compat.ColorResources;
import passwords.ProviderUtils;
import security.SecurityHelper;

import java.util.ArrayList;
import java.util.Iterator;

import miui.os.Build;

public abstract class AppInfoUtils {
    public static final ArrayList excludedPackages;

    static {
        ArrayList<String> arrayList = new ArrayList<>();
        excludedPackages = arrayList;
        arrayList.add("com.google.android.googlequicksearchbox");
        excludedPackages.add("com.google.android.inputmethod.pinyin");
    }

    /**
     * Returns null when the package is unknown or any exception occurs during the lookup, because
     * the broad catch leaves applicationInfo null and the icon call is skipped.
     */
    public static Drawable getAppIcon(Context context, String str) {
        ApplicationInfo applicationInfo;
        PackageManager packageManager2 = null;
        try {
            packageManager2 = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager2.getApplicationInfo(str, 0);
        } catch (Exception unused) {
            applicationInfo = null;
        }
        if (applicationInfo != null) {
            return packageManager2.getApplicationIcon(applicationInfo);
        }
        return null;
    }

    /**
     * Unlike getAppIcon, only NameNotFoundException is caught, and an unknown package yields the
     * empty string rather than null.
     */
    public static String getAppLabel(Context context, String str) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager2 = null;
        try {
            packageManager2 = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager2.getApplicationInfo(str, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (applicationInfo != null) {
            return packageManager2.getApplicationLabel(applicationInfo).toString();
        }
        return "";
    }

    /**
     * Builds six bullet characters with a hair space (U+200A) between neighbours, five separators
     * in all, then passes the string through Html.fromHtml and back to plain text. The length is
     * fixed, so the mask is the same whatever password it stands for.
     */
    public static String getMaskedPassword() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sb.append("●");
            if (i < 5) {
                sb.append("\u200a");
            }
        }
        return Html.fromHtml(sb.toString(), 0).toString();
    }

    /**
     * Throws InstalledAppsPermissionException when the status is anything but 0 or 2. The returned
     * list has one AppInfo per installed package, holding its label, package name and website,
     * with the website null when no cloud mapping names the package.
     */
    public static java.util.ArrayList getInstalledApps(PasswordsApp passwordsApp) throws InstalledAppsPermissionException {
        int status;
        if (!Build.IS_INTERNATIONAL_BUILD) {
            Context applicationContext = passwordsApp.getApplicationContext();
            MigrationHelper.assertWorkerThread();
            try {
                if (TextUtils.equals("com.android.permission.GET_INSTALLED_APPS" , "com.android.permission.GET_INSTALLED_APPS")) {
                    status = getInstalledAppsPermissionStatus(applicationContext);
                } else {
                    status = SecurityHelper.getPermissionState(applicationContext);
                }
            } catch (PermissionStatusException o_) {
                // When the status query reports that it cannot answer, a plain permission check
                // decides instead: a result of 0 becomes status 0 and anything else becomes -1,
                // which the test below rejects.
                Logger2.d(5, null, "PermissionUtils" , "com.android.permission.GET_INSTALLED_APPS - use checkSelfPermission : " + o_);
                status = ColorResources.checkPermission(applicationContext, "com.android.permission.GET_INSTALLED_APPS") == 0 ? 0 : -1;
            }
            Logger2.d(3, null, "PermissionUtils" , ProviderUtils.appendInt(status , "com.android.permission.GET_INSTALLED_APPS - status = "));
            if (status != 0 && status != 2) {
                throw new InstalledAppsPermissionException("get installed apps permission denied.");
            }
        }

        ArrayList arrayList = new ArrayList();
        PackageManager packageManager = passwordsApp.getPackageManager();
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(64)) {
            String str = (String) packageInfo.applicationInfo.loadLabel(packageManager);
            String str2 = packageInfo.packageName;
            String str3 = null;
            if (!TextUtils.isEmpty(str2)) {
                // Walks every PackageWebsiteMap in the cloud config and keeps the first non-empty
                // website found for this package, so the iteration order of the map values decides
                // the winner when several maps list the same package. An empty package name skips
                // the lookup and keeps a null website.
                Iterator it = PasswordCloudConfigManager.getInstance().getConfig(PasswordsApp.instance).getPackageWebsiteMaps().values().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String str4 = (String) ((PackageWebsiteMap) it.next()).packageToWebsite.get(str2);
                    if (!TextUtils.isEmpty(str4)) {
                        str3 = str4;
                        break;
                    }
                }
            }
            arrayList.add(new AppInfo(str, str2, str3));
        }
        return arrayList;
    }

    /**
     * Falls through to return 0 when the permission is not defined or is declared by a package
     * other than the one tested below. Otherwise it prefers SecurityHelper.getPermissionState when
     * that package's metadata version equals 1, and if not it reads the raw app-op mode. A
     * reflection failure or an unmapped mode throws IllegalStateException, which is not a
     * PermissionStatusException and so passes through getInstalledApps' catch.
     */
    public static int getInstalledAppsPermissionStatus(Context context) throws PermissionStatusException {
        MigrationHelper.assertWorkerThread();
        try {
            PermissionInfo permissionInfo = context.getPackageManager().getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", 0);
            if (permissionInfo != null && permissionInfo.packageName.equals("com.lbe.security.miui")) {
                try {
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.lbe.security.miui", 128);
                    if (applicationInfo != null) {
                        BaseBundle bundle = applicationInfo.metaData;
                        if (bundle != null) {
                            Logger2.d(3, null, "PermissionUtils-AppInfoUtils", "checkSupportGetInstallPermission version = " + bundle.getInt("miui.supportGetPermissionStateVersion" , 0));
                            // Only version 1 enables the direct query. A missing key reads as 0,
                            // and a lookup failure is logged; both continue to the app-op path.
                            if (bundle.getInt("miui.supportGetPermissionStateVersion" , 0) == 1) {
                                return SecurityHelper.getPermissionState(context);
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Logger2.e("PermissionUtils-AppInfoUtils", "checkSupportGetInstallPermission error = " + e);
                }
                Logger2.d(5, null, "PermissionUtils-AppInfoUtils", "not support getPermissionStatusCommonly - use unsafeCheckOpRawNoThrow");
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                Integer mode;
                try {
                    Class[] paramTypes = new Class[3];
                    paramTypes[0] = int.class;
                    paramTypes[1] = int.class;
                    paramTypes[2] = String.class;
                    // Finds the method by name at runtime with (int, int, String) parameters and
                    // calls it with a fixed op code, this process's uid and this package name. The
                    // boxed Integer result is unboxed below.
                    mode = (Integer) appOpsManager.getClass().getMethod("unsafeCheckOpRawNoThrow", paramTypes).invoke(appOpsManager, 10022, android.os.Process.myUid(), context.getPackageName());
                } catch (Exception e2) {
                    throw new IllegalStateException(ProviderUtils.formatException("getGetInstalledAppsPermissionOpsMode failed, error = ", e2));
                }
                int i = mode;

                Logger2.d(3, null, "PermissionUtils-AppInfoUtils", ProviderUtils.appendInt(i, "getGetInstalledAppsPermissionOpsMode = "));
                // Maps the app-op mode to the permission status used by getInstalledApps
                switch (i) {
                    // Modes 0 and 3 both return status 0.
                    case 0:
                    case 3:
                        return 0;
                    case 1:
                        return -1;
                    case 2:
                    default:
                        throw new IllegalStateException(ProviderUtils.appendInt(i, "getGetInstalledAppsPermissionOpsMode failed, mode = "));
                    // Mode 4 yields status 2, which getInstalledApps accepts along with 0; mode 5
                    // yields 1, which it rejects.
                    case 4:
                        return 2;
                    case 5:
                        return 1;
                }
            }
        } catch (PackageManager.NameNotFoundException e3) {
        }
        Logger2.d(5, null, "PermissionUtils-AppInfoUtils", "permission doesn't exist - granted by default");
        return 0;
    }
}
