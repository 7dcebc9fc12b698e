/*
 * Base activity for the password screens that owns their short-lived UI: one loading dialog, one
 * sheet dialog, a stack of drawer dialogs and a debounced toast, all reached through the
 * ActionModeHost methods. Where only one may show, a new dialog replaces the old one instead of
 * stacking on it. onDestroy cancels the pending toast and dismisses every dialog. onCreate fixes
 * the orientation, marks the window secure and restores configChanged, which onPause and
 * onSaveInstanceState keep up to date. Toasts are posted on a main-looper Handler after 100 ms,
 * and a newer request cancels the older one.
 */
package app.ui;

import android.app.ComponentCaller;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Toast;

import com.xiaomi.continuity.channel.j_2;

import java.util.ArrayDeque;

import miuix.appcompat.app.H_2;
import miuix.appcompat.app.p_2;
import miuix.appcompat.app.r_2;

import app.autofill3.BaseDialog;
import app.credential4.DeepLinkMigrator;
import app.credential4.OsVersion;
import app.credential4.PageAuthManager;
import app.drawer.DrawerController;

import actionmode.ActionModeHost;
import app.logging.PasswordsUtils;

public abstract class PasswordBaseActivity extends r_2 implements ActionModeHost {
    /**
     * Set by setSubtitle and cleared by dismissLoadingDialog, but only while the dialog is
     * showing.
     */
    public H_2 drawerDialog;
    /**
     * Drawer dialogs in the order they were added. The last one is what getCallback returns.
     */
    public final ArrayDeque<BaseDialog> drawerDialogStack;
    public p_2 sheetDialog;
    public Toast toast;
    /**
     * The pending toast runnable, kept so that a newer showToast or onDestroy can remove it from
     * the handler before it runs.
     */
    public j_2 toastTask;
    /**
     * Whether the activity is being recreated for a configuration change. It survives recreation
     * through the is_config_changed key.
     */
    public boolean configChanged = false;
    /**
     * Bound to the main looper, so queued toasts run on the UI thread whichever thread calls
     * showToast.
     */
    public final Handler handler;

    @Override
    public void startActivity(Intent intent) {
        if (shouldBlockNavigation()) {
            throw null;
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (shouldBlockNavigation()) {
            throw null;
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent, Bundle bundle) {
        if (shouldBlockNavigation()) {
            throw null;
        }
        super.startActivity(intent, bundle);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle bundle) {
        if (shouldBlockNavigation()) {
            throw null;
        }
        super.startActivityForResult(intent, requestCode, bundle);
    }

    @Override // actionmode.ActionModeHost
    public boolean isActive() {
        H_2 h_2 = this.drawerDialog;
        // Only a dialog that exists and is showing counts as active. A dismissed but still
        // referenced dialog does not.
        return h_2 != null && h_2.isShowing();
    }

    @Override // actionmode.ActionModeHost
    public final void dismissLoadingDialog() {
        // The field is cleared only inside this branch, so a dialog dismissed elsewhere stays
        // referenced until the next setSubtitle replaces it.
        if (isActive()) {
            this.drawerDialog.dismiss();
            this.drawerDialog = null;
        }
    }

    @Override // actionmode.ActionModeHost
    public void setCallback(BaseDialog dialog) {
        // The dialog builds its view before it is pushed, so it is already set up when it becomes
        // the top of the stack.
        dialog.onCreateView();
        this.drawerDialogStack.addLast(dialog);
    }

    public final boolean shouldBlockNavigation() {
        return false;
    }

    @Override // actionmode.ActionModeHost
    public boolean containsCallback(BaseDialog dialog) {
        BaseDialog callback = getCallback();
        if (callback == null) {
            return false;
        }
        // Matches by exact class, not by equality. Any dialog of the same type on top counts,
        // while a subclass, or a matching dialog lower in the stack, does not.
        if (callback.getClass() == dialog.getClass()) {
            return true;
        }
        return false;
    }

    @Override // actionmode.ActionModeHost
    public BaseDialog getCallback() {
        return this.drawerDialogStack.isEmpty() ? null : (BaseDialog) this.drawerDialogStack.peekLast();
    }

    @Override // actionmode.ActionModeHost
    public void invalidate() {
        // Dismisses and forgets the current sheet. This is a no-op when no sheet is set.
        p_2 p_2Var = this.sheetDialog;
        if (p_2Var != null) {
            p_2Var.dismiss();
            this.sheetDialog = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (shouldBlockNavigation()) {
            throw null;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override // actionmode.ActionModeHost
    public void setMode(int resId) {
        // Duration 1 is Toast.LENGTH_LONG, and the message goes through the debounced showToast.
        showToast(1, getString(resId));
    }

    @Override // actionmode.ActionModeHost
    public void setMenu(p_2 sheetDialog) {
        // Closes any previous sheet first so that only one sheet shows. The new sheet is stored
        // only after show().
        invalidate();
        sheetDialog.show();
        this.sheetDialog = sheetDialog;
    }

    @Override // actionmode.ActionModeHost
    public void startCallback(BaseDialog dialog) {
        PasswordsUtils.logDebug("PasswordBaseActivity_Log", "onDrawerDialogDismissed: drawerDialog = " + dialog + ", mDrawerDialogStack = " + this.drawerDialogStack);
        if (this.drawerDialogStack.isEmpty()) {
            return;
        }
        // Removes by equality wherever the dialog sits, not only from the top. A dialog not in the
        // stack leaves the stack unchanged.
        this.drawerDialogStack.remove(dialog);
    }

    @Override // actionmode.ActionModeHost
    public void setSubtitle(String subtitle) {
        // The old loading dialog is dismissed before a new one replaces the field, so two are
        // never shown together through this method.
        dismissLoadingDialog();
        this.drawerDialog = new H_2(this);
        this.drawerDialog.z(subtitle);
        this.drawerDialog.show();
    }

    @Override // actionmode.ActionModeHost
    public final void showToast(int duration, String message) {
        j_2 pendingToast = this.toastTask;
        if (pendingToast != null) {
            // Example: two calls 50 ms apart. The second call removes the first runnable before it
            // fires, so only the second message shows, 100 ms after it was requested.
            this.handler.removeCallbacks(pendingToast);
        }
        Toast toast = this.toast;
        if (toast != null) {
            // A toast already on screen is cancelled too, so the new message doesn't wait behind
            // it.
            toast.cancel();
        }
        this.toastTask = new j_2(this, message, duration, 1);
        this.handler.postDelayed(this.toastTask, 100L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shouldBlockNavigation()) {
            new DrawerController(10, this);
            throw null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Window flags are applied again after configuration changes and in onResume, as well as
        // in onCreate.
        DeepLinkMigrator.applyWindowFlags(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation 1 locks the screen to portrait and 2 follows the user's preference. The
        // request is made before super.onCreate.
        if (OsVersion.getOsType() == 1) {
            setRequestedOrientation(1);
        } else {
            setRequestedOrientation(2);
        }
        super.onCreate(savedInstanceState);
        // FLAG_SECURE: keep window content out of screenshots
        getWindow().addFlags(8192);
        DeepLinkMigrator.applyWindowFlags(this);
        if (savedInstanceState != null) {
            // Restores the flag written by onSaveInstanceState. On a fresh start it keeps its
            // false default.
            this.configChanged = savedInstanceState.getBoolean("is_config_changed");
        }
        PageAuthManager.isAuthUserSupported(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shouldBlockNavigation()) {
            throw null;
        }
        // Pending toast work is removed so the runnable can't fire after the activity is
        // destroyed.
        j_2 pendingToast = this.toastTask;
        if (pendingToast != null) {
            this.handler.removeCallbacks(pendingToast);
            this.toastTask = null;
        }
        Toast toast = this.toast;
        if (toast != null) {
            toast.cancel();
            this.toast = null;
        }
        dismissLoadingDialog();
        invalidate();
        if (!this.drawerDialogStack.isEmpty()) {
            // Every stacked drawer dialog is dismissed before the stack is emptied, so none stays
            // open after the window goes.
            for (BaseDialog baseDialog : this.drawerDialogStack) {
                if (baseDialog != null) {
                    baseDialog.dismiss();
                }
            }
            this.drawerDialogStack.clear();
        }
    }

    @Override
    public void onNewIntent(Intent intent, ComponentCaller caller) {
        super.onNewIntent(intent, caller);
        if (shouldBlockNavigation()) {
            throw null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Taken at pause time, while isChangingConfigurations tells whether this pause leads to a
        // recreation.
        this.configChanged = isChangingConfigurations();
        if (shouldBlockNavigation()) {
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DeepLinkMigrator.applyWindowFlags(this);
        if (shouldBlockNavigation()) {
            throw null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that the recreated instance's onCreate can read it back into configChanged.
        outState.putBoolean("is_config_changed", isChangingConfigurations());
    }

    public PasswordBaseActivity() {
        this.handler = new Handler(Looper.getMainLooper());
        this.drawerDialogStack = new ArrayDeque<>();
    }
}
