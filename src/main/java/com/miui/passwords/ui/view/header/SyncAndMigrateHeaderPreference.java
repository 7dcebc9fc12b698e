/*
 * Header card for the "sync_and_migrate_header" key. Open starts MigrateDataActivity with argument
 * 3, not the 2 used by the migrate headers, and close shows the sync toast. Each override then
 * calls the base class for click recording and, on close, permanent disabling.
 */
package com.miui.passwords.ui.view.header;

import android.content.Context;
import android.widget.Toast;

import com.miui.passwords.R;
import com.miui.passwords.ui.activity.MigrateDataActivity;

public class SyncAndMigrateHeaderPreference extends PasswordHeaderPreference {
    public SyncAndMigrateHeaderPreference(Context context) {
        super(context);
    }

    @Override
    public final String getHeaderType() {
        return "sync_and_migrate_header";
    }

    @Override
    public final void onOpenClicked() {
        MigrateDataActivity.start(a_2, 3);
        super.onOpenClicked();
    }

    @Override
    public final void onCloseClicked() {
        Toast.makeText(a_2.getApplicationContext(), R.string.sync_header_open_toas, Toast.LENGTH_SHORT).show();
        super.onCloseClicked();
    }
}
