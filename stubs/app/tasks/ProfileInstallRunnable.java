// Stand-in for AndroidX ProfileInstaller's delayed install task (invented name app.tasks.ProfileInstallRunnable).
package app.tasks;

import android.content.Context;

/**
 * The delayed baseline-profile install. A profile only matters to the device's ahead-of-time
 * compiler, so there is nothing to write on this host and the task does nothing.
 */
public final class ProfileInstallRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ProfileInstallRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
