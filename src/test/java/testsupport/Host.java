package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;

import com.miui.cloudservice.CloudService;
import com.miui.passwords.security.service.SecureService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.sync.CredentialSupportHelper;
import pdc.CloudServer;

/**
 * What the Android system does around the app and Robolectric leaves out: binding the app's own
 * services to their real binders, and other apps' screens that the app starts.
 */
public final class Host {
    private Host() {
    }

    /** Lets bindService(intent) reach the app's own service, created and bound as the system would. */
    public static <T extends Service> T bindOwnService(Intent intent, Class<T> serviceClass) {
        Application app = RuntimeEnvironment.getApplication();
        T service = Robolectric.buildService(serviceClass, intent).create().get();
        IBinder binder = service.onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, serviceClass), binder);
        return service;
    }

    /** Lets the app's bindService of its SECURE_SERVICE action reach its own SecureService. */
    public static SecureService bindSecureService() {
        return bindOwnService(new Intent("com.miui.passwords.security.action.SECURE_SERVICE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()), SecureService.class);
    }

    /**
     * The cloud service app on this device, using the given cloud: lets the app's binds of its key
     * box and key chain reach it. Its sync switch is off until set.
     */
    public static CloudService installCloudService(CloudServer server) {
        CloudService cloud = new CloudService(server);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.cloud.action.BRIVATOR_KEYBOX")
                .setPackage("com.miui.cloudservice"), new ComponentName("com.miui.cloudservice", "KeyBoxService"), cloud.keyBox);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.cloud.action.BRIVATOR_KEYCHAIN")
                .setPackage("com.miui.cloudservice"), new ComponentName("com.miui.cloudservice", "KeyChainService"), cloud.keyChain);
        return cloud;
    }

    /** Installs another app's package whose meta-data holds versionKey = 1 (the feature version the app reads). */
    public static void installPackage(String packageName, String versionKey) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt(versionKey, 1);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The cloud service app's package with a key-bag TA, which the app checks anew. */
    public static void installKeyBagCloudService() {
        installPackage("com.miui.cloudservice", "support_keybag_ta_version");
        CredentialSupportHelper.brivaTorSupported = null;
    }

    /** The system's permission-declaration screen (the consent gate), another app's activity. */
    public static void installConsentScreen() {
        installActivity(new Intent("miui.intent.action.SYSTEM_PERMISSION_DECLARE_NEW").setPackage("com.miui.securitycenter"),
                "com.miui.securitycenter", "com.miui.securitycenter.Declare");
    }

    /** Makes an activity of another app resolve for the given intent. */
    public static void installActivity(Intent intent, String packageName, String className) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = className;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
