/*
 * Handles the two buttons of the migrate-data warning screen. Action 0 finishes the activity with
 * result -1 (RESULT_OK), so the caller receives an OK result. Any other action finishes the
 * activity without setting a result.
 */
package app.ui;

import android.view.View;

import com.miui.passwords.ui.activity.MigrateDataWarningActivity;

public final class MigrateDataWarningClickListener implements View.OnClickListener {
    public final int action;
    public final MigrateDataWarningActivity activity;

    public MigrateDataWarningClickListener(MigrateDataWarningActivity migrateDataWarningActivity, int i) {
        this.action = i;
        this.activity = migrateDataWarningActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        MigrateDataWarningActivity activity = this.activity;
        switch (this.action) {
            case 0:
                int i = MigrateDataWarningActivity.RESULT_NONE;
                activity.setResult(-1);
                activity.finish();
                return;
            default:
                int i2 = MigrateDataWarningActivity.RESULT_NONE;
                // Because setResult is not called here, the activity keeps whatever result it
                // already held.
                activity.finish();
                return;
        }
    }
}
