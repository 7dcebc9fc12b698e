// Stand-in for zxing-android-embedded CaptureManager's state read when a result is returned.
package app.scan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.feature.PasswordJumpType;

/**
 * The scan of an activity as its result callback sees it: the activity the result returns to,
 * whether the frame is saved as an image, the decoded results kept so far ({@link #dataStore}),
 * the inactivity timer ({@link #jumpType}) and the main-thread handler results are posted to.
 */
public class ScanSession {
    /** The decoded results waiting to be returned. */
    public static class ResultStore {
        public final ArrayList<Object> cache = new ArrayList<>();
    }

    public final Activity activity;
    /** When true the frame of the result is written to a JPEG file and its path returned. */
    public boolean saveImage;
    public final ResultStore dataStore = new ResultStore();
    /** The inactivity timer; stopped once a result arrives. */
    public final PasswordJumpType jumpType = new PasswordJumpType();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ScanSession(Activity activity) {
        this.activity = activity;
    }

    /** Ends the scan by finishing its activity. */
    public void finish() {
        activity.finish();
    }
}
