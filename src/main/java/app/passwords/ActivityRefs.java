/*
 * Mutable holder of weak references to an activity, a dialog and a context, plus an intent.
 */
package app.passwords;

import android.content.Intent;

import java.lang.ref.WeakReference;

public final class ActivityRefs {
    public WeakReference activityRef;
    public WeakReference dialogRef;
    public WeakReference contextRef;
    public Intent intent;
}
