/*
 * A screen shown while the user's identity must be confirmed. Back does nothing, and a retry
 * button is wired to the shared click listener type. An OK result for request 1000 clears the
 * tracker's pending cold-start and auth flags and its auth state, then finishes. The tracker's
 * auth state is true after create and resume and false after pause and destroy, so it follows
 * whether this screen is in front.
 */
package com.miui.passwords.ui.activity;

import app.compat.InsetsCompat;
import app.compat.ViewLayoutCompat;
import app.compat.MultiModeHandler;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import base.CompatActivity;

import com.google.android.material.datepicker.n_2;
import com.miui.passwords.R;

import passwords.AppLifecycleHolder;
import passwords.ActivityTracker;

import java.util.WeakHashMap;

public class SecurityIdentityActivity extends CompatActivity {
    public static final int DEFAULT_RESULT = 0;
    private static final int REQUEST_CODE_AUTH = 1000;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AUTH) {
            if (resultCode == RESULT_OK) {
                ActivityTracker tracker = AppLifecycleHolder.activityTracker;
                System.currentTimeMillis();
                // All three are cleared before finishing, so the tracker no longer shows a pending
                // cold-start or auth step. Non-OK results leave the screen open for a retry.
                tracker.coldStartPending.set(false);
                tracker.authPending.set(false);
                tracker.setAuthState(false);
                this.finish();
            }
        }

    }

    /**
     * Empty, so the back button leaves the screen open.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_security_identity);
        View baseLayout = this.findViewById(R.id.content_layout);
        MultiModeHandler insetsListener = new MultiModeHandler(4);
        // Touches the view helper so its static state is initialized.
        WeakHashMap viewMap = ViewLayoutCompat.sViewMap;
        InsetsCompat.setInsetsListener(baseLayout, insetsListener);
        Button retryAuthButton = (Button) findViewById(R.id.btn_retry);
        retryAuthButton.setOnClickListener(new n_2(2, this));
        AppLifecycleHolder.activityTracker.setAuthState(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLifecycleHolder.activityTracker.setAuthState(false);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The state is set false whenever the screen leaves the foreground, including while
        // another activity covers it.
        AppLifecycleHolder.activityTracker.setAuthState(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppLifecycleHolder.activityTracker.setAuthState(true);
    }
}
