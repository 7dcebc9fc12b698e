package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /** Makes an activity of another app resolve for the given intent. */
    public static void installActivity(Intent intent, String packageName, String className) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = className;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
