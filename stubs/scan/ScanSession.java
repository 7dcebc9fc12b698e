// Stand-in for zxing-android-embedded CaptureManager, renamed by the clean-up.
package scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Runs the camera scan of an activity: starts and stops the barcode view with the activity, and
 * finishes the activity after a while without a result.
 */
public final class ScanSession {
    /** Five minutes without a result ends the scan. */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    public final Activity activity;
    public final DecoratedBarcodeView barcodeView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final InactivityTimer timer;
    public boolean promptEnabled = true;
    public String promptMessage = "";
    public boolean destroyed;

    public ScanSession(Activity activity, DecoratedBarcodeView barcodeView) {
        this.activity = activity;
        this.barcodeView = barcodeView;
        this.timer = new InactivityTimer(handler, activity);
    }

    /** Reads the scan options of the starting intent: prompt text and timeout (ms). */
    public void initFromIntent(Intent intent, Bundle savedInstanceState) {
        if (intent == null) {
            return;
        }
        String prompt = intent.getStringExtra("PROMPT_MESSAGE");
        if (prompt != null) {
            promptMessage = prompt;
        }
        long timeout = intent.getLongExtra("TIMEOUT", 0L);
        if (timeout > 0L) {
            handler.postDelayed(activity::finish, timeout);
        }
    }

    public void resume() {
        barcodeView.resume();
        timer.start();
    }

    public void pause() {
        timer.cancel();
        barcodeView.pause();
    }

    /** Finishes the activity when no result came for a while. */
    public static final class InactivityTimer {
        private final Handler handler;
        private final Runnable finish;

        InactivityTimer(Handler handler, Activity activity) {
            this.handler = handler;
            this.finish = activity::finish;
        }

        void start() {
            cancel();
            handler.postDelayed(finish, INACTIVITY_DELAY_MS);
        }

        public void cancel() {
            handler.removeCallbacks(finish);
        }
    }
}
