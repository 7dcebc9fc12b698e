/*
 * A single Runnable that carries three untyped values plus a kind number; run() casts the values
 * according to kind and performs one of five deferred actions. Kind 0 posts an attestation request
 * and reports success or failure to a callback. Kind 1 hands a result and an error to a
 * BiConsumer. Kind 2 starts loading font metadata on a supplied executor. Kind 3 starts a floating
 * animation on a view's first child. Any other kind, which the page-auth constructor sets to 4,
 * checks how long ago page auth was triggered. Each field's type depends on kind, so a wrong
 * pairing fails with ClassCastException inside run().
 */
package app.drasatia;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.o_2;

import anim.FloatingAnimUtils;

import app.credential.task.PasswordController;

import callbacks.CompletionCallbacks;

import app.credential4.PageAuthManager;

import fonts.FontConfigs;

import app.asset.LoadCallback;

import app.logging.PasswordsUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BiConsumer;

import miuix.animation.base.AnimConfig;
import miuix.appcompat.app.r_2;

import app.navigator.NavigationTransitionListener;

public final class DeferredTask implements Runnable {
    public final Object target;
    public final Object arg;
    public final Object extra;
    // selects which deferred action run() performs
    public final int kind;

    public DeferredTask(Object target, Object arg, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    /**
     * Page-auth constructor: it fixes kind 4 and puts the activity in extra and the reason string
     * in arg, which is the order the default branch reads them.
     */
    public DeferredTask(PageAuthManager pageAuthManager, r_2 activity, String triggerReason) {
        this.kind = 4;
        this.target = pageAuthManager;
        this.extra = activity;
        this.arg = triggerReason;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                String url = (String) arg;
                AttestationCallback callback = (AttestationCallback) extra;
                DrasatiaServerInterface service = (DrasatiaServerInterface) target;
                try {
                    Log.d("DrasatiaServerInterface", "Start a atestation request");
                    String response = service.postWithRetry(url);
                    // An empty response is turned into a RemoteException, so both failure paths
                    // end in onFailure with a message.
                    if (!response.isEmpty()) {
                        Log.d("DrasatiaServerInterface", "Finish a atestation request");
                        callback.onSuccess(response);
                    } else {
                        throw new RemoteException("Drasatia attestation failed");
                    }
                } catch (RemoteException e) {
                    callback.onFailure(e.getMessage());
                }
                break;
            }
            case 1: CompletionCallbacks.deliver((BiConsumer) target, arg, (Throwable) extra); break;
            case 2: {
                PasswordController controller = (PasswordController) target;
                LoadCallback callback = (LoadCallback) arg;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) extra;
                try {
                    androidx.emoji2.text.f_2 config = FontConfigs.create((Context) controller.context);
                    // A null config is thrown here, so the catch below reports it through onError
                    // like any other failure.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    o_2 metadataLoader = (o_2) (androidx.emoji2.text.h) config.b;
                    // The executor is assigned under the loader's own lock, before the load is
                    // started below.
                    synchronized (metadataLoader.d_2) {
                        metadataLoader.f = executor;
                    }
                    ((androidx.emoji2.text.h) config.b).d(new androidx.emoji2.text.j_2(callback, executor));
                } catch (Throwable e) {
                    callback.onError();
                    // On any failure the executor that was passed in is shut down, so it accepts
                    // no further tasks after onError.
                    executor.shutdown();
                }
                break;
            }
            case 3: {
                View childAt = ((ViewGroup) (View) arg).getChildAt(0);
                // A view with no children is left alone. The listener holds the activity only
                // through a weak reference, so the animation does not keep it reachable.
                if (childAt != null) {
                    AnimConfig config = FloatingAnimUtils.obtainAnimConfig(0);
                    NavigationTransitionListener listener = new NavigationTransitionListener();
                    listener.target = new WeakReference<>((r_2) extra);
                    config.addListeners(listener);
                    FloatingAnimUtils.animate(childAt, config);
                }
                break;
            }
            default: {
                PageAuthManager pageAuthManager = (PageAuthManager) target;
                // Milliseconds since the trigger. Example: triggered at 10,000 and run at 12,500
                // gives 2,500, which is above 2,000, so page auth is reset and the lock check
                // runs; a gap of 1,800 would only log.
                long duration = java.lang.System.currentTimeMillis() - pageAuthManager.triggerTimeMillis;
                r_2 activity = (r_2) extra;
                String str = PageAuthManager.getLogTag(activity);
                PasswordsUtils.logDebug(str, "postDelayedAutoTrigger: triggerReason = " + ((String) arg) + ", duration = " + duration);
                if (duration > 2000) {
                    pageAuthManager.setPageAuthed(activity, false);
                    pageAuthManager.checkStartLockActivityForPageShowing(activity, false);
                }
                break;
            }
        }
    }
}
