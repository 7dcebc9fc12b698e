// Stand-in for AndroidX ResourcesCompat.FontCallback (invented name app.dispatch.FontResultCallback).
package app.dispatch;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

/**
 * Receives the result of a font load. Subclasses implement {@link #onFontLoaded} and
 * {@link #onFontRequestFailed}; the other entry points hand on to them.
 */
public abstract class FontResultCallback {
    public abstract void onFontLoaded(Typeface typeface);

    /** Reason codes as in FontsContract (e.g. -3 for an unexpected failure). */
    public abstract void onFontRequestFailed(int reason);

    public void onFontRetrieved(Typeface typeface) {
        onFontLoaded(typeface);
    }

    public void onFontRetrievalFailed(int reason) {
        onFontRequestFailed(reason);
    }

    public void onTypefaceLoaded(Typeface typeface) {
        onFontLoaded(typeface);
    }

    /** Delivers a loaded font on the handler's thread (the main thread when null). */
    public final void callbackSuccessAsync(Typeface typeface, Handler handler) {
        handlerOrMain(handler).post(new SwitchRunnable(this, 0, typeface));
    }

    /** Delivers a failure on the handler's thread (the main thread when null). */
    public final void callbackFailAsync(int reason, Handler handler) {
        handlerOrMain(handler).post(new IntArgRunnable(this, reason, 0));
    }

    private static Handler handlerOrMain(Handler handler) {
        return handler != null ? handler : new Handler(Looper.getMainLooper());
    }
}
