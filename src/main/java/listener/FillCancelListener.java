package listener;

import android.os.CancellationSignal;

import autofill2.AutofillHelper2;

/**
 * Told when the framework cancels a fill request; the request's answer is then ignored, so this
 * only logs.
 */
public final class FillCancelListener implements CancellationSignal.OnCancelListener {
    @Override
    public void onCancel() {
        AutofillHelper2.logDebug("MiuiAutofillService_Log", "onFillRequest: cancelled by the framework");
    }
}
