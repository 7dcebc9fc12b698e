/*
 * Follows Activity lifecycle events to tell when the app comes to the foreground and, on that
 * transition, opens SecurityIdentityActivity if the keyguard is secure. onActivityStarted and
 * onActivityStopped keep startedCount, which onActivityResumed compares with a device-dependent
 * threshold. onActivityStopped re-arms the check when the count drops to zero. setAuthState
 * reports whether authentication is running and, when it ends, allows the next launch. The
 * activities list tracks live instances between create and destroy.
 */
package passwords;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import app.util.log.Logger2;

import app.credential4.OsVersion;
import app.credential4.PageAuthManager;

import com.miui.passwords.ui.activity.SecurityIdentityActivity;

import device.DeviceFlags;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final AtomicBoolean coldStart = new AtomicBoolean(true);
    /**
     * Armed at start and each time the app goes to the background. It is cleared after the
     * identity screen is launched, so later resumes in the same foreground stretch do not launch
     * it again.
     */
    public final AtomicBoolean coldStartPending = new AtomicBoolean(true);
    /**
     * Set by the compareAndSet that launches the screen and cleared only by setAuthState(false),
     * so at most one launch is outstanding.
     */
    public final AtomicBoolean authPending = new AtomicBoolean(false);
    public final AtomicBoolean authenticating = new AtomicBoolean(false);
    /**
     * Raw list guarded by synchronizing on itself in the create and destroy callbacks.
     */
    public final LinkedList activities = new LinkedList();
    public int startedCount = 0;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        synchronized (this.activities) {
            this.activities.add(activity);
        }
        System.currentTimeMillis();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        System.currentTimeMillis();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        System.currentTimeMillis();
        int version = OsVersion.DEFAULT_VALUE;
        // Worked cases: singleStart true gives threshold 1; osTypeCheck true with an OS type other
        // than 4 gives threshold 1; osTypeCheck false and singleStart false give threshold 2.
        boolean osTypeCheck = DeviceFlags.osTypeCheck;
        // The foreground transition happens at the first or the second started activity, depending on the device
        if ((osTypeCheck && OsVersion.getOsType() != 4 || DeviceFlags.singleStart) && this.startedCount == 1
                || (!osTypeCheck || OsVersion.getOsType() == 4) && !DeviceFlags.singleStart && this.startedCount == 2) {
            this.coldStart.set(false);
            Logger2.log(4, (Throwable) null, "IdentityAuthManager", "App entered foreground");
            // The identity screen covers the app once per return, unless it is already up or on
            // its way; without a secure keyguard there is nothing to confirm.
            if (this.coldStartPending.get() && !this.authenticating.get() && PageAuthManager.isKeyguardSecure()
                    && this.authPending.compareAndSet(false, true)) {
                this.coldStartPending.set(false);
                activity.startActivity(new Intent(activity, SecurityIdentityActivity.class));
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        this.startedCount++;
        System.currentTimeMillis();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        synchronized (this.activities) {
            this.activities.remove(activity);
        }
        System.currentTimeMillis();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Clamping at zero keeps a stop without a matching start from driving the count negative
        // and shifting the foreground threshold.
        int i = this.startedCount - 1;
        this.startedCount = i;
        if (i < 0) {
            this.startedCount = 0;
        }
        if (this.startedCount == 0) {
            this.coldStart.set(true);
            this.coldStartPending.set(true);
            Logger2.log(4, (Throwable) null, "IdentityAuthManager", "App entered background");
        }
    }

    /**
     * Passing false also clears authPending, which is what allows the next foreground return to
     * launch the identity screen again.
     */
    public final void setAuthState(boolean z) {
        this.authenticating.set(z);
        if (!z) {
            this.authPending.set(false);
            System.currentTimeMillis();
        }
    }
}
