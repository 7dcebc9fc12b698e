/*
 * Finishes a proxy operation by reading the task's result as an Intent, passing it to the handler,
 * and unbinding the proxy. Mode 0 reports failures as CreateFailure, any other mode as GetFailure.
 */
package credential;

import autofill2.AutofillHelper2;

import android.content.Intent;

import app.callbacks.FidoCredentialProxy;

import failures.CreateFailure;
import failures.GetFailure;

import app.credential.task.ResultCallback;

import app.format.annotations.FutureCallback;

import app.sync.SimpleFutureTask;

public final class OperationCompletionCallback extends FutureCallback {
   public final ResultCallback handler;
   public final FidoCredentialProxy operation;
   public final int mode;

   public OperationCompletionCallback(ResultCallback handler, FidoCredentialProxy operation, int mode) {
      this.mode = mode;
      this.handler = handler;
      this.operation = operation;
   }

   @Override
   public final void onComplete(SimpleFutureTask task) {
      switch(this.mode) {
      case 0:
         ResultCallback createHandler = this.handler;
         FidoCredentialProxy createOperation = this.operation;

         try {
            // task.get rethrows the operation's failure, and a non-Intent result fails the cast;
            // both end in a generic failure with code 0 and the cause only logged. A throwing
            // onSuccess also lands here, so the handler may hear onFailure after onSuccess.
            createHandler.onSuccess((Intent)task.get());
         } catch (Exception e) {
            AutofillHelper2.logError("FidoCredentialProviderImpl", "createCredential>>>execute err:" + e);
            createHandler.onFailure(new CreateFailure("execute err", 0));
         } finally {
            // Unbinding in finally releases the proxy once per operation, whatever the outcome.
            createOperation.unbindService();
         }
         break;
      default:
         ResultCallback getHandler = this.handler;
         FidoCredentialProxy getOperation = this.operation;

         try {
            getHandler.onSuccess((Intent)task.get());
         } catch (Exception e) {
            AutofillHelper2.logError("FidoCredentialProviderImpl", "getAuthoredCredential>>>execute err:" + e);
            getHandler.onFailure(new GetFailure("execute err", 0));
         } finally {
            getOperation.unbindService();
         }
      }

   }
}
