package app.security;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;

import app.drasatia.RunnableTask;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Future;

import sdkservice.BinderLookupTask;
import sdkservice.ServiceConnector;

import servicejobs.Job;
import servicejobs.PendingJob;

/**
 * Binds the continuity SDK service on demand and runs submitted jobs against it. Jobs wait in
 * pendingJobs until the service connects; a bind that does not connect within BIND_TIMEOUT_MS
 * tears the connector down (app.drasatia.RunnableTask kind 2), which fails the waiting jobs.
 */
public final class ServiceConnectorImpl extends ServiceConnector implements ServiceConnection, IBinder.DeathRecipient {
    /** The SDK service this connector binds. */
    public static final String ACTION = "com.xiaomi.continuity.action.SDK_SERVICE";
    public static final String PACKAGE = "com.xiaomi.mi_connect_service";
    public static final long BIND_TIMEOUT_MS = 5000L;

    public final Context context;
    /** The connection passed to bindService and unbindService (this connector). */
    public final ServiceConnection connection;
    /** Tears the connector down when a bind does not connect in time. */
    public final Runnable timeoutRunnable;
    public final ConcurrentLinkedQueue<Job> pendingJobs = new ConcurrentLinkedQueue<>();
    public volatile ServiceInterface service;
    public volatile boolean bound;
    public volatile boolean binding;

    public ServiceConnectorImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.connection = this;
        HandlerThread thread = new HandlerThread("ServiceConnector.Impl");
        thread.start();
        this.mHandler = new Handler(thread.getLooper());
        this.timeoutRunnable = new RunnableTask(2, this);
    }

    @Override
    public Future<Object> submit(BinderLookupTask task) {
        PendingJob job = new PendingJob(mHandler, task);
        mHandler.post(() -> {
            ServiceInterface current = service;
            if (current != null) {
                job.run(current);
                return;
            }
            pendingJobs.add(job);
            bindIfNeeded();
        });
        return job;
    }

    /** Starts one bind unless connected, binding, or an unbind was asked for. */
    private void bindIfNeeded() {
        if (service != null || binding || mUnbindRequested) {
            return;
        }
        Intent intent = new Intent(ACTION);
        intent.setPackage(PACKAGE);
        binding = true;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            binding = false;
            // Nothing will connect: fail the waiting jobs now.
            mHandler.post(timeoutRunnable);
            return;
        }
        mHandler.postDelayed(timeoutRunnable, BIND_TIMEOUT_MS);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        mHandler.post(() -> {
            mHandler.removeCallbacks(timeoutRunnable);
            binding = false;
            ServiceInterfaceProxy proxy = new ServiceInterfaceProxy();
            proxy.remote = binder;
            try {
                binder.linkToDeath(this, 0);
            } catch (RemoteException e) {
                // The service died before it could be used: fail the waiting jobs now.
                mHandler.post(timeoutRunnable);
                return;
            }
            service = proxy;
            notifyConnection(proxy, true);
            Job job;
            while ((job = pendingJobs.poll()) != null) {
                job.run(proxy);
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mHandler.post(() -> {
            ServiceInterface current = service;
            if (current != null) {
                notifyConnection(current, false);
                service = null;
            }
        });
    }

    @Override
    public void binderDied() {
        onServiceDisconnected(null);
    }

    /** Logs a connect or disconnect of the service. */
    public void notifyConnection(ServiceInterface service, boolean connected) {
        com.xiaomi.continuity.weltara.utils.Log.d("ServiceConnector.Impl",
                "service %s: %s", connected ? "connected" : "disconnected", service);
    }
}
