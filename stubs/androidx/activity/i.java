// Stand-in for the AndroidX activity's report-fully-drawn executor (obfuscated name and members).
package androidx.activity;

import java.util.concurrent.Executor;

/**
 * Runs the report-fully-drawn work of an activity once its next frame is drawn. The app's own task
 * runs and clears {@link #b}.
 */
public final class i implements Executor {
    /** The pending work, cleared once it has run. */
    public Runnable b;

    @Override
    public void execute(Runnable runnable) {
        this.b = runnable;
    }
}
