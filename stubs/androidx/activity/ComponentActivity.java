// Stand-in for AndroidX ComponentActivity (obfuscated members as the app's code calls them).
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.T_2;
import androidx.lifecycle.U_2;
import androidx.lifecycle.V_2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An activity with a lifecycle, a view model store, a back press dispatcher and an activity
 * result registry. The lifecycle follows the activity's own callbacks: created, started and
 * resumed after each of them, paused, stopped and destroyed before each.
 */
public class ComponentActivity extends Activity implements LifecycleOwner, V_2, androidx.lifecycle.i, u_2 {
    /** Counter for the keys of result registrations made in constructors. */
    public final AtomicInteger mNextLocalRequestCode = new AtomicInteger();
    /** The result registry; results arrive through onActivityResult. */
    public final ActivityResultRegistry mActivityResultRegistry = new ActivityResultRegistry(this);
    private final androidx.lifecycle.u_2 lifecycle = new androidx.lifecycle.u_2(this);
    private final t_2 onBackPressedDispatcher = new t_2(() -> X(this));
    private U_2 viewModelStore;

    public ComponentActivity() {
        registerActivityLifecycleCallbacks(new LifecycleForwarder());
        lifecycle.a(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY && !isChangingConfigurations() && viewModelStore != null) {
                    viewModelStore.a();
                }
            }
        });
    }

    /** Runs the activity's own back handling; the dispatcher's fallback. */
    public static void X(ComponentActivity activity) {
        activity.superOnBackPressed();
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public androidx.lifecycle.u_2 getLifecycle() {
        return lifecycle;
    }

    @Override
    public U_2 N() {
        if (getApplication() == null) {
            throw new IllegalStateException("Your activity is not yet attached to the Application instance. You can't request ViewModel before onCreate call.");
        }
        if (viewModelStore == null) {
            Object kept = getLastNonConfigurationInstance();
            viewModelStore = kept instanceof U_2 ? (U_2) kept : new U_2();
        }
        return viewModelStore;
    }

    /** Keeps the view models over a configuration change. */
    @Override
    public Object onRetainNonConfigurationInstance() {
        return viewModelStore;
    }

    @Override
    public T_2 A() {
        if (androidx.lifecycle.Q_2.c == null) {
            androidx.lifecycle.Q_2.c = new androidx.lifecycle.Q_2();
        }
        return androidx.lifecycle.Q_2.c;
    }

    @Override
    public g0.b_2 C() {
        return new g0.c_2();
    }

    @Override
    public t_2 e() {
        return onBackPressedDispatcher;
    }

    /** The back press dispatcher. */
    public final t_2 getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        onBackPressedDispatcher.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mActivityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Moves the lifecycle around the activity's own callbacks. */
    private final class LifecycleForwarder implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
            lifecycle.d(Lifecycle.Event.ON_CREATE);
        }

        @Override
        public void onActivityPostStarted(Activity activity) {
            lifecycle.d(Lifecycle.Event.ON_START);
        }

        @Override
        public void onActivityPostResumed(Activity activity) {
            lifecycle.d(Lifecycle.Event.ON_RESUME);
        }

        @Override
        public void onActivityPrePaused(Activity activity) {
            lifecycle.d(Lifecycle.Event.ON_PAUSE);
        }

        @Override
        public void onActivityPreStopped(Activity activity) {
            lifecycle.d(Lifecycle.Event.ON_STOP);
        }

        @Override
        public void onActivityPreDestroyed(Activity activity) {
            lifecycle.d(Lifecycle.Event.ON_DESTROY);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
