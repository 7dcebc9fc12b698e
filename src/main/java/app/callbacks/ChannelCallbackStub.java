/*
 * Binder callback object that plays one of two roles, chosen by its constructor and stored in
 * kind. In kind 0 it collects exported passkey ids into a caller's list and releases a latch when
 * the export is done. In kind 1 it reads a send result and passes it, with this stub, to a task
 * run on a caller-supplied executor. Both roles answer the standard descriptor query and hand
 * unknown codes to Binder.
 */
package app.callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.continuity.channel.SendResultCallback;
import com.xiaomi.continuity.channel.j_2;

import app.logging.PasswordsUtils;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

// kind 0: passkey export callback, kind 1: continuity send result callback
public final class ChannelCallbackStub extends Binder implements IInterface {
        /**
         * Holds the SendResultCallback for kind 1, or the caller's list that gathers exported ids
         * for kind 0. onTransact casts it according to kind.
         */
        public final Object target;
        public final int kind;
        /**
         * Holds the Executor for kind 1 or the CountDownLatch for kind 0. It must match kind,
         * because onTransact casts it without checking.
         */
        public final Object waiter;

        public ChannelCallbackStub(SendResultCallback sendResultCallback, Executor executor) {
            kind = 1;
            attachInterface(this, "com.xiaomi.continuity.channel.ISendResultCallback");
            // The null check runs after attachInterface but before target is set, so a null
            // listener fails here instead of during a later transaction.
            Objects.requireNonNull(sendResultCallback, "invalid null lListener");
            target = sendResultCallback;
            this.waiter = executor;
        }

        public ChannelCallbackStub(FidoCredentialProxy fidoCredentialProxy, ArrayList exportedIds, CountDownLatch countDownLatch) {
            kind = 0;
            target = exportedIds;
            this.waiter = countDownLatch;
            attachInterface(this, "org.fidoalliance.aidl.PasskeyExportCallback");
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Object targetObject = target;
            Object waiterObject = this.waiter;
            switch (kind) {
                case 0:
                    // Only codes 1 through 0x00ffffff, the user transaction range, must carry the
                    // interface token. System codes such as the descriptor query skip the check.
                    if (code >= 1 && code <= 16777215) {
                        data.enforceInterface("org.fidoalliance.aidl.PasskeyExportCallback");
                    }
                    // 1598968902 is Binder's interface-descriptor transaction. It is answered with
                    // the descriptor string and nothing is read from data.
                    if (code == 1598968902) {
                        reply.writeString("org.fidoalliance.aidl.PasskeyExportCallback");
                        return true;
                    } else if (code != 1) {
                        return super.onTransact(code, data, reply, flags);
                    } else {
                        // The reads must follow the sender's order: an int result first, then a
                        // string list that may be null.
                        int resultCode = data.readInt();
                        ArrayList exported = data.createStringArrayList();
                        PasswordsUtils.logDebug("SYNC_PASSWORDS_FidoCredentialPassProxy", "end operation fido export interface , code = " + resultCode + " , " + exported);
                        // Ids are appended rather than replaced, so several calls with code 240
                        // add up in the same list before the latch is released.
                        if (exported != null) {
                            ((ArrayList) targetObject).addAll(exported);
                        }
                        // keep waiting while the code is 240
                        if (resultCode != 240) {
                            ((CountDownLatch) waiterObject).countDown();
                        }
                        reply.writeNoException();
                        return true;
                    }
                default:
                    if (code >= 1 && code <= 16777215) {
                        data.enforceInterface("com.xiaomi.continuity.channel.ISendResultCallback");
                    }
                    if (code == 1598968902) {
                        reply.writeString("com.xiaomi.continuity.channel.ISendResultCallback");
                        return true;
                    } else if (code != 1) {
                        return super.onTransact(code, data, reply, flags);
                    } else {
                        // The result is read as an int followed by a string. Work moves to the
                        // executor so the binder thread returns at once, and no reply status is
                        // written for this code.
                        int resultCode = data.readInt();
                        String message = data.readString();
                        j_2 callbackTask = new j_2(resultCode, 0, message, this);
                        ((Executor) waiterObject).execute(callbackTask);
                        return true;
                    }
            }
        }
    }
