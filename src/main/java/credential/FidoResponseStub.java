/*
 * Receives FIDO response intents over Binder and signals a waiting thread through a
 * CountDownLatch. The shared result object, supplied by the creator, is an Intent[] in mode 0 and
 * an ArrayList of intents in other modes.
 */
package credential;

import autofill2.AutofillHelper2;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import fidoaidl.FidoResponseListener;

import operation.OperationConstants;

public final class FidoResponseStub extends Binder implements FidoResponseListener {
   public final CountDownLatch latch;
   public final Object result;
   public final int mode;

   public FidoResponseStub(Object result, CountDownLatch latch, int mode) {
      this.mode = mode;
      this.result = result;
      this.latch = latch;
      // Registering the descriptor lets queryLocalInterface return this object to callers in the
      // same process.
      this.attachInterface(this, "org.fidoalliance.aidl.IFIDOResponseListener");
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   // Mode 0 stores a single response; other modes collect responses until a final status arrives.
   @Override
   public final void deliverIntent(Intent intent) {
      switch(this.mode) {
      case 0:
         Intent[] single = (Intent[])this.result;
         // Every call overwrites slot 0 and counts down.
         single[0] = intent;
         this.latch.countDown();
         break;
      default:
         ArrayList responses = (ArrayList)this.result;
         // The list holds this same object, so the extras changed below are visible through it.
         responses.add(intent);
         // A missing status defaults to 0 here and counts as a final success.
         int status = intent.getIntExtra("status", 0);
         // Status 240 means more responses follow.
         if (status != 240) {
            boolean succeeded;
            if (status == 0) {
               succeeded = true;
            } else {
               succeeded = false;
            }

            intent.putExtra("sucDone", succeeded);
            this.latch.countDown();
         } else {
            AutofillHelper2.logDebugUnconditional("CredentialProviderMiFidoOperationProxy", "doOperation>>>has more, operation=".concat(OperationConstants.operationConstant(4)));
            // Intermediate responses are rewritten to status 0 without sucDone and leave the latch
            // untouched; e.g. statuses 240, 240, 0 give three intents and one countdown, with only
            // the last flagged sucDone=true.
            intent.putExtra("status", 0);
         }
      }

   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes in the user call range must carry this interface's descriptor; enforceInterface
      // throws on a mismatch.
      if (code >= 1 && code <= 16777215) {
         data.enforceInterface("org.fidoalliance.aidl.IFIDOResponseListener");
      }

      // 1598968902 is Binder's interface transaction, answered with the descriptor; code 1 is the
      // single method, taking a nullable Intent.
      if (code != 1598968902) {
         if (code != 1) {
            return super.onTransact(code, data, reply, flags);
         } else {
            Parcelable.Creator creator = Intent.CREATOR;
            Intent intent;
            // A leading zero int marks a null intent.
            if (data.readInt() != 0) {
               intent = (Intent)creator.createFromParcel(data);
            } else {
               intent = null;
            }

            this.deliverIntent(intent);
            reply.writeNoException();
            return true;
         }
      } else {
         reply.writeString("org.fidoalliance.aidl.IFIDOResponseListener");
         return true;
      }
   }
}
