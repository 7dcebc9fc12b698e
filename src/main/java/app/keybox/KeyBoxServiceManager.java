/*
 * Lazily created singleton that binds to a remote key box service and runs blocking queries from
 * worker threads. Each query takes a callback from CallbackPool, reads the account name and binds,
 * waiting up to 60 s for onServiceConnected. It then makes one proxy call and, in five of the six
 * queries, waits on the callback. Cleanup recycles the callback, lowers activeCalls and schedules
 * a delayed DispatchRunnable. bindService and the two connection callbacks share service and bound
 * under the instance monitor.
 */
package app.keybox;

import app.fido.FidoAuthException;
import app.keybox.support.KeyBoxSupportInfo;
import app.ui.dropdown.DispatchRunnable;
import app.util.log.Logger2;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import analytics.MigrationHelper;

import keybox.ipc.KeyBoxService;
import keybox.ipc.KeyBoxServiceProxy;
import keybox.ipc.KeyBoxServiceStub;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import miui.accounts.ExtraAccountManager;

public final class KeyBoxServiceManager implements ServiceConnection {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    public static volatile KeyBoxServiceManager instance;
    /**
     * Raised after the account lookup and lowered once during cleanup, so it counts queries that
     * are in flight.
     */
    public final AtomicInteger activeCalls;
    /**
     * Cleared on disconnect so that the next bindService binds again instead of waiting on a dead
     * connection.
     */
    public volatile boolean bound;
    public final Context context;
    public KeyBoxService service;

    public static void checkService(KeyBoxService service) throws FidoAuthException {
        if (service != null) {
            return;
        }
        // Null here means Context.bindService refused the intent, and callers see code 1342.
        throw new FidoAuthException(1342, null, "service not available");
    }

    public static KeyBoxServiceManager getInstance(Context context) {
        // Only the first caller's context is stored; contexts passed to later calls are ignored.
        if (instance == null) {
            synchronized (KeyBoxServiceManager.class) {
                if (instance == null) {
                    instance = new KeyBoxServiceManager(context);
                }
            }
        }
        return instance;
    }

    public KeyBoxServiceManager(Context context) {
        this.bound = false;
        this.activeCalls = new AtomicInteger();
        this.context = context;
    }

    public final long queryKeyBoxVersion() throws InterruptedException, FidoAuthException {
        MigrationHelper.assertWorkerThread();
        KeyBoxCallback kbCallback = CallbackPool.obtain();
        String accountName = getAccountName();
        // The counter rises only after getAccountName succeeds, so a missing login throws 1301
        // without changing it.
        activeCalls.incrementAndGet();
        try {
            KeyBoxService service = bindService();
            checkService(service);
            ((KeyBoxServiceProxy) service).removeCredentialListener(accountName, kbCallback);
            return kbCallback.awaitResult().keyBagMKVersion;
        } catch (RemoteException e) {
            // The remote side may still call this callback later, so it is kept out of the pool
            // before recycle runs.
            kbCallback.reusable = false;
            throw new FidoAuthException(1343, e, "queryMaxAppKeyVersion failed");
        } finally {
            // Runs after success and after every exception, undoing the increment and queuing the
            // delayed task.
            kbCallback.recycle();
            this.activeCalls.decrementAndGet();
            scheduleUnbind();
        }
    }

    public final synchronized KeyBoxService bindService() throws RemoteException, InterruptedException {
        // Binding starts only once per connection; flag 1 is Context.BIND_AUTO_CREATE.
        if (!this.bound) {
            Intent intent = new Intent();
            intent.setAction("com.cloud.action.BRIVATOR_KEYBOX");
            intent.setPackage("com.miui.cloudservice");
            if (!context.bindService(intent, this, 1)) {
                Logger2.d(4, null, "KeyBoxServiceManager", "KeyBoxServiceManager cannot bind service");
                return null;
            }
            this.bound = true;
        }
        if (this.service == null) {
            // wait releases the monitor, which lets the synchronized onServiceConnected store
            // service and call notifyAll; if 60 s pass without it, the RemoteException below
            // follows and callers wrap it as 1343.
            wait(60000);
        }
        if (this.service != null) {
            return this.service;
        }
        throw new RemoteException("bind service time out");
    }

    public final void importKeyBag() throws InterruptedException, FidoAuthException {
        MigrationHelper.assertWorkerThread();
        KeyBoxCallback kbCallback = CallbackPool.obtain();
        final String accountName = getAccountName();
        activeCalls.incrementAndGet();
        try {
            final KeyBoxService service = bindService();
            checkService(service);
            ((KeyBoxServiceProxy) service).queryListener(accountName, kbCallback);
            kbCallback.awaitResult();
        } catch (RemoteException e) {
            kbCallback.reusable = false;
            throw new FidoAuthException(1343, e, "importKeyBagMKToTA failed");
        } finally {
            kbCallback.recycle();
            activeCalls.decrementAndGet();
            scheduleUnbind();
        }
    }

    public final boolean isKeyBagImported() throws InterruptedException, FidoAuthException {
        MigrationHelper.assertWorkerThread();
        boolean equals;
        KeyBoxCallback kbCallback = CallbackPool.obtain();
        String accountName = getAccountName();
        activeCalls.incrementAndGet();
        try {
            try {
                KeyBoxService service = bindService();
                checkService(service);
                // No callback is sent; the answer is the returned string, and only an exact "true"
                // counts, so null or "TRUE" gives false.
                equals = "true".equals(((KeyBoxServiceProxy) service).getKeyBoxData(accountName));
            } catch (RemoteException e) {
                kbCallback.reusable = false;
                throw new FidoAuthException(1343, e, "importKeyBagMKToTA failed");
            }
        } catch (Throwable th) {
            kbCallback.recycle();
            activeCalls.decrementAndGet();
            scheduleUnbind();
            throw th;
        }
        if (equals) {
            kbCallback.recycle();
            activeCalls.decrementAndGet();
            scheduleUnbind();
            return true;
        }
        kbCallback.recycle();
        activeCalls.decrementAndGet();
        scheduleUnbind();
        return false;
    }

    public final String getAccountName() throws FidoAuthException {
        // A missing account or an empty account name ends in code 1301.
        Account userAccount = ExtraAccountManager.getXiaomiAccount(this.context);
        if (userAccount != null) {
            String accountName = userAccount.name;
            if (!TextUtils.isEmpty(accountName)) {
                return accountName;
            }
        }
        throw new FidoAuthException(1301, null, "user not login");
    }

    public final KeyBoxSupportInfo getSupportStatus() throws InterruptedException, FidoAuthException {
        MigrationHelper.assertWorkerThread();
        KeyBoxCallback kbCallback = CallbackPool.obtain();
        String accountName = getAccountName();
        activeCalls.incrementAndGet();
        try {
            KeyBoxService service = bindService();
            checkService(service);
            ((KeyBoxServiceProxy) service).startListener(accountName, kbCallback);
            return kbCallback.awaitResult();
        } catch (RemoteException e) {
            kbCallback.reusable = false;
            throw new FidoAuthException(1343, e, "getIsSupportKeyBox failed");
        } finally {
            kbCallback.recycle();
            activeCalls.decrementAndGet();
            scheduleUnbind();
        }
    }

    public final long queryMaxAppKeyVersion() throws InterruptedException, FidoAuthException {
        MigrationHelper.assertWorkerThread();
        KeyBoxCallback kbCallback = CallbackPool.obtain();
        String accountName = getAccountName();
        activeCalls.incrementAndGet();
        try {
            KeyBoxService service = bindService();
            checkService(service);
            ((KeyBoxServiceProxy) service).addCredentialListener(accountName, "query", kbCallback);
            return kbCallback.awaitResult().appKeyVersion;
        } catch (RemoteException e) {
            kbCallback.reusable = false;
            throw new FidoAuthException(1343, e, "queryMaxAppKeyVersion failed");
        } finally {
            kbCallback.recycle();
            activeCalls.decrementAndGet();
            scheduleUnbind();
        }
    }

    public final long refreshMaxAppKeyVersion() throws InterruptedException, FidoAuthException {
        MigrationHelper.assertWorkerThread();
        KeyBoxCallback kbCallback = CallbackPool.obtain();
        String accountName = getAccountName();
        activeCalls.incrementAndGet();
        try {
            KeyBoxService service = bindService();
            checkService(service);
            ((KeyBoxServiceProxy) service).addCredentialListener(accountName, "refresh", kbCallback);
            return kbCallback.awaitResult().appKeyVersion;
        } catch (RemoteException e) {
            kbCallback.reusable = false;
            throw new FidoAuthException(1343, e, "queryMaxAppKeyVersionAndRefreshIfNeed failed");
        } finally {
            kbCallback.recycle();
            activeCalls.decrementAndGet();
            scheduleUnbind();
        }
    }

    public final void scheduleUnbind() {
        // Each call queues its own task 60 s out; a scheduled executor by default still runs
        // delayed tasks after shutdown, so the task runs and then the thread ends.
        ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(1);
        scheduledExecutor.schedule(new DispatchRunnable(13, this), 60000, TimeUnit.MILLISECONDS);
        scheduledExecutor.shutdown();
    }

    @Override
    public final synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        int i = KeyBoxServiceStub.NO_FLAGS;
        if (binder == null) {
            this.service = null;
        } else {
            // A local KeyBoxService is used directly; otherwise the binder is wrapped in a
            // KeyBoxServiceProxy for calls across processes.
            IInterface localService = binder.queryLocalInterface("com.miui.keybox.IBrivaTorKeyBoxService");
            if (localService == null || !(localService instanceof KeyBoxService)) {
                KeyBoxServiceProxy proxy = new KeyBoxServiceProxy();
                proxy.remote = binder;
                this.service = proxy;
            } else {
                this.service = (KeyBoxService) localService;
            }
        }
        // Wakes bindService waiters even when service stayed null, and they then throw at once
        // instead of waiting out 60 s.
        notifyAll();
        Logger2.d(4, null, "KeyBoxServiceManager", "KeyBoxServiceManager onServiceConnected");
    }

    @Override
    public final synchronized void onServiceDisconnected(ComponentName name) {
        // Both are cleared so that the next query binds again from scratch.
        this.service = null;
        this.bound = false;
        Logger2.d(4, null, "KeyBoxServiceManager", "KeyBoxServiceManager onServiceDisconnected");
    }
}
