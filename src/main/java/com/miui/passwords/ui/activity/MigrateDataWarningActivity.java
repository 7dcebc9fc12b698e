/*
 * Shows the migration warning screen with a cancel button and a delete button, each wired to the
 * same click listener type with a different index. It flattens the action bar and clears its
 * title, and hands window insets on the root view to a listener that holds the delete button. An
 * exposure event is recorded on every resume. MigrateDataActivity starts this screen for a result
 * and ends its flow on anything but RESULT_OK.
 */
package com.miui.passwords.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import app.ui.MigrateDataWarningClickListener;
import app.ui.BottomMarginInsetsListener;
import app.ui.PasswordBaseActivity;

import app.cloudrequest.UiUtils;

import app.stat.StatTrackerManager;

import com.miui.passwords.R;

import miuix.appcompat.internal.app.widget.b_2;
import miuix.appcompat.internal.app.widget.o_2;

public class MigrateDataWarningActivity extends PasswordBaseActivity {
    /**
     * Equal to Activity.RESULT_CANCELED, which is 0.
     */
    public static final int RESULT_NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migrate_close_sync_warning);

        Button migrateCancel = (Button) findViewById(R.id.sync_cancel);
        Button migrateDelete = (Button) findViewById(R.id.delete);
        migrateCancel.setOnClickListener(new MigrateDataWarningClickListener(this, 0));
        migrateDelete.setOnClickListener(new MigrateDataWarningClickListener(this, 1));

        UiUtils migrateActionBar = D.getActionBar();
        if (migrateActionBar != null) {
            o_2 vbarView = (o_2) migrateActionBar;
            // The bar view gets the same expand state as both its user-chosen and current state.
            // The second view gets the same state only when it exists. The bar is then made
            // non-resizable.
            vbarView.h.setExpandStateByUser(0);
            vbarView.h.setExpandState(0);
            b_2 actionModeView = vbarView.i;
            if (actionModeView != null) {
                actionModeView.setExpandStateByUser(0);
                vbarView.i.setExpandState(0);
            }
            vbarView.h.setResizable(false);
            migrateActionBar.setTitle("");
        }

        findViewById(R.id.warning_root).setOnApplyWindowInsetsListener(new BottomMarginInsetsListener(this, migrateDelete));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on each resume, so returning to this screen counts as another exposure.
        StatTrackerManager.getInstance().recordExpose("MigrateDataWarningActivity", "1930.2.0.1.47144", null);
    }
}
