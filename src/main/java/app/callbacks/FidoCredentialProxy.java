/*
 * Binds to a FIDO service in another package and turns its asynchronous AIDL callbacks into
 * blocking calls for worker threads. Each instance has one mode: mode 0 wraps the binder as a
 * passkey interface for export, import and delete, and any other mode wraps it as a
 * credential-provider operation interface for doOperation and queryCredentials. Each operation
 * first binds, or reuses the held connection. It then hands a new CountDownLatch and a result
 * holder to a callback stub and waits up to 600 seconds. The bind methods and the connection
 * callbacks share latch, service and bound: a bind creates the latch, onServiceConnected fills
 * service and releases the latch, and the disconnect callbacks clear the connection so the next
 * call binds again.
 */
package app.callbacks;

import app.auth.FidoAuthException;
import app.auth.error.ErrorCodeException;
import autofill2.AutofillHelper2;
import com.miui.passwords.PasswordsApp;
import credential.FidoResponseStub;
import fido.CredProviderOperationInterface;
import fido.CredProviderOperationStub;
import fido.FidoPasskeyInterface;
import fido.FidoPasskeyStub;

import static app.logging.PasswordsUtils.logDebug;
import static app.logging.PasswordsUtils.logError;
import static app.logging.PasswordsUtils.logErrorWithThrowable;
import static operation.OperationUtils.operationConstant;
import static operation.OperationUtils.operationName;
import static text.StringUtils.appendException;
import static threads.ThreadUtils.assertWorkerThread;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 负责Fido资源的远程接口的调用
 */
public final class FidoCredentialProxy implements ServiceConnection {
    private static final String TAG = "CredentialProviderMiFidoOperationProxy";
    private static final String TAG_FIDO = "SYNC_PASSWORDS_FidoCredentialPassProxy";
    /**
     * Action used by bindOperationService; setPackage on the intent limits resolution to
     * FIDO_PASSKEY_PACKAGE.
     */
    private static final String BIND_CLIENT_SERVICE_CREDENTIAL_PROVIDER_OPERATION =
            "org.fidoalliance.aidl.service.CREDENTIAL_PROVIDER_OPERATION";
    /**
     * Action used by bindPasskeyService, bound in the same package.
     */
    private static final String BIND_CLIENT_SERVICE_PASSKEY_OPERATION =
            "org.fidoalliance.aidl.service.PASSKEY_OPERATION";
    private static final String FIDO_PASSKEY_PACKAGE = "com.fido.asm";
    /**
     * Extra key under which doOperation and queryCredentials store the operation name in the
     * caller's request before sending it.
     */
    private static final String CRED_OPERATION = "operation";
    /**
     * Selects the passkey interface in onServiceConnected and the passkey log tag elsewhere; every
     * other mode value selects the credential-provider operation interface.
     */
    private static final int MODE_FIDO_PASSKEY = 0;

    /**
     * Recreated by each bind attempt and counted down by onServiceConnected; the bind methods wait
     * on it for at most 10 seconds.
     */
    public CountDownLatch latch;
    /**
     * Connected interface, or null while not connected; volatile because the connection callbacks
     * write it on the main thread while worker threads read it.
     */
    public volatile IInterface service;
    /**
     * True from a successful bindService call until unbindService, so a binding that never
     * connected can still be released.
     */
    private volatile boolean bound;
    public final int mode;

    public FidoCredentialProxy(int mode) {
        this.mode = mode;
    }

    /**
     * 执行操作
     *
     * @param request   请求参数
     * @param operation 操作类型
     * @return 响应参数
     * @throws ErrorCodeException err
     */
    public Intent doOperation(Intent request, int operation) throws ErrorCodeException {
        AutofillHelper2.logDebugUnconditional(TAG, "execute>>>operation=".concat(operationConstant(operation)));
        // Returns at once if already connected, otherwise blocks up to 10 seconds; any bind
        // failure leaves this method as ErrorCodeException.
        bindOperationService();
        AutofillHelper2.logDebugUnconditional(TAG, "doOperation>>>operation=".concat(operationConstant(operation)));
        final Intent[] response = new Intent[1];
        try {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            request.putExtra(CRED_OPERATION, operationName(operation));
            // Read once into a local, so a disconnect callback clearing the field between the null
            // check and the call cannot cause a NullPointerException.
            IInterface current = service;
            if (current == null) {
                throw new ErrorCodeException("fido operation service not connected");
            }
            ((CredProviderOperationStub) current)
                    .execute(request, new FidoResponseStub(response, countDownLatch, 0));
            // The await result is ignored, so after 600 seconds without completion response[0] is
            // returned as it stands, null if nothing was stored in it.
            countDownLatch.await(600, TimeUnit.SECONDS);
        } catch (RemoteException | InterruptedException e) {
            AutofillHelper2.logError(TAG, "doOperation>>>" + operationConstant(operation) + " operation err: " + e);
            throw new ErrorCodeException(appendException(e, new StringBuilder("privilege operation err: ")));
        }
        return response[0];
    }

    /**
     * 查询凭证信息
     *
     * @param request 请求参数
     * @return 响应参数
     * @throws ErrorCodeException err
     */
    public ArrayList<Intent> queryCredentials(Intent request) throws ErrorCodeException {
        // Same flow as doOperation with operation 4 fixed, except that the stub receives a list
        // and the value 1 instead of an array and 0.
        AutofillHelper2.logDebugUnconditional(TAG, "execute>>>operation=".concat(operationConstant(4)));
        bindOperationService();
        AutofillHelper2.logDebugUnconditional(TAG, "doOperation>>>operation=".concat(operationConstant(4)));
        ArrayList<Intent> responseList = new ArrayList<>();
        try {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            request.putExtra(CRED_OPERATION, operationName(4));
            IInterface current = service;
            if (current == null) {
                throw new ErrorCodeException("fido operation service not connected");
            }
            ((CredProviderOperationStub) current)
                    .execute(request, new FidoResponseStub(responseList, countDownLatch, 1));
            // The await result is ignored here too: after a timeout the list comes back with
            // whatever entries it holds, possibly none.
            countDownLatch.await(600, TimeUnit.SECONDS);
        } catch (RemoteException | InterruptedException e) {
            AutofillHelper2.logError(TAG, "doOperation>>>" + operationConstant(4) + " operation err: " + e);
            throw new ErrorCodeException(appendException(e, new StringBuilder("privilege operation err: ")));
        }
        return responseList;
    }

    /**
     * Synchronized, so concurrent callers cannot each create a latch and bind twice; a later
     * caller finds service already set and returns.
     */
    public synchronized void bindOperationService() throws ErrorCodeException {
        // The wait below depends on onServiceConnected, which Android posts to the main thread, so
        // waiting on that thread would only end at the timeout.
        assertWorkerThread();
        if (service != null) {
            return;
        }
        latch = new CountDownLatch(1);
        Intent mFidoServiceIntent;
        mFidoServiceIntent = new Intent(BIND_CLIENT_SERVICE_CREDENTIAL_PROVIDER_OPERATION);
        mFidoServiceIntent.setPackage(FIDO_PASSKEY_PACKAGE);
        boolean isSuccess = PasswordsApp.e.bindService(
                mFidoServiceIntent, this, Context.BIND_AUTO_CREATE);
        AutofillHelper2.logDebugUnconditional(TAG, "execute>>>bindServiceSuc=" + isSuccess);
        if (!isSuccess) {
            throw new ErrorCodeException("bind service false");
        }
        // Set before waiting, so a bind that times out is still released by a later unbindService.
        bound = true;
        try {
            // A refused bind, a timeout without a connection, or an interrupt throws.
            if (!latch.await(10, TimeUnit.SECONDS) || service == null) {
                throw new ErrorCodeException("wait bind fido2 client timeout");
            }
        } catch (InterruptedException ex) {
            throw new ErrorCodeException("wait bind fido2 client err:" + ex.getMessage());
        }
    }

    /**
     * Unbinds only while a binding is held and then clears it, so repeated calls, including those
     * from the disconnect callbacks, unbind at most once per binding.
     */
    public final void unbindService() {
        // Both branches unbind in the same way; mode only chooses the log tag and the interface
        // type of the cast.
        if (mode == MODE_FIDO_PASSKEY) {
            logDebug(TAG_FIDO, "bind fido service recycle!");
            FidoPasskeyInterface mFidoService = (FidoPasskeyInterface) service;
            if (mFidoService != null || bound) {
                PasswordsApp.e.unbindService(this);
                service = null;
                bound = false;
            }
        } else {
            AutofillHelper2.logDebugUnconditional(TAG, "recycle>>>");
            CredProviderOperationInterface mCredProviderOperation = (CredProviderOperationInterface) service;
            if (mCredProviderOperation != null || bound) {
                PasswordsApp.e.unbindService(this);
                service = null;
                bound = false;
            }
        }
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder iBinder) {
        // Stays null for a null binder, so the waiting bind call finds service null and fails.
        IInterface connected = null;
        if (mode == MODE_FIDO_PASSKEY) {
            if (iBinder != null) {
                // 同进程时直接使用本地实现，否则创建代理
                IInterface local = iBinder.queryLocalInterface("org.fidoalliance.aidl.IFIDOPasskey");
                if (local instanceof FidoPasskeyInterface) {
                    connected = local;
                } else {
                    FidoPasskeyStub proxy = new FidoPasskeyStub();
                    connected = proxy;
                    // The proxy sends its calls over this binder, so remote must be set before the
                    // latch releases the waiting thread.
                    proxy.remote = iBinder;
                }
            }
            this.service = connected;
            // Wakes the thread blocked in a bind method; the bind methods create the latch before
            // calling bindService.
            this.latch.countDown();
        } else {
            if (iBinder != null) {
                IInterface local = iBinder.queryLocalInterface("org.fidoalliance.aidl.IFIDOCredProviderOperation");
                if (local instanceof CredProviderOperationInterface) {
                    connected = local;
                } else {
                    CredProviderOperationStub proxy = new CredProviderOperationStub();
                    connected = proxy;
                    proxy.remote = iBinder;
                }
            }
            this.service = connected;
            this.latch.countDown();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // Clearing the connection here makes the next operation bind again instead of calling
        // through a dead proxy.
        if (mode == MODE_FIDO_PASSKEY) {
            logDebug(TAG_FIDO, "bind fido service onDisconnected");
            unbindService();
        } else {
            AutofillHelper2.logDebugUnconditional(TAG, "onServiceDisconnected>>>");
            unbindService();
        }
    }

    @Override
    public final void onBindingDied(ComponentName paramComponentName) {
        // A binding reported dead is released in full, leaving reconnection to the next bind call.
        if (mode == MODE_FIDO_PASSKEY) {
            logDebug(TAG_FIDO, "bind fido service  onBindingDied");
            unbindService();
        } else {
            AutofillHelper2.logDebugUnconditional(TAG, "onBindingDied>>>");
            unbindService();
        }
    }

    @Override
    public final void onNullBinding(ComponentName paramComponentName) {
        // No binder arrives and the latch is not counted down, so a waiting bind call ends only
        // after its 10-second timeout and then finds service null.
        if (mode == MODE_FIDO_PASSKEY) {
            logDebug(TAG_FIDO, "bind fido service onNullBinding");
            unbindService();
        } else {
            AutofillHelper2.logDebugUnconditional(TAG, "onNullBinding>>>");
            unbindService();
        }
    }

    /**
     * Same steps as bindOperationService for the passkey action, but every failure is reported as
     * false instead of an exception.
     */
    public synchronized boolean bindPasskeyService() {
        assertWorkerThread();
        if (service != null) {
            logDebug(TAG_FIDO, "bind fido service , already bind!");
            return true;
        }
        latch = new CountDownLatch(1);
        Intent mFidoServiceIntent = new Intent(BIND_CLIENT_SERVICE_PASSKEY_OPERATION);
        mFidoServiceIntent.setPackage(FIDO_PASSKEY_PACKAGE);
        boolean isSuccess = PasswordsApp.e.bindService(
                mFidoServiceIntent, this, Context.BIND_AUTO_CREATE);
        logDebug(TAG_FIDO, "bind fido service , success = " + isSuccess);
        if (!isSuccess) {
            return false;
        }
        bound = true;
        try {
            // False on timeout, on interrupt, or when the connection delivered no binder.
            if (latch.await(10, TimeUnit.SECONDS) && service != null) {
                return true;
            }
        } catch (InterruptedException ex) {
            logError(TAG_FIDO, "bind fido service , bind error = " + ex);
        }
        return false;
    }

    public ArrayList<String> exportCredentials(List<String> keyIds) throws FidoAuthException {
        logDebug(TAG_FIDO, "start operation fido export interface , need export id = " + keyIds);

        // A null or empty id list returns an empty list without binding.
        if (keyIds != null && !keyIds.isEmpty()) {
            if (!bindPasskeyService()) {
                throw new FidoAuthException(1342, null, "bind fido auth service error!");
            }

            ArrayList<String> exportItemList = new ArrayList<>();
            try {
                CountDownLatch countDownLatch = new CountDownLatch(1);
                IInterface current = service;
                if (current == null) {
                    throw new FidoAuthException(1342, null, "bind fido auth service error!");
                }
                ((FidoPasskeyStub) current).exportCredentials(keyIds,
                        new ChannelCallbackStub(this, exportItemList, countDownLatch));
                // After a timeout, RemoteException or interrupt, exportItemList is still returned
                // with whatever it holds, possibly nothing; only a bind failure throws.
                countDownLatch.await(600, TimeUnit.SECONDS);
            } catch (RemoteException | InterruptedException e) {
                logError(TAG_FIDO, "exportCredentials err = " + e);
            }

            return exportItemList;
        }

        return new ArrayList<>();
    }

    public boolean importCredentials(List<String> paramList) throws FidoAuthException {
        logDebug(TAG_FIDO, "start operation fido import interface , size = " + paramList.size());

        // An empty list counts as success without binding.
        if (paramList.isEmpty()) {
            return true;
        }

        if (!bindPasskeyService()) {
            // sneakyThrow rethrows the checked FidoAuthException unchanged; the leading throw
            // tells the compiler this branch ends here.
            throw sneakyThrow(new FidoAuthException(1342, null, "bind fido auth service error!"));
        }

        CountDownLatch latch = new CountDownLatch(1);
        // Starts at -1, so only a stored 0 reads as success; if the holder is still -1 when the
        // latch opens, the method returns false.
        int[] ResultCode = new int[]{-1};

        try {
            IInterface current = service;
            if (current == null) {
                throw sneakyThrow(new FidoAuthException(1342, null, "bind fido auth service error!"));
            }
            ((FidoPasskeyStub) current).importCredentials(paramList, new PasskeyCallbackStub(ResultCode, latch, 0));

            // Unlike export, a timeout here is reported as false.
            boolean completed = latch.await(600, TimeUnit.SECONDS);
            if (!completed) {
                logError(TAG_FIDO, "importKeys timeout after 600s");
                return false;
            }

            return ResultCode[0] == 0;

        } catch (RemoteException e) {
            logErrorWithThrowable(TAG_FIDO, "importKeys RemoteException", e);
            return false;
        } catch (InterruptedException e) {
            logErrorWithThrowable(TAG_FIDO, "importKeys interrupted", e);
            // Restores the interrupt flag that await cleared, so code further up can still see the
            // interrupt.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * 删除credential
     *
     * @return 是否删除成功
     */
    public boolean deleteCredentials(ArrayList<String> deleteKeyIds, boolean exclusive, boolean closeService) throws FidoAuthException {
        logDebug(TAG_FIDO, "start operation fido delete interface , need delete id = " + deleteKeyIds + "  clearAll = " + exclusive);

        // Proceeds when clearing everything, or when there are ids; with exclusive true,
        // deleteKeyIds goes to the service as given, even null or empty.
        if (exclusive || (deleteKeyIds != null && !deleteKeyIds.isEmpty())) {
            if (!bindPasskeyService()) {
                // Releases the binding that bindPasskeyService may have left, even though the bind
                // failed.
                if (closeService) {
                    unbindService();
                }
                throw new FidoAuthException(1342, null, "bind fido auth service error!");
            }

            CountDownLatch latch = new CountDownLatch(1);
            int[] resultHolder = new int[]{-1};

            try {
                IInterface current = service;
                if (current == null) {
                    throw new FidoAuthException(1342, null, "bind fido auth service error!");
                }
                ((FidoPasskeyStub) current).deleteCredentials(deleteKeyIds, new PasskeyCallbackStub(resultHolder, latch, 1));

                boolean completed = latch.await(600, TimeUnit.SECONDS);
                if (!completed) {
                    logError(TAG_FIDO, "delete timeout after 600s");
                    return false;
                }
                return resultHolder[0] == 0;
            } catch (RemoteException e) {
                logErrorWithThrowable(TAG_FIDO, "delete RemoteException", e);
                return false;
            } catch (InterruptedException e) {
                logErrorWithThrowable(TAG_FIDO, "delete interrupted", e);
                Thread.currentThread().interrupt();
                return false;
            } finally {
                // Runs on every exit from the try, including the returns and the FidoAuthException
                // thrown above, so closeService always releases the binding on this path.
                if (closeService) {
                    unbindService();
                }
            }
        }

        // Nothing to delete: returns true without binding, and still honours closeService.
        logDebug(TAG_FIDO, "delete aborted: credentialIds is empty when clearAll is false");
        if (closeService) {
            unbindService();
        }
        return true;
    }

    // 在不声明 throws 的情况下抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable propagates unchanged;
        // returning RuntimeException lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
