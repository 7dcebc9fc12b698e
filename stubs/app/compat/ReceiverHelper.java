// Stand-in for AndroidX API-level helpers (OutcomeReceiver, UiModeManager, window blur) merged by R8.
package app.compat;

import android.app.UiModeManager;
import android.os.OutcomeReceiver;
import android.view.WindowManager;

/** Static calls into API 31+ framework methods, as the library's ApiNImpl classes make them. */
public final class ReceiverHelper {
    private ReceiverHelper() {
    }

    /** Delivers a begin-get response. */
    public static void completeWithResultJ(OutcomeReceiver receiver, Object response) {
        receiver.onResult(response);
    }

    /** Delivers a begin-create response. */
    public static void completeWithResultC(OutcomeReceiver receiver, Object response) {
        receiver.onResult(response);
    }

    /** Delivers an empty result (clear-state finished). */
    public static void completeWithEmpty(OutcomeReceiver receiver) {
        receiver.onResult(null);
    }

    /** Reports a failure. */
    public static void failWithErrorA(OutcomeReceiver receiver, Throwable error) {
        receiver.onError(error);
    }

    /** Reports a failure. */
    public static void completeWithErrorB(OutcomeReceiver receiver, Throwable error) {
        receiver.onError(error);
    }

    /** Reports a failure. */
    public static void failWithErrorB(OutcomeReceiver receiver, Throwable error) {
        receiver.onError(error);
    }

    /** Reports a failure. */
    public static void completeWithErrorC(OutcomeReceiver receiver, Throwable error) {
        receiver.onError(error);
    }

    /** Reports a failure. */
    public static void failWithErrorC(OutcomeReceiver receiver, Throwable error) {
        receiver.onError(error);
    }

    /** Lets the app follow the system's day/night setting. */
    public static void setNightModeAuto(UiModeManager manager) {
        manager.setApplicationNightMode(UiModeManager.MODE_NIGHT_AUTO);
    }

    /** Forces day mode for the app. */
    public static void setNightModeNo(UiModeManager manager) {
        manager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO);
    }

    /** Forces night mode for the app. */
    public static void setNightModeYes(UiModeManager manager) {
        manager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES);
    }

    /** Asks for the area behind the window to be blurred. */
    public static void enableBackgroundBlur(WindowManager.LayoutParams attributes) {
        attributes.flags |= WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
    }
}
