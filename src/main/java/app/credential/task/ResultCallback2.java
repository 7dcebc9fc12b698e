/*
 * Handles the finished future of three kinds of background job, chosen by kind, with target being
 * the object to notify. Kind 0 forwards a get-credential result or an error to an OutcomeReceiver.
 * Kind 1 logs the status of a clear-state call and releases the proxy. Any other kind reports a
 * credential deletion outcome to the detail activity, closing its progress dialog first.
 */
package app.credential.task;

import android.content.Intent;
import android.os.OutcomeReceiver;
import android.widget.Toast;

import app.auth.error.ErrorCodeException;
import app.callbacks.FidoCredentialProxy;
import app.compat.ReceiverHelper;
import app.format.annotations.FutureCallback;
import app.sync.SimpleFutureTask;

import autofill2.AutofillHelper2;

import com.miui.passwords.credential.usermanage.CredentialDetailManageActivity;

import java.util.concurrent.ExecutionException;

import miuix.appcompat.app.p_2;

import passwords.ProviderUtils;

public final class ResultCallback2 extends FutureCallback {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ ResultCallback2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete(SimpleFutureTask future) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                try {
                    ReceiverHelper.completeWithResultJ((OutcomeReceiver) target, (X.j_2) future.get());
                    return;
                } catch (Exception e) {
                    AutofillHelper2.logError("XiaomiCredentialProviderService", "onBeginGetCredentialRequest>>>" + e);
                    // An ErrorCodeException found as the cause, such as the code-1 rejection
                    // thrown when credentials are not supported, is passed to the receiver as is;
                    // any other failure becomes a generic error with code 0.
                    if (e.getCause() instanceof ErrorCodeException) {
                        ReceiverHelper.completeWithErrorC((OutcomeReceiver) target, (ErrorCodeException) e.getCause());
                        return;
                    } else {
                        ReceiverHelper.failWithErrorC((OutcomeReceiver) target, new ErrorCodeException(null, 0));
                        return;
                    }
                }
            case 1:
                FidoCredentialProxy fidoCredentialProxy = (FidoCredentialProxy) target;
                try {
                    // A response without a status extra is logged as -1.
                    AutofillHelper2.logDebugUnconditional("FidoCredentialProviderImpl", "clearCredentialState>>>status=" + ((Intent) future.get()).getIntExtra("status", -1));
                    return;
                } catch (Exception e) {
                    AutofillHelper2.logError("FidoCredentialProviderImpl", "clearCredentialState>>>err:" + e.getMessage());
                    return;
                } finally {
                    // The proxy is unbound whether reading the result succeeded or failed.
                    fidoCredentialProxy.unbindService();
                }
            default:
                boolean deleted = false;
                try {
                    // A failed or interrupted future leaves deleted false, which leads to the
                    // failure toast below.
                    deleted = ((Boolean) future.get()).booleanValue();
                } catch (ExecutionException | InterruptedException e) {
                    ProviderUtils.logError(e, "delCredential>>>err: ", "CredentialDetailManageActivity");
                }
                int none = CredentialDetailManageActivity.NONE;
                CredentialDetailManageActivity credentialDetailManageActivity = (CredentialDetailManageActivity) target;
                AutofillHelper2.logError("CredentialDetailManageActivity", "handleDelResult>>>delSuc=" + deleted);
                // The dialog and loadTask are both cleared before the outcome is acted on, so the
                // activity no longer holds the finished task.
                p_2 progressDialog = credentialDetailManageActivity.progressDialog;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    credentialDetailManageActivity.progressDialog = null;
                }
                credentialDetailManageActivity.loadTask = null;
                if (deleted) {
                    new Intent();
                    throw null;
                }
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(credentialDetailManageActivity, 2131886311, 1).show();
                return;
        }
    }
}
