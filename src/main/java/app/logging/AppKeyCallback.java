package app.logging;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Binder callback the key-chain service answers an app-key request on (one-way calls, so the
 * answer arrives here). Transaction 1 carries the key as JSON whose DECRYPT_APPKEY is RSA
 * encrypted with the transfer key, and APPKEY_ID its id; transaction 2 reports a failure. Either
 * one releases the waiting getResult. Instances are pooled and reset between requests.
 */
public final class AppKeyCallback extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.xiaomi.e2ee.appkey.IGetAppKeyCallback";
    public static final long WAIT_SECONDS = 10L;

    public CountDownLatch latch;
    public volatile CachedAppKey result;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                onAppKey(data.readString());
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                Log.e("AppKeyServiceManager_Log", "get app key failed, code = " + data.readInt());
                latch.countDown();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    /** Decrypts the delivered key and wakes the waiting request; a bad answer leaves no result. */
    public void onAppKey(String data) {
        try {
            JSONObject json = new JSONObject(AppKeyServiceManager.decryptAppKey(data));
            result = new CachedAppKey(json.getString("DECRYPT_APPKEY"), json.getLong("APPKEY_ID"));
        } catch (Exception e) {
            Log.e("AppKeyServiceManager_Log", "decrypt app key failed", e);
        } finally {
            latch.countDown();
        }
    }

    /** Waits up to 10 s for the answer; null when none came or it could not be read. */
    public CachedAppKey getResult() throws InterruptedException {
        latch.await(WAIT_SECONDS, TimeUnit.SECONDS);
        return result;
    }

    /** Readies a used callback for the pool. */
    public void reset() {
        result = null;
        latch = new CountDownLatch(1);
    }
}
