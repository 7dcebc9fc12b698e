/*
 * Binder listener that receives one finished-call reply from a remote key box service. onTransact
 * stores the result JSON, the code and the message, then releases the latch. awaitResult blocks on
 * that latch, turns failures into FidoAuthException and parses the JSON into KeyBoxSupportInfo.
 * recycle resets the fields and returns the instance to CallbackPool for the next call.
 */
package app.keybox;

import app.fido.FidoAuthException;
import app.keybox.support.KeyBoxSupportInfo;
import app.util.log.Logger2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class KeyBoxCallback extends Binder implements IInterface {
    /**
     * One-shot gate between onTransact and awaitResult; recycle replaces it because a
     * CountDownLatch cannot be reset.
     */
    public CountDownLatch latch;
    public String message;
    public String result;

    public boolean reusable;
    /**
     * 0 means success, and any other value makes awaitResult throw; recycle resets it to -1.
     */
    public int resultCode;

    /**
     * Blocks up to 60000 ms for onTransact. A timeout throws code -200, and a non-zero remote
     * resultCode throws with the remote message. Until the reply has come the callback is kept
     * out of the pool, so after a timeout or an interrupt a late reply cannot reach a pooled
     * instance reused by another call.
     */
    public final KeyBoxSupportInfo awaitResult() throws InterruptedException, FidoAuthException {
        reusable = false;
        if (!latch.await(60000, TimeUnit.MILLISECONDS)) {
            throw new FidoAuthException(-200, null, "remote call timeout.");
        }
        reusable = true;
        if (resultCode != 0) {
            throw new FidoAuthException(resultCode, null, message);
        }
        // Keys that are absent stay null or 0, and malformed JSON is logged before the defaults
        // are returned, so {"isSupportKeyBag":true} yields supportKeyBag true and leaves the rest
        // unset.
        KeyBoxSupportInfo info = new KeyBoxSupportInfo();
        info.supportTalvoNia = null;
        info.supportKeyBag = null;
        info.appKeyVersion = 0;
        info.keyBagMKVersion = 0;
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.has("isSupportTalvoNia")) {
                    info.supportTalvoNia = json.getBoolean("isSupportTalvoNia");
                }
                if (json.has("isSupportKeyBag")) {
                    info.supportKeyBag = json.getBoolean("isSupportKeyBag");
                }
                if (json.has("appKeyVersion")) {
                    info.appKeyVersion = json.getLong("appKeyVersion");
                }
                if (json.has("KeyBagMKVersion")) {
                    info.keyBagMKVersion = json.getLong("KeyBagMKVersion");
                }
            } catch (JSONException e) {
                Logger2.e("OnKeyBoxCallFinishedCallback", "parse json failed, json is " + result, e);
            }
        }
        return info;
    }

    public final void recycle() {
        // A callback left with reusable false by a timeout or a failed remote call is dropped here
        // rather than pooled.
        if (reusable) {
            resultCode = -1;
            result = null;
            message = "unknow";
            reusable = true;
            latch = new CountDownLatch(1);
            CallbackPool.pool.offer(this);
        }
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Calls in the Binder user transaction range must carry the listener descriptor as their
        // interface token, or enforceInterface throws.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.miui.keybox.IKeyBoxCallFinishedListener");
        }
        // IBinder.INTERFACE_TRANSACTION: replying with the descriptor lets the caller confirm
        // which interface this binder serves.
        if (code == 1598968902) {
            reply.writeString("com.miui.keybox.IKeyBoxCallFinishedListener");
            return true;
        } else if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // Values are read in the sender's write order: the result string, then the int code, then
        // the message string.
        String result = data.readString();
        int resultCode = data.readInt();
        String message = data.readString();
        Logger2.d(4, null, "OnKeyBoxCallFinishedCallback", "remote call success, result code is "
                + resultCode + ", message is " + message);
        this.resultCode = resultCode;
        this.result = result;
        this.message = message;
        // The fields are written before countDown, so the thread that returns from await in
        // awaitResult sees them.
        latch.countDown();
        reply.writeNoException();
        return true;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
