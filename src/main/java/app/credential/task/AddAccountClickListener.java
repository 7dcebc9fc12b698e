/*
 * Button handler that asks AccountManager to add an account of type "com.xiaomi" and sends the
 * result to the activity's addAccountCallback. Because no activity is passed, the returned Intent
 * is not launched here; AddAccountCallback starts it.
 */
package app.credential.task;

import android.accounts.AccountManager;
import android.view.View;

import com.miui.passwords.PasswordsApp;

public final class AddAccountClickListener implements View.OnClickListener {
    public final CredentialPreconditionActivity activity;

    public AddAccountClickListener(CredentialPreconditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountManager accountManager = AccountManager.get(PasswordsApp.instance);
        accountManager.addAccount("com.xiaomi", null, null, null, null, this.activity.addAccountCallback, null);
    }
}
