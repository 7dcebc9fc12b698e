/*
 * Header card for the "migrate_header" key. Open starts MigrateDataActivity with argument 2 and
 * close shows the migrate toast. Each override then calls the base class, which records the click
 * and, on close, disables the header for the stored account.
 */
package com.miui.passwords.ui.view.header;

import android.content.Context;
import android.widget.Toast;

import com.miui.passwords.R;
import com.miui.passwords.ui.activity.MigrateDataActivity;

public class MigrateDataHeaderPreference extends PasswordHeaderPreference {
    public MigrateDataHeaderPreference(Context context) {
        super(context);
    }

    @Override
    public final String getHeaderType() {
        return "migrate_header";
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
