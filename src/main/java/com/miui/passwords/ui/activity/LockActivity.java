/*
 * Shows a lock screen with an app icon and an unlock button, and can open the authentication page
 * on its own shortly after creation. Whether it does so comes from saved state or, on first
 * creation, the launching intent's extra, and the flag is saved again across recreation. When
 * authentication returns OK, or the keyguard is no longer secure, it sets RESULT_OK and finishes.
 * Finishing is two-step: the first finish call only fades the window out, and a later call or
 * callSuperFinish really closes it. A static flag records whether the lock page is up; it is set
 * on create and cleared on back or destroy.
 */
package com.miui.passwords.ui.activity;

import app.compat.InsetsCompat;
import app.compat.MultiModeHandler;
import app.compat.ViewLayoutCompat;

import app.logging.PasswordsUtils;

import app.navigator.NavigationTransitionListener;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cloudrequest.UiUtils;

import app.ui.LockButtonRunnable;

import base.CompatActivity;

import com.google.android.material.datepicker.n_2;
import com.miui.passwords.PasswordsApp;
import com.miui.passwords.R;

import java.util.WeakHashMap;

import miuix.animation.Folme;
import miuix.animation.FolmeEase;
import miuix.animation.base.AnimConfig;
import miuix.animation.property.ViewProperty;

import app.credential4.PageAuthManager;
import app.credential4.DeepLinkMigrator;

public class LockActivity extends CompatActivity {
    private static final String TAG = "LockActivity_Log";
    private static final String KEY_SHOW_AUTH_PAGE = "should_auto_show_auth_page";
    private static final int REQUEST_CODE_AUTH = 1101;
    /**
     * Shared by every instance. It is true from onCreate until back is pressed or onDestroy runs.
     * It is changed only through setLockPageShowed, so each change is logged with its caller and
     * its old and new value.
     */
    public static boolean sLockPageShowed;
    public ConstraintLayout mContentLayout;
    public Button mUnlockButton;
    public boolean mAuthRequested;
    /**
     * Whether the authentication page opens without a tap. It is cleared after a non-OK result
     * while the keyguard is still secure, and saved in onSaveInstanceState, so a recreated page
     * does not reopen authentication by itself.
     */
    public boolean mShouldAutoShowAuthPage;
    /**
     * Read by onPause to fade the content out while the authentication page covers it. It is reset
     * whenever any activity result arrives.
     */
    public boolean mIsAuthPageShowing;
    /**
     * Makes finish two-step, and also stops onResume from fading the content back in once closing
     * has begun.
     */
    public boolean mFinishing = false;

    // Lets the exit animation listener close the activity without replaying the animation.
    public static void callSuperFinish(LockActivity activity) {
        activity.superFinish();
    }

    public static void setLockPageShowed(String caller, boolean isShowed) {
        PasswordsUtils.logDebug(TAG, "setLockPageShowed: caller = " + caller + ", showed: " + sLockPageShowed + " -> " + isShowed);
        LockActivity.sLockPageShowed = isShowed;
    }

    @Override
    public final void finish() {
        // First call: marks the page as finishing and fades the whole window to alpha 0 with a
        // spring ease; the listener gets this activity so it can complete the close.
        if (!mFinishing) {
            mFinishing = true;
            AnimConfig animConfig = new AnimConfig();
            animConfig.setEase(FolmeEase.spring(0.85f, 0.4f));
            animConfig.addListeners(new NavigationTransitionListener(2, this));
            Folme.use(getWindow().getDecorView()).state().to(ViewProperty.ALPHA, (float) 0.0f, animConfig);
        } else {
            super.finish();
            // The window has already faded, so the default close transition is switched off.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read before the request code is checked, so the log line shows it for every result.
        boolean isKeyguardOpened = PageAuthManager.isKeyguardSecure();
        mIsAuthPageShowing = false;
        PasswordsUtils.logDebug(TAG, "onActivityResult: requestCode = " + requestCode
              + ", resultCode = " + resultCode + ", data = " + data + ", isKeyguardOpened = "
              + isKeyguardOpened + ", mShouldAutoShowAuthPage = " + mShouldAutoShowAuthPage);
        // Re-enabled for any result, including other request codes, so the user can tap unlock
        // again.
        mUnlockButton.setEnabled(true);
        mUnlockButton.setClickable(true);
        if (requestCode != REQUEST_CODE_AUTH) {
            return;
        }
        // A result counts as unlocked if authentication reported OK, or if the keyguard is no
        // longer secure and there is nothing left to check. Example: RESULT_CANCELED with a secure
        // keyguard falls through and only clears the auto-show flag.
        if (resultCode == RESULT_OK || !isKeyguardOpened) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        PasswordsUtils.logDebug(TAG, "onActivityResult: mShouldAutoShowAuthPage: "
              + mShouldAutoShowAuthPage + " -> false");
        mShouldAutoShowAuthPage = false;
    }

    @Override
    public final void onBackPressed() {
        // finishAffinity also closes the activities below this one in the task that share its
        // affinity, so back leaves the app instead of revealing the screens under the lock.
        finishAffinity();
        setLockPageShowed("onBackPressed", false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_layout);
        PasswordsApp app = PasswordsApp.sInstance;
        ImageView lockIconImageView = (ImageView) findViewById(R.id.lock_icon);
        Drawable drawable = UiUtils.scaleDrawable(app, DeepLinkMigrator.getDefaultIcon(),
              app.getResources().getDimensionPixelSize(R.dimen.lock_icon_size),
              app.getResources().getDimensionPixelSize(R.dimen.lock_icon_size));
        lockIconImageView.setImageDrawable(drawable);
        setLockPageShowed("onCreate", true);
        // Saved state wins over the intent. Otherwise a recreated page would read the original
        // extra again and undo a flag cleared after a failed authentication.
        boolean containsShowAuthPageSavedState = savedInstanceState != null
              && savedInstanceState.containsKey(KEY_SHOW_AUTH_PAGE);
        if (containsShowAuthPageSavedState) {
            mShouldAutoShowAuthPage = savedInstanceState.getBoolean(KEY_SHOW_AUTH_PAGE, false);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                mShouldAutoShowAuthPage = intent.getBooleanExtra(KEY_SHOW_AUTH_PAGE, false);
            }
        }
        PasswordsUtils.logDebug(TAG, "onCreate: mShouldAutoShowAuthPage = " + mShouldAutoShowAuthPage
              + ", containsShowAuthPageSavedState = " + containsShowAuthPageSavedState);
        View contentView = findViewById(R.id.content_layout);
        MultiModeHandler insetsListener = new MultiModeHandler(3);
        // Touches the view helper so its static state is initialized.
        WeakHashMap viewMap = ViewLayoutCompat.sViewMap;
        InsetsCompat.setInsetsListener(contentView, insetsListener);
        mContentLayout = (ConstraintLayout) findViewById(R.id.lock_activity);
        mUnlockButton = (Button) findViewById(R.id.unlock);
        mUnlockButton.setEnabled(true);
        mUnlockButton.setClickable(true);
        mUnlockButton.setOnClickListener(new n_2(1, this));
        // Only when auto-show is on: the runnable is posted to the button and runs 300 ms later.
        if (mShouldAutoShowAuthPage) {
            mUnlockButton.postDelayed(new LockButtonRunnable(this, 0), 300L);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        setLockPageShowed("onDestroy", false);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled on key down, which closes the task and clears the static flag; the
            // event is still passed to super.
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PasswordsUtils.logDebug(TAG, "onNewIntent");
        // Stored so later getIntent calls see the new extras. onCreate read the auto-show extra
        // only once, so a new intent does not change the current flag.
        setIntent(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar's home button behaves like back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        PasswordsUtils.logDebug(TAG, "onPause: mIsAuthPageShowing = " + mIsAuthPageShowing);
        // AUTO_ALPHA to 0 hides the lock content while the authentication page is in front.
        if (mIsAuthPageShowing) {
            Folme.use(mContentLayout).state().to(ViewProperty.AUTO_ALPHA, (float) 0.0f, new AnimConfig());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fades the content back to full alpha unless the page is already closing.
        if (!mFinishing) {
            PasswordsUtils.logDebug(TAG, "onResume: reshow auth page");
            Folme.use(mContentLayout).state().to(ViewProperty.AUTO_ALPHA, (float) 1.0f, new AnimConfig());
        }
        // Covers the secure lock screen being removed while this page was in the background: it
        // then counts as unlocked and closes with RESULT_OK.
        if (!PageAuthManager.isKeyguardSecure()) {
            PasswordsUtils.logDebug(TAG, "onResume: auth closed by user, finish.");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PasswordsUtils.logDebug(TAG, "onSaveInstanceState: mShouldAutoShowAuthPage = " + mShouldAutoShowAuthPage);
        // Restored in onCreate ahead of the intent extra.
        outState.putBoolean(KEY_SHOW_AUTH_PAGE, mShouldAutoShowAuthPage);
    }

    private void superFinish() {
        super.finish();
    }
}
