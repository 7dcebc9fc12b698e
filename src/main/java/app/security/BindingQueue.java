package app.security;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayDeque;

import app.binding.ConnectionExecutor;
import app.binding.PendingRequest;

/**
 * Runs requests against a bound service: requests queue until the service is connected, then
 * run in order; the binding is dropped again after a while without requests (timeoutRunnable).
 * While unbinding, or when the bind fails, requests fail at once.
 */
public final class BindingQueue implements ServiceConnection {
    /** Idle time after the last request before the service is unbound. */
    public static final long IDLE_UNBIND_MS = 10000L;

    public final Context context;
    public final Intent intent;
    public final ConnectionExecutor executor;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayDeque<PendingRequest> pending = new ArrayDeque<>();
    /** The connection handed to bindService: this queue. */
    public final BindingQueue connection = this;
    public final Runnable timeoutRunnable = this::unbind;
    public IBinder service;
    public boolean bound;
    public boolean unbinding;

    public BindingQueue(Context context, Intent intent, ConnectionExecutor executor) {
        this.context = context;
        this.intent = intent;
        this.executor = executor;
    }

    /** Fails one request. */
    public static void fail(PendingRequest request, Exception error) {
        request.onFailure(error);
    }

    /** Runs every queued request against the connected service, then waits for the idle time. */
    public void drain() {
        PendingRequest request;
        while ((request = pending.poll()) != null) {
            request.onConnected(service);
        }
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, IDLE_UNBIND_MS);
    }

    /** Drops the binding; requests still queued fail. */
    public void unbind() {
        if (!bound) {
            return;
        }
        unbinding = true;
        context.unbindService(this);
        bound = false;
        service = null;
        PendingRequest request;
        while ((request = pending.poll()) != null) {
            fail(request, new IllegalStateException("Service unbound before " + request + " ran"));
        }
        unbinding = false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = binder;
        drain();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
