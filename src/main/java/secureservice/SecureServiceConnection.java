/*
 * Binds to the secure service named by the intent and blocks the caller until a callback reports
 * success or failure, or until 4 seconds pass. The resulting interface is exposed through
 * serviceProxy. connect and the ServiceConnection callbacks coordinate through connectionState,
 * which is -1 when unbound, CANCEL while waiting and CONNECTED once the binder arrives, and
 * through a one-shot latch that each callback counts down. Error callbacks reset the state to -1
 * so that a later connect binds again.
 */
package secureservice;

import app.weltara.DeathHandler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import app.crypto.TagLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class SecureServiceConnection implements ServiceConnection {

    public volatile SecureServiceInterface serviceProxy;

    public final TagLogger logger = new TagLogger("SecureServiceConnection");

    /**
     * Held weakly, so connect returns false once the context has been collected.
     */
    public final WeakReference contextRef;

    /**
     * Read without a lock on connect's fast path, hence volatile.
     */
    public volatile int connectionState = -1;

    /**
     * Replaced before every bind attempt, because a latch that has already been counted down
     * cannot be reused.
     */
    public volatile CountDownLatch connectedLatch = new CountDownLatch(1);

    public final DeathHandler deathRecipient = new DeathHandler(1, this);

    private static final int CANCEL = 0;
    public static final int CONNECTED = 1;
    private static final int DEAD = 2;

    public SecureServiceConnection(Context context) {
        this.contextRef = new WeakReference(context);
        HandlerThread handlerThread = new HandlerThread("unbind");
        handlerThread.start();
        Handler closeHandler = new Handler(handlerThread.getLooper());
        handlerThread.quit();
        Handler mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns true at once when already connected, and false while another attempt is pending.
     * From -1 it re-checks under the class lock so that only one thread binds, then waits for a
     * callback.
     */
    public final boolean connect() {
        Context context = (Context) this.contextRef.get();
        if (context == null) {
            return false;
        }
        int currentState = this.connectionState;
        if (currentState == -1) {
            synchronized (SecureServiceConnection.class) {
                currentState = this.connectionState;
                if (currentState == -1) {
                    Intent intent = new Intent("com.miui.passwords.security.action.SECURE_SERVICE");
                    intent.setPackage("com.miui.passwords");
                    this.connectedLatch = new CountDownLatch(1);
                    int connectState = CANCEL;
                    this.connectionState = connectState;
                    if (context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                        try {
                            // On timeout the binding is dropped and the state reset so that a
                            // later call can try again.
                            if (!this.connectedLatch.await(4000L, TimeUnit.MILLISECONDS)) {
                                context.unbindService(this);
                                this.connectionState = -1;
                                return false;
                            }
                            currentState = this.connectionState;
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag for the caller before giving up.
                            Thread.currentThread().interrupt();
                            context.unbindService(this);
                            this.connectionState = -1;
                            return false;
                        }
                        // The state is CONNECTED only if onServiceConnected ran; an error callback
                        // leaves -1, which gives false.
                        return currentState == CONNECTED;
                    }
                    // bindService refused, so the pending CANCEL state is undone.
                    this.connectionState = -1;
                }
            }
        } else if (currentState == CONNECTED) {
            return true;
        }
        return false;
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        handleConnectError(componentName, DEAD);
    }

    /**
     * errorType is only logged. Counting down releases a connect that is still waiting, and it
     * then reads -1 and returns false.
     */
    public final void handleConnectError(ComponentName componentName, int errorType) {
        this.connectionState = -1;
        logger.log("connectError(componentName: " + componentName + ", errorType: " + errorType + ")", null);
        this.connectedLatch.countDown();
    }

    /**
     * queryLocalInterface returns the stub itself when the service runs in this process, so calls
     * skip parcels. Otherwise the binder is wrapped in a SecureServiceProxy.
     */
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        int defaultCode = SecureServiceStub.DEFAULT_CODE;
        SecureServiceInterface service;
        if (iBinder == null) {
            service = null;
        } else {
            IInterface localInterface = iBinder.queryLocalInterface("com.miui.passwords.security.service.ISecureService");
            if (localInterface != null && localInterface instanceof SecureServiceInterface) {
                service = (SecureServiceInterface) localInterface;
            } else {
                SecureServiceProxy proxy = new SecureServiceProxy();
                service = proxy;
                proxy.remote = iBinder;
            }
        }
        this.serviceProxy = service;
        // Set before the latch is released, so the waiting connect reads CONNECTED.
        this.connectionState = CONNECTED;
        try {
            // A failed death link is only logged; the connection stays marked as connected.
            iBinder.linkToDeath(this.deathRecipient, 0);
        } catch (RemoteException e) {
            logger.log("linkToDeath failed", e);
        }
        this.connectedLatch.countDown();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        handleConnectError(componentName, CONNECTED);
    }
}
