/*
 * Binder callback that receives one int result for a passkey import (kind 0) or delete (any other
 * kind). It stores the result in a caller-owned array and then counts down a latch, so a thread
 * waiting on the latch can read the code once it is released.
 */
package app.callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.logging.PasswordsUtils;
import passkey.PasskeyCallback;

import java.util.concurrent.CountDownLatch;

    // kind 0: import operation, otherwise: delete operation
    public final class PasskeyCallbackStub extends Binder implements PasskeyCallback {
        public final CountDownLatch latch;
        public final int kind;
        /**
         * One-element array shared with the caller. Slot 0 is written before the latch counts
         * down, so the waiting thread sees the value after await returns.
         */
        public final int[] result;

        public PasskeyCallbackStub(int[] resultHolder, CountDownLatch countDownLatch, int operation) {
            kind = operation;
            result = resultHolder;
            latch = countDownLatch;
            attachInterface(this, "org.fidoalliance.aidl.PasskeyCallback");
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // passkey.PasskeyCallback
        public final void onResult(int resultCode) {
            // Both branches store the code and release the latch in the same way. Kind only
            // changes the log label, so any kind other than 0 is logged as a delete.
            switch (kind) {
                case 0:
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_FidoCredentialPassProxy", "end operation import interface , code = " + resultCode);
                    result[0] = resultCode;
                    latch.countDown();
                    return;
                default:
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_FidoCredentialPassProxy", "end operation delete interface , code = " + resultCode);
                    result[0] = resultCode;
                    latch.countDown();
                    return;
            }
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The interface token is enforced only for user transaction codes, up to 0x00ffffff.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("org.fidoalliance.aidl.PasskeyCallback");
            }
            // Codes other than the descriptor query (1598968902) and code 1 go to Binder's default
            // handling.
            if (code != 1598968902) {
                if (code != 1) {
                    return super.onTransact(code, data, reply, flags);
                }
                // Code 1 carries a single int. It is passed to onResult, and an empty success
                // status is written back.
                onResult(data.readInt());
                reply.writeNoException();
                return true;
            }
            reply.writeString("org.fidoalliance.aidl.PasskeyCallback");
            return true;
        }
    }
