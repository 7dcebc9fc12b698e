package listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.miui.passwords.credential.continuity.ContinuityAuthProxyActivity;

/**
 * Confirm button of the cross-device sign-in dialog (kind 0): opens the provider's get screen for
 * the chosen credential; its result comes back to the activity as request 133.
 */
public final class IntentClickListener implements DialogInterface.OnClickListener {
    public final ContinuityAuthProxyActivity activity;
    public final int kind;
    public final Intent intent;

    public IntentClickListener(ContinuityAuthProxyActivity activity, int kind, Intent intent) {
        this.activity = activity;
        this.kind = kind;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.startActivityForResult(this.intent, 133);
    }
}
