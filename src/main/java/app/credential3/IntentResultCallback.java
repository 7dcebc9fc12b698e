/*
 * Passes the outcome of a finished future task to a ResultCallback. A value from get() is cast to
 * Intent and given to onSuccess, while any exception, including a failed cast, goes to onFailure
 * with its message. kind picks the failure type: 0 reports a LookupFailure and any other value an
 * ActionFailure, both with code 0.
 */
package app.credential3;

import android.content.Intent;

import app.credential.task.ResultCallback;

import app.sync.SimpleFutureTask;

import app.format.annotations.FutureCallback;

import failure.ActionFailure;
import failure.LookupFailure;

public final class IntentResultCallback extends FutureCallback {
    public final int kind;
    public final ResultCallback target;

    public IntentResultCallback(ResultCallback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete(SimpleFutureTask futureTask) {
        switch (this.kind) {
            case 0:
                ResultCallback resultCallback = this.target;

                try {
                    // Any exception from get() or from the Intent cast lands in the catch and is
                    // reported with its message, which may be null.
                    Object intentObj = futureTask.get();

                    resultCallback.onSuccess((Intent) intentObj);
                } catch (Exception e) {
                    String executionException = e.getMessage();

                    resultCallback.onFailure(new LookupFailure(executionException, 0));
                }
                break;

            default:
                resultCallback = this.target;

                try {
                    Object intentObj = futureTask.get();

                    resultCallback.onSuccess((Intent) intentObj);
                } catch (Exception e) {
                    String executionException = e.getMessage();

                    resultCallback.onFailure(new ActionFailure(executionException, 0));
                }
                break;
        }
    }
}
