/*
 * Bridges a credential fetch to the platform autofill reply. When the fetched map arrives, it
 * tries to build an account-and-password fill response. If none can be built, it hands the same
 * request to the service's captcha path. The seven-argument constructor packs one request's state
 * into generically named fields, which onMapReceived casts back. The no-argument constructor fills
 * those fields with unrelated helpers and backs the shared instance.
 */
package app.misc.support;

import android.os.HandlerThread;
import android.service.autofill.FillCallback;
import android.service.autofill.FillResponse;

import com.miui.passwords.newautofill.MiuiAutofillService;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.credential4.FetchCallback;
import app.ui.callbacks.MainThreadHandler;
import app.autofill2.FillResponseBuilder;
import autofill.AutofillPageInfoCollection;
import autofill.BaseWidgetInfo;
import autofill2.AutofillHelper2;

public final class AutofillRequestHandler implements FetchCallback {

    /**
     * Shared instance created on the first getInstance call; volatile so that a value written
     * inside the lock is seen by threads that check it without locking.
     */
    public static volatile AutofillRequestHandler instance;
    public static volatile boolean started;
    public static volatile boolean registered;
    public final Object service;
    public final Object flag;
    public final boolean enabled;
    public final Object listeners;
    public Object request;
    public final Object tag;
    public boolean active;

    /**
     * Sets up the shared-instance variant: tag and service get BroadcastAction objects, and
     * request gets a handler on a freshly started background HandlerThread. If creating the thread
     * or handler throws, the error is swallowed and request stays null.
     */
    public AutofillRequestHandler() {
        this.listeners = new CopyOnWriteArrayList<>();
        this.flag = new AtomicBoolean(false);
        this.enabled = false;
        this.active = false;
        this.tag = new BroadcastAction(this, 0);
        this.service = new BroadcastAction(this, 1);

        try {
            HandlerThread thread = new HandlerThread("onetrack_broadcast_manager");
            thread.start();
            this.request = new MainThreadHandler(this, thread.getLooper(), 4);
        } catch (Throwable ignored) {
        }
    }

    public AutofillRequestHandler(MiuiAutofillService service,
                                  BaseWidgetInfo request,
                                  AutofillPageInfoCollection pageInfo,
                                  FillCallback callback,
                                  String tag,
                                  boolean enabled,
                                  boolean active) {
        // Fields are reused by position, not by name: listeners holds the page info, flag the fill
        // callback and request the widget info; onMapReceived depends on exactly this mapping.
        this.service = service;
        this.request = request;
        this.listeners = pageInfo;
        this.flag = callback;
        this.tag = tag;
        this.enabled = enabled;
        this.active = active;
    }

    public static AutofillRequestHandler getInstance() {
        if (instance == null && instance == null) {
            synchronized (AutofillRequestHandler.class) {
                if (instance == null) instance = new AutofillRequestHandler();
            }
        }
        return instance;
    }

    @Override
    public void onMapReceived(Map result) {
        // These casts run outside the try, so they require an instance built with the
        // seven-argument constructor; on the shared instance they throw before the callback is
        // answered.
        AutofillPageInfoCollection pageInfo = (AutofillPageInfoCollection) this.listeners;
        BaseWidgetInfo request = (BaseWidgetInfo) this.request;
        MiuiAutofillService service = (MiuiAutofillService) this.service;
        FillCallback callback = (FillCallback) this.flag;

        try {
            FillResponse response = FillResponseBuilder.buildAutoTriggerAccountPasswordFill(service, request.autofillId, pageInfo, result);
            // A null response means the fetched map gave nothing usable, so the captcha path
            // receives the original callback and flags and becomes responsible for answering it.
            if (response == null) {
                AutofillHelper2.logDebug("MiuiAutofillService_Log",
                        "onFillRequest: build for Account&Password! no data, try fill for Captcha. ");
                service.buildCaptchaFillResponse(
                        (FillCallback) this.flag,
                        pageInfo,
                        request,
                        (String) this.tag,
                        this.enabled,
                        this.active
                );
            } else {
                AutofillHelper2.logDebug("MiuiAutofillService_Log",
                        "onFillRequest: build for Account&Password! [ Final ] from auto, response = " + response);
                callback.onSuccess(response);
            }
        } catch (Exception e) {
            AutofillHelper2.logError("MiuiAutofillService_Log",
                    "onFillRequest: build for Account&Password! [ Final ] from auto, failed, Exception = " + e);
            // Any build failure still answers the callback, with a null response, so the autofill
            // request completes with no suggestions instead of being left without a reply.
            callback.onSuccess(null);
        }
    }

}
