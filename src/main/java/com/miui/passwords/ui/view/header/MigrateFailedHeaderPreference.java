/*
 * Header card for the "migrate_failed_header" key with the same actions as the migrate header:
 * open starts MigrateDataActivity with argument 2 and close shows the migrate toast. Each then
 * defers to the base class for click recording and, on close, permanent disabling.
 */
package com.miui.passwords.ui.view.header;

import android.content.Context;
import android.widget.Toast;

import com.miui.passwords.R;
import com.miui.passwords.ui.activity.MigrateDataActivity;

public class MigrateFailedHeaderPreference extends PasswordHeaderPreference {
    public MigrateFailedHeaderPreference(Context context) {
        super(context);
    }

    @Override
    public final String getHeaderType() {
        return "migrate_failed_header";
    }

    @Override
    public final void onOpenClicked() {
        MigrateDataActivity.start(a_2, 2);
        super.onOpenClicked();
    }

    @Override
    public final void onCloseClicked() {
        Toast.makeText(a_2.getApplicationContext(), R.string.migrate_header_toast, Toast.LENGTH_SHORT).show();
        super.onCloseClicked();
    }
}
