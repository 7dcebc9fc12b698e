/*
 * Decides whether a consent dialog still has to be shown. The answer is no on international
 * builds, no once the stored agreement flag is set, and no when the security center package has no
 * activity for the permission-declare intent. ctaPermissions holds three permission or
 * permission-group names, each paired with a resource id.
 */
package app.credential4;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;

import miui.os.Build;

public abstract class CtaManager {
    public static final ArrayList ctaPermissions;

    static {
        ArrayList list = new ArrayList();
        ctaPermissions = list;
        list.add(new PermissionEntry("android.permission.CHANGE_WIFI_STATE", 2131886294));
        list.add(new PermissionEntry("android.permission-group.CAMERA", 2131886292));
        list.add(new PermissionEntry("com.android.permission.GET_INSTALLED_APPS", 2131886293));
    }

    /**
     * Returns true only when all three checks pass; each early exit logs its reason under the
     * CTAManager tag.
     */
    public static boolean isCtaRequired(ContextWrapper context) {
        if (Build.IS_INTERNATIONAL_BUILD) {
            Log.d("CTAManager", "check CTA : global build , ignore .");
            return false;
        }
        if (isCtaAgreed(context)) {
            Log.d("CTAManager", "check CTA : cta dialog is showed , ignore .");
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("miui.intent.action.SYSTEM_PERMISSION_DECLARE_NEW");
        intent.setPackage("com.miui.securitycenter");
        if (packageManager.queryIntentActivities(intent, 0).size() <= 0) {
            Log.d("CTAManager", "check CTA : security center not supported , ignore .");
            return false;
        }
        return true;
    }

    public static boolean isCtaAgreed(Context context) {
        if (Build.IS_INTERNATIONAL_BUILD) {
            return true;
        }
        // Mode 0 is the private mode; the flag defaults to false, so nothing counts as agreed
        // until key_user_agree_cta is stored as true.
        SharedPreferences prefs = context.getSharedPreferences("cta_files_name", 0);
        return prefs.getBoolean("key_user_agree_cta", false);
    }
}
