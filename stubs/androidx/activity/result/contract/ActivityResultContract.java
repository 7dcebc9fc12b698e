// Stand-in for AndroidX ActivityResultContract.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

/** Turns an input into the intent to launch, and the activity's result into the output. */
public abstract class ActivityResultContract {

    /** The intent to start for the input. */
    public abstract Intent createIntent(Context context, Object input);

    /** The output for a returned result code and data. */
    public abstract Object parseResult(int resultCode, Intent intent);
}
