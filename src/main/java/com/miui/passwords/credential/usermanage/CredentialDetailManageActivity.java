/*
 * Backs a credential detail screen: the activity applies window flags, inflates its layout, looks
 * up the record id from its intent in the shared HandlerRegistry, then logs and finishes. The
 * nested fragment builds its preferences from XML and checks the same registry, using the id from
 * its own arguments. A delete button click opens a confirmation, and onDestroy releases the
 * pending load task and progress dialog.
 */
package com.miui.passwords.credential.usermanage;

import autofill2.AutofillHelper2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.credential.task.DialogClickListener;

import app.preference.card.BasePreferenceFragment;

import app.registry.HandlerRegistry;

import app.sync.SimpleFutureTask;

import com.miui.passwords.R;

import app.credential4.DeepLinkMigrator;

import miuix.appcompat.app.H_2;
import miuix.appcompat.app.k_2;
import miuix.appcompat.app.p_2;
import miuix.appcompat.app.r_2;
import miuix.preference.TextPreference;

public class CredentialDetailManageActivity extends r_2 implements View.OnClickListener {
    public static final int NONE = 0;
    /**
     * Cancelled with mayInterruptIfRunning set to true and then cleared in onDestroy, so a pending
     * load does not outlive the activity.
     */
    public SimpleFutureTask loadTask;
    public H_2 progressDialog;

    /**
     * Builds its screen from credential_detail_preferences, so the keys looked up in onCreateView
     * must exist in that XML to be found.
     */
    public static class CredentialDetailFragment extends BasePreferenceFragment {
        @Override
        public final void onCreatePreferences(String str) {
            addPreferencesFromResource(R.xml.credential_detail_preferences);
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            HandlerRegistry registry = HandlerRegistry.getInstance();
            // getArguments() returns null when no bundle was set, and the next line would then
            // throw NullPointerException, so this fragment must be created with a bundle holding
            // credential_record_id.
            Bundle arguments = getArguments();
            if (registry.handlers.get(arguments.getString("credential_record_id")) != null) {
                throw new ClassCastException();
            }
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if ((TextPreference) findPreference("credential_account") != null) {
                throw null;
            }
            if ((TextPreference) findPreference("credential_password") != null) {
                throw null;
            }
            if ((TextPreference) findPreference("create_time") != null) {
                throw null;
            }
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only the delete button is handled here, and clicks from any other view routed to this
        // listener are ignored.
        if (v.getId() == R.id.btn_detele) {
            // The prompt uses the delete title and the confirmation message, and its handling is
            // passed to a DialogClickListener built with code 2 and this activity.
            new k_2(this).w(R.string.delete).i(R.string.dialog_message_delete_credential_confirmation).s(2131886313, new DialogClickListener(2, this)).l(android.R.string.cancel, null).a().show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the flags are in place before the
        // window content is built.
        DeepLinkMigrator.applyWindowFlags(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credential_detail_manage_activity);
        Intent intent = getIntent();
        HandlerRegistry registry = HandlerRegistry.getInstance();
        // A missing extra gives a null key, which the registry lookup then uses as it is.
        String recordId = intent.getStringExtra("credential_record_id");
        if (registry.handlers.get(recordId) != null) {
            throw new ClassCastException();
        }
        // When no handler is registered for the id, the screen logs and closes straight away.
        AutofillHelper2.logDebugUnconditional("CredentialDetailManageActivity", "onCreate>>>null");
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The field is read once into a local, then nulled after cancel, so a repeated destroy
        // path finds nothing left to cancel.
        SimpleFutureTask simpleFutureTask = this.loadTask;
        if (simpleFutureTask != null) {
            simpleFutureTask.cancel(true);
            this.loadTask = null;
        }
        p_2 dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.progressDialog = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplied on every resume rather than once in onCreate, so the cutout setting is
        // restored when the activity returns to the foreground.
        AutofillHelper2.enableCutoutMode(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        throw null;
    }
}
