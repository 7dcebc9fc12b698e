/*
 * Defers one proxy operation until the task runs: mode 0 calls doOperation with code 1 (create),
 * any other mode with code 2 (get). The returned value becomes the task result that
 * OperationCompletionCallback reads.
 */
package credential;

import app.auth.error.ErrorCodeException;

import app.callbacks.FidoCredentialProxy;

import android.content.Intent;

import java.util.concurrent.Callable;

public final class OperationCallable implements Callable {
   public final Intent intent;
   public final FidoCredentialProxy operation;
   public final int mode;

   public OperationCallable(FidoCredentialProxy operation, Intent intent, int mode) {
      this.mode = mode;
      this.operation = operation;
      this.intent = intent;
   }

   @Override
   public final Object call() throws ErrorCodeException {
      switch(this.mode) {
      case 0:
         return this.operation.doOperation(this.intent, 1);
      default:
         return this.operation.doOperation(this.intent, 2);
      }
   }
}
