/*
 * Receives the result of the add-password dialog for AutofillIntentActivity. It first forwards the
 * record and the cancel flag to resultSink. When not canceled, it shows a success or failure
 * toast, replies to autofill with a dataset built from a returned record, records an analytics
 * event and finishes the activity. In every case it then clears the activity's fillDialog
 * reference.
 */
package app.autofill3;

import android.service.autofill.Dataset;
import android.widget.Toast;

import com.miui.passwords.R;
import com.miui.passwords.ui.drawerdialog.AutofillIntentActivity;

import java.util.HashMap;

import app.async.AnalyticsEventSink;
import app.autofill2.FillResponseBuilder;
import app.config.ConfigHolder;
import app.stat.StatTrackerManager;
import app.totp2.ResultHandler;
import app.util.log.Logger2;
import autofill2.AutofillHelper2;
import app.credentialtype.PasswordRecord;

public final class AutofillIntentResultHandler implements ResultCallback {
    public final ResultHandler resultSink; public final AutofillIntentActivity activity;

    public AutofillIntentResultHandler(AutofillIntentActivity activity, ResultHandler resultSink) {
        this.activity = activity; this.resultSink = resultSink;
    }

    @Override
    public final void onResult(Object key, boolean cancelled) {
        PasswordRecord record = (PasswordRecord) key;
        // Forwarded before any other handling, including when the dialog was canceled or the
        // record is null.
        resultSink.onResult(record, cancelled);
        Logger2.log(3, null, "AutofillIntentActivity_Log", "AutofillAddPasswordDialog dismissed: record = " + record + ", isCancel = " + cancelled);
        // A canceled dialog leaves the activity open; only the fillDialog reference is cleared.
        if (!cancelled) {
            if (record != null) {
                AutofillIntentActivity activity = this.activity;
                Toast.makeText(activity, R.string.autofill_confirm_save, Toast.LENGTH_LONG).show();
                Dataset ds = FillResponseBuilder.buildAccountPasswordDataset(activity, activity.pageFiller, record, false);
                AutofillHelper2.logDebug("AutofillIntentActivity_Log", "autofill: build new result intent, dataset = " + ds);
                if (ds != null) {
                    // Only a non-null dataset is sent back; otherwise the success toast still
                    // shows but autofill gets no reply.
                    activity.replyWithDataset(ds);
                }
                ConfigHolder.instance.reset();
            } else {
                AutofillIntentActivity activity2 = this.activity;
                Toast.makeText(activity2, R.string.autofill_error_saving, Toast.LENGTH_LONG).show();
            }
            AutofillIntentActivity activity3 = this.activity;
            AnalyticsEventSink sink = (AnalyticsEventSink) StatTrackerManager.getInstance().tracker;
            HashMap map = new HashMap<>();
            map.put("source", "auto_fill_page");
            // Reported as success exactly when a record came back.
            map.put("result", record != null ? "success" : "failure");
            String entryType = activity3.intentSource;
            map.put("entryType", entryType == null ? "unknown_entry_type" : entryType);
            sink.trackEvent("statistic", "1930.8.0.1.47158", map);
            this.activity.finish();
        }
        this.activity.fillDialog = null;
    }
}
