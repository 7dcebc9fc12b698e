/*
 * Header card for the "open_sync_header" key. Open starts autofill sync through SecurityUtils and
 * close shows the sync toast. Each override then calls the base class, which records the click
 * and, on close, disables the header for the stored account.
 */
package com.miui.passwords.ui.view.header;

import app.security.SecurityUtils;

import android.content.Context;
import android.widget.Toast;

import com.miui.passwords.R;

public class OpenSyncHeaderPreference extends PasswordHeaderPreference {
    public OpenSyncHeaderPreference(Context context) {
        super(context);
    }

    @Override
    public final String getHeaderType() {
        return "open_sync_header";
    }

    @Override
    public final void onOpenClicked() {
        SecurityUtils.startAutofillSync(a_2);
        super.onOpenClicked();
    }

    @Override
    public final void onCloseClicked() {
        Toast.makeText(a_2.getApplicationContext(), R.string.sync_header_open_toas, Toast.LENGTH_SHORT).show();
        super.onCloseClicked();
    }
}
