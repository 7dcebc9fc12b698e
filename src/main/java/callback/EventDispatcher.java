package callback;

import android.view.Choreographer;

import com.miui.passwords.ui.view.TotpCaptchaProgressBar;

/**
 * A per-frame callback. Kind 2 drives a TotpCaptchaProgressBar's countdown: each frame updates
 * the progress, redraws and asks for the next frame while the countdown runs.
 */
public final class EventDispatcher implements Choreographer.FrameCallback {
    public final int kind;
    public final Object owner;

    public EventDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (kind == 2) {
            TotpCaptchaProgressBar bar = (TotpCaptchaProgressBar) owner;
            bar.frameCallbackPosted = false;
            if (bar.running) {
                bar.updateProgress();
                bar.invalidate();
                bar.scheduleFrame();
            }
        }
    }
}
