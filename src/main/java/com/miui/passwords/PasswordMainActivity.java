/*
 * Fills the window with a navigator fragment, gates its pages behind a page-auth helper, asks for
 * privacy consent on a fresh start, and hosts fragments' drawer dialogs, popup menu, loading
 * dialog and delayed toasts. onCreate, onResume and onDestroy first run initActivity,
 * resumeActivity and releaseResources, which call the matching super method, then wire or tear
 * down the shared sync manager, the migrate-status query and, when DeviceFlags.isSupported is set,
 * the drawer page items. shouldDelayCheckShow, isConfigChanged and pendingMigrateCheck link
 * consent (request 1001), unlock (request 1100) and resume, so the lock check waits for consent.
 */
package com.miui.passwords;

import receiver.DebugModeReceiver;

import autofill2.TaggedValue;

import app.navigator.NavigationController;
import app.navigator.NavigatorFragment;
import app.navigator.PanelController;
import app.main.MainContainerFragment;
import app.navigation.PageNavigatorFragment;

import app.ui.PasswordBaseActivity;

import android.accounts.Account;
import android.app.ComponentCaller;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Toast;

import navrequest.PushRequest;

import navrequest.NavigationRequest;

import analytics.MigrationHelper;

import com.xiaomi.continuity.channel.j_2;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import miui.accounts.ExtraAccountManager;

import miuix.appcompat.app.H_2;
import miuix.appcompat.app.p_2;
import miuix.appcompat.app.r_2;

import app.feature.TaggedHandler;

import app.autofill3.BaseDialog;

import actionmode.ActionModeHost;

import mainhost.MainHost;

import mainhost.Registries;

import app.credential4.OsVersion;
import app.credential4.PageAuthManager;
import app.credential4.ScreenEventReceiver;
import app.credential4.PermissionEntry;
import app.credential4.CtaManager;
import app.credential4.DeepLinkMigrator;

import app.navigation.PageItems;
import app.navigation.PageObserver;
import app.navigation.EmptyPageFragment;

import menuitem.ItemHolder;

import app.stat.StatTrackerManager;

import app.async.AnalyticsEventSink;
import app.async.PasswordSearchHelper;

import app.logging.PasswordsUtils;

import app.util.log.Logger2;

import app.credential.SyncManager;

import app.state.QuadStateViewModel;

import security2.AllSecurityNormalFragment;

import app.passwords.crypto.SavedStateController;

import device.DeviceFlags;

import migrate.MigrateManager;
import migrate.QueryMigrateStatusTask;

import passwords.CredentialResultCallback;
import passwords.NavigatorListener;

import drawer.DrawerController;

public class PasswordMainActivity extends PasswordBaseActivity implements ActionModeHost, MainHost {
    /**
     * Popup menu shown through setMenu; setMenu and invalidate dismiss it before replacing or
     * dropping it, so at most one is tracked.
     */
    public p_2 popupDialog;
    /**
     * Created in initActivity only when page auth is supported; stays null otherwise, and each
     * auth hook checks isPasswordHelperReady before touching it.
     */
    public PageAuthManager passwordHelper;
    /**
     * Drawer page items, built in onCreate only when DeviceFlags.isSupported is set; onDestroy
     * uses it to detach its view-model observers.
     */
    public PageItems drawerDialogManager;
    /**
     * Loading dialog created by setSubtitle; finish2 dismisses it and drops the reference, but
     * only while it is showing.
     */
    public H_2 loadingDialog;
    /**
     * Current toast; setTitle cancels it before scheduling a new message, and releaseResources
     * cancels it on teardown.
     */
    public Toast toast;
    /**
     * Runnable posted on mainHandler by setTitle with a 100 ms delay; kept so a newer message or
     * releaseResources can remove it before it runs.
     */
    public j_2 pendingToastTask;
    public static final int DEFAULT_PAGE = 0;
    /**
     * Set when consent is granted while page auth is active; the next request 1100 with RESULT_OK
     * then starts the migrate query and clears it.
     */
    public boolean pendingMigrateCheck = false;
    /**
     * Recomputed on each resume from whether the navigator's max index is non-zero.
     */
    public boolean isMigrateChecked = false;
    /**
     * Holds the single-thread executor (payload) and the query task (owner) of startMigrateTask;
     * while non-null, a second start is refused, until onDestroy clears it.
     */
    public TaggedHandler migrateHolder;
    /**
     * Open drawer dialogs in opening order: setCallback appends, getCallback reads the last one,
     * startCallback removes a dismissed one, and releaseResources dismisses and clears the rest.
     */
    public final ArrayDeque drawerDialogStack = new ArrayDeque<>();

    /**
     * True when this instance was recreated during a configuration change, read from saved state;
     * resumeActivity passes it to the lock check and then resets it.
     */
    public boolean isConfigChanged = false;
    /**
     * While true, resumeActivity runs neither the lock check nor the auto trigger; set while the
     * consent screen is up, cleared when consent is granted.
     */
    public boolean shouldDelayCheckShow = false;

    /**
     * Two maps, payload and secondary, created empty in the constructor and emptied in
     * releaseResources.
     */
    public final PasswordSearchHelper dataCache;

    /** The navigator fragment that fills the window; its content panel holds the main page. */
    public NavigatorFragment navigatorOwner;

    /**
     * Main-looper handler, so the delayed toast task runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Both maps exist before any lifecycle callback, so releaseResources can iterate them without
     * null checks.
     */
    public PasswordMainActivity() {
        PasswordSearchHelper cache = new PasswordSearchHelper();
        cache.payload = new HashMap<>();
        cache.secondary = new HashMap<>();
        dataCache = cache;
    }

    /**
     * Called first from onCreate: the orientation request comes before super.onCreate, then the
     * window is secured and page auth is set up. With OS type 1 the orientation is fixed to
     * portrait; otherwise it follows the user's setting.
     */
    public final void initActivity(Bundle savedInstanceState) {
        if (OsVersion.getOsType() == 1) {
            this.setRequestedOrientation(1);
        } else {
            this.setRequestedOrientation(2);
        }
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        this.getWindow().addFlags(8192);
        // Only a recreated activity has saved state; a fresh launch keeps isConfigChanged false.
        if(savedInstanceState != null) {
            this.isConfigChanged = savedInstanceState.getBoolean("is_config_changed");
        }
        // The helper and its receiver exist only when page auth is supported; the receiver hears
        // dialog-close, screen-off and user-present broadcasts and is unregistered in
        // releaseResources.
        if (PageAuthManager.isAuthUserSupported(this)) {
            this.passwordHelper = new PageAuthManager();
            PageAuthManager helper = this.passwordHelper;
            PasswordBaseActivity host = this;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.USER_PRESENT");
            // The receiver gets both the helper and this activity, so screen events can act on
            // this page.
            helper.receiver = new ScreenEventReceiver(helper, host);
            host.registerReceiver(helper.receiver, filter, 2);
            Intent launchIntent = host.getIntent();
            PasswordsUtils.logDebug(PageAuthManager.getLogTag(this), "onActivityCreate: INTENT_EXTRA_KEY_PASSWORDS_PAGE_CALL = "
                    + (launchIntent == null ? "null intent" : Boolean.valueOf(launchIntent.getBooleanExtra("internal_page_call", false))));
            // Only a launch with internal_page_call set to true marks the helper as opened from
            // the passwords page; a null intent or a missing extra leaves the flag as it was.
            if (launchIntent != null && launchIntent.getBooleanExtra("internal_page_call", false)) {
                helper.fromPasswordsPage = true;
            }
        }
        System.currentTimeMillis();
        // The same window flags are applied again on every resume and configuration change.
        DeepLinkMigrator.applyWindowFlags(this);
    }

    /**
     * Called first from onDestroy, after super.onDestroy. It stops page-auth work and unregisters
     * its receiver, removes a pending toast task and cancels a shown toast, closes the loading
     * dialog, popup and drawer dialogs, and empties both cache maps.
     */
    public final void releaseResources() {
        super.onDestroy();
        if (this.passwordHelper != null) {
            PageAuthManager passwordHelper = this.passwordHelper;
            PasswordsUtils.logDebug(PageAuthManager.getLogTag(this), "onActivityDestroy");
            // Removing every callback and message keeps posted auth triggers from running on a
            // destroyed activity.
            passwordHelper.handler.removeCallbacksAndMessages(null);
            ScreenEventReceiver receiver = passwordHelper.receiver;
            if (receiver != null) {
                this.unregisterReceiver(receiver);
            }
        }
        if (this.pendingToastTask != null) {
            this.mainHandler.removeCallbacks(this.pendingToastTask);
            this.pendingToastTask = null;
        }
        if (this.toast != null) {
            this.toast.cancel();
            this.toast = null;
        }
        // finish2 closes the loading dialog and invalidate closes the popup menu.
        this.finish2();
        this.invalidate();
        ArrayDeque mDrawerDialogStack = this.drawerDialogStack;
        // Each stacked drawer dialog is dismissed, then the stack is cleared.
        if (!mDrawerDialogStack.isEmpty()) {
            Iterator drawerDialogIterator = mDrawerDialogStack.iterator();
            while (true) {
                if (!drawerDialogIterator.hasNext()) {
                    break;
                }
                Object drawerDialog = drawerDialogIterator.next();
                if (drawerDialog != null) {
                    ((BaseDialog) drawerDialog).dismiss();
                }
            }
            mDrawerDialogStack.clear();
        }
        PasswordSearchHelper dataCache = this.dataCache;
        HashMap cacheMap = (HashMap) dataCache.payload;
        // Each value is set to null before the map is cleared; the secondary map below is handled
        // the same way.
        for (Map.Entry entry : (Set<Map.Entry>) cacheMap.entrySet()) {
            entry.setValue(null);
        }
        cacheMap.clear();

        HashMap secondaryMs = (HashMap) dataCache.secondary;
        for (Map.Entry entry : (Set<Map.Entry>) secondaryMs.entrySet()) {
            entry.setValue(null);
        }
        secondaryMs.clear();
    }

    /**
     * True only when the helper was created and the keyguard is secure; without a secure lock
     * screen, none of the page-auth hooks in this class run.
     */
    public final boolean isPasswordHelperReady() {
        return this.passwordHelper != null && PageAuthManager.isKeyguardSecure();
    }

    /**
     * Launches the system permission-declaration screen for request 1001 and returns true when it
     * did. It returns false without launching when consent is not required, when bundle is
     * non-null (a recreation), or when no activity answers the intent. The result handlers call it
     * with null to ask again.
     */
    public final boolean showPermissionDeclaration(Bundle bundle) {
        boolean declared = false;
        if (CtaManager.isCtaRequired(this) && bundle == null) {
            int index = 0;
            ArrayList ctaPermissions = CtaManager.ctaPermissions;
            // Two parallel arrays of the same length: slot i holds the permission and its label; a
            // null entry leaves both slots null.
            String[] permissions = new String[ctaPermissions.size()];
            String[] permissionNames = new String[ctaPermissions.size()];

            while(index < ctaPermissions.size()) {
                PermissionEntry entry = (PermissionEntry)ctaPermissions.get(index);
                if(entry != null) {
                    permissions[index] = entry.permission;
                    permissionNames[index] = this.getString(entry.resId);
                }
                ++index;
            }
            String allPermsBrief = this.getResources().getString(R.string.cta_full_summary);
            Intent permDeclareIntent = new Intent("miui.intent.action.SYSTEM_PERMISSION_DECLARE_NEW");
            permDeclareIntent.setPackage("com.miui.securitycenter");
            // system may not contain the permission declare activity
            if (!this.getPackageManager().queryIntentActivities(permDeclareIntent, 0).isEmpty()) {
                permDeclareIntent.putExtra("app_name", this.getResources().getString(R.string.app_name));
                permDeclareIntent.putExtra("all_purpose", allPermsBrief);
                permDeclareIntent.putExtra("use_network", true);
                permDeclareIntent.putExtra("mandatory_permission", true);
                permDeclareIntent.putExtra("show_read_phone", true);
                permDeclareIntent.putExtra("runtime_perm", permissions);
                permDeclareIntent.putExtra("runtime_perm_desc", permissionNames);
                // Both document addresses end with the default locale's string, for example en_US
                // for US English.
                String eulaUrl = "https://terms.vendor.example/doc/eula/" + Locale.getDefault().toString() + ".html";
                permDeclareIntent.putExtra("user_agreement", eulaUrl);
                String privacyUrl = "https://privacy.vendor.example/Password/" + Locale.getDefault().toString() + "/";
                permDeclareIntent.putExtra("privacy_policy", privacyUrl);
            }
            else {
                // A null intent means no declaration screen exists; the method then returns false
                // and the caller does not delay the auth check.
                permDeclareIntent = null;
            }

            if(permDeclareIntent != null) {
                // Goes through this class's startActivityForResult override, so the auth helper is
                // told about the launch first.
                this.startActivityForResult(permDeclareIntent, 1001);
                declared = true;
            }
        }
        return declared;
    }

    /**
     * Single setter for the delay flag; logs the old and new value.
     */
    public final void setShouldDelayCheckShow(boolean shouldDelay) {
        Logger2.d(3, null, this.getClass().getSimpleName(), "setShouldDelayCheckShow: " + this.shouldDelayCheckShow + " -> " + shouldDelay);
        this.shouldDelayCheckShow = shouldDelay;
    }

    /**
     * Starts the migrate-status query on its own single-thread executor, at most once per activity
     * instance. It runs only when the disable_local_migrate_dialog preference in the talvonia file
     * is true (true when unset) and migrateHolder is still null.
     */
    public final void startMigrateTask() {
        MigrateManager.getInstance();
        Context ctx = this.getApplicationContext();
        if(ctx.getSharedPreferences("talvonia", 0).getBoolean("disable_local_migrate_dialog", true) && this.migrateHolder == null) {
            TaggedHandler holder = new TaggedHandler(1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            holder.payload = executor;
            this.migrateHolder = holder;
            Context appCtx = this.getApplicationContext();
            CredentialResultCallback callback = new CredentialResultCallback();
            // A weak reference lets the callback reach the activity without keeping it alive while
            // the task runs.
            callback.activityRef = new WeakReference(this);
            // Any task already stored in the holder is canceled before the new one replaces it.
            AsyncTask previousTask = (QueryMigrateStatusTask) holder.owner;
            if (previousTask != null) {
                previousTask.cancel(true);
                holder.owner = null;
            }
            AsyncTask task = new QueryMigrateStatusTask(appCtx, callback);
            holder.owner = task;
            // Runs on the holder's executor rather than the shared AsyncTask pool; onDestroy
            // cancels the task and shuts that executor down.
            task.executeOnExecutor(executor, new Void[0]);
        }
    }


    @Override
    public final boolean isActive() {
        Dialog dialog = loadingDialog;
        return dialog != null && dialog.isShowing();
    }

    @Override
    public final void invalidate() {
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
    }

    @Override
    public final void finish2() {
        if (isActive()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public final boolean containsCallback(BaseDialog dialog) {
        BaseDialog callback = getCallback();
        if (callback == null) {
            return false;
        }
        return callback.getClass() == dialog.getClass();
    }

    @Override
    public final BaseDialog getCallback() {
        // Top of the drawer stack, meaning the most recently added dialog, or null when the stack
        // is empty.
        return drawerDialogStack.isEmpty() ? null : (BaseDialog) drawerDialogStack.peekLast();
    }

    @Override
    public final void startCallback(BaseDialog dialog) {
        PasswordsUtils.logDebug("PasswordBaseNavigatorActivity_Log", "onDrawerDialogDismissed: drawerDialog = " + dialog
                + ", mDrawerDialogStack = " + this.drawerDialogStack);
        if (!drawerDialogStack.isEmpty()) {
            drawerDialogStack.remove(dialog);
        }
    }

    @Override
    public final void setMenu(p_2 dialog) {
        invalidate();
        dialog.show();
        popupDialog = dialog;
    }

    @Override
    public final void setMode(int mode) {
        setTitle(1, getString(mode));
    }

    @Override
    public final void setCallback(BaseDialog dialog) {
        dialog.onCreateView();
        drawerDialogStack.addLast(dialog);
    }

    @Override
    public final void setSubtitle(String defaultMsg) {
        finish2();
        loadingDialog = new H_2(this);
        loadingDialog.z(defaultMsg);
        loadingDialog.show();
    }

    @Override
    public final void setTitle(int duration, String message) {
        if (pendingToastTask != null) {
            mainHandler.removeCallbacks(pendingToastTask);
        }
        if (toast != null) {
            toast.cancel();
        }
        pendingToastTask = new j_2(this, message, duration, 2);
        mainHandler.postDelayed(pendingToastTask, 100L);
    }

    /**
     * Called from onNewIntent; with page auth active, it records the caller's package on the
     * helper.
     */
    public final void handleNewIntent(Intent intent, ComponentCaller caller) {
        super.onNewIntent(intent, caller);
        if (isPasswordHelperReady()) {
            PageAuthManager passwordHelper = this.passwordHelper;
            PasswordsUtils.logDebug(PageAuthManager.getLogTag(this), "onNewIntent: , caller package = " + caller.getPackage());
            passwordHelper.newIntentCallerPackage = caller.getPackage();
        }
    }

    /**
     * Called first from onResume, after super.onResume.
     */
    public final void resumeActivity() {
        super.onResume();
        if (this.isPasswordHelperReady()) {
            PageAuthManager passwordHelper = this.passwordHelper;
            boolean isConfigChange = this.isConfigChanged;
            boolean shouldDelay = this.shouldDelayCheckShow;
            PasswordsUtils.logDebug(PageAuthManager.getLogTag(this), "onActivityResume: isConfigChange = " + isConfigChange
                    + ", shouldDelayCheckShow = " + shouldDelay);
            // The helper is marked resumed and no longer hidden. If the check is not delayed and
            // the lock check returns false, the auto trigger is posted instead. While the check is
            // delayed, neither runs.
            passwordHelper.activityOnResume = true;
            passwordHelper.activityHidden = false;
            if (!shouldDelay && !passwordHelper.checkStartLockActivityForPageShowing(this, isConfigChange)) {
                passwordHelper.postDelayedAutoTrigger(this, "onActivityResume");
            }
            // Reset, so only the first resume after a recreation passes true.
            this.isConfigChanged = false;
        }
        System.currentTimeMillis();
        DeepLinkMigrator.applyWindowFlags(this);
    }

    /**
     * Acts only on a bundle carrying from_notification_key; a null bundle or any other bundle is
     * ignored. Each request carries navigator data id 0.
     */
    public final void handleNotificationIntent(Bundle bundle) {
        if (bundle != null && bundle.containsKey("from_notification_key")) {
            NavigationController navigator = NavigationController.getNavigator(navigatorOwner);
            Bundle bundle1 = new Bundle();
            bundle1.putInt("navigator_data_id", 0);

            // At current index 4, two requests are sent: a PushRequest for
            // AllSecurityNormalFragment, then a NavigationRequest for the empty page. At any other
            // index, one NavigationRequest opens AllSecurityNormalFragment.
            if (navigator.getCurrentIndex() == 4) {
                navigator.setListener(new PushRequest(-1, AllSecurityNormalFragment.class, bundle1, true));
                navigator.setListener(new NavigationRequest(-1, EmptyPageFragment.class, bundle1));
            } else {
                navigator.setListener(new NavigationRequest(-1, AllSecurityNormalFragment.class, bundle1, true, 0));
            }
        }
    }


    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(this.isPasswordHelperReady()) {
            PageAuthManager passwordHelper = this.passwordHelper;
            DrawerController authCallback = new DrawerController(11, this);
            PasswordsUtils.logDebug(PageAuthManager.getLogTag(this), "onActivityResult: requestCode = " + requestCode
                    + ", resultCode = " + resultCode + ", data = " + data);
            if (requestCode == 1100) {
                if (resultCode == RESULT_OK) {
                    passwordHelper.setPageAuthed(this, true);
                    // the callback type selects what runs after a successful unlock
                    switch (authCallback.type) {
                        case 10:
                            break;
                        default:
                            ((PasswordMainActivity) authCallback.target).startMigrateTask();
                            break;
                    }
                } else if (resultCode != RESULT_CANCELED) {
                    // A plain cancel starts nothing; only other non-OK results relaunch the lock
                    // screen here.
                    PageAuthManager.startLockActivity(this, false, "onActivityAuthResult");
                }
            }
        }
    }

    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, Intent data, ComponentCaller caller) {
        super.onActivityResult(requestCode, resultCode, data, caller);
        PasswordsUtils.logDebug("NavigatorMainActivity_Log", "onActivityResult: requestCode = " + requestCode
                + ", resultCode = " + resultCode);
        if (requestCode == 1001) {
            if (resultCode == 1) {
                SharedPreferences.Editor editor = getSharedPreferences("cta_files_name", 0).edit();
                editor.putBoolean("key_user_agree_cta", true);
                // commit writes synchronously, so the agreement is stored before analytics and the
                // app react to it.
                editor.commit();
                AnalyticsEventSink.init(this);
                PasswordsApp.instance.onCtaAgreed(this);
                // With page auth active, the migrate query waits for the next successful request
                // 1100, and the auth check held back during consent runs now. Without page auth,
                // the query starts at once.
                if (this.isPasswordHelperReady()) {
                    this.pendingMigrateCheck = true;
                    if (this.isPasswordHelperReady()) {
                        Logger2.d(3, null, this.getClass().getSimpleName(), "delayCheckShowLogPage");
                        setShouldDelayCheckShow(false);
                        this.passwordHelper.checkStartLockActivityForPageShowing(this, false);
                    }
                } else {
                    startMigrateTask();
                }
            } else if (resultCode == 0) {
                if (showPermissionDeclaration(null)) {
                    setShouldDelayCheckShow(true);
                }
            } else if (resultCode == -3) {
                showPermissionDeclaration(null);
            } else if (resultCode == 666) {
                finish();
            }
        } else if (requestCode == 1100 && resultCode == -1 && this.pendingMigrateCheck) {
            MigrationHelper.logInfo("showMigrateLocalDataDialogIfNeed");
            startMigrateTask();
            this.pendingMigrateCheck = false;
        }
    }

    @Override // android.app.Activity
    public final void onNewIntent(Intent intent, ComponentCaller caller) {
        this.handleNewIntent(intent, caller);
        StatTrackerManager.getInstance().updateEntryType(intent);
        Bundle bundle = intent.getBundleExtra("bundle_key");
        this.handleNotificationIntent(bundle);
    }

    @Override // android.app.Activity
    public final void onConfigurationChanged(Configuration newConfig) {
        // Window flags are reapplied after the configuration change.
        super.onConfigurationChanged(newConfig);
        Logger2.d(3, null, this.getClass().getSimpleName(), "onConfigurationChanged: newConfig = " + newConfig);
        DeepLinkMigrator.applyWindowFlags(this);
    }


    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.isPasswordHelperReady()) {
            this.passwordHelper.postDelayedAutoTrigger(this, "onPageTouched");
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public final void startActivity(Intent intent) {
        if(this.isPasswordHelperReady()) {
            this.passwordHelper.onCallStartActivity(this, intent);
        }
        super.startActivity(intent);
    }

    @Override
    public final void startActivity(Intent intent, Bundle options) {
        if(this.isPasswordHelperReady()) {
            this.passwordHelper.onCallStartActivity(this, intent);
        }
        super.startActivity(intent, options);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        if(this.isPasswordHelperReady()) {
            this.passwordHelper.onCallStartActivity(this, intent);
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if(this.isPasswordHelperReady()) {
            this.passwordHelper.onCallStartActivity(this, intent);
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the OnBackPressedDispatcher, so registered back callbacks handle
        // it, and the key event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button behaves like back.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState);
        // The navigator fills the window. When it is new, its content panel gets the main page:
        // the page navigator on a large screen, else the phone's main page.
        navigatorOwner = (NavigatorFragment) getSupportFragmentManager().C("miuix.navigator");
        if (navigatorOwner == null) {
            navigatorOwner = new NavigatorFragment();
            androidx.fragment.app.a transaction = new androidx.fragment.app.a(getSupportFragmentManager());
            transaction.k(android.R.id.content, navigatorOwner, "miuix.navigator");
            transaction.s.z(transaction, true);
            ((PanelController) NavigationController.getNavigator(navigatorOwner).withTag("miuix.content")).showPage(
                    DeviceFlags.isSupported ? PageNavigatorFragment.class : MainContainerFragment.class, null, false);
        }
        // A fresh start asks for the privacy consent when it is still required; the answer comes
        // back as request 1001, and the auth check waits until then.
        if (showPermissionDeclaration(savedInstanceState)) {
            setShouldDelayCheckShow(true);
        }
        StatTrackerManager.getInstance().updateEntryType(getIntent());
        // The shared sync manager gets this activity through a weak reference and a
        // QuadStateViewModel from this activity's store; onDestroy unregisters the receiver and
        // drops both.
        SyncManager syncHelper = Registries.ConfigHolder;

        syncHelper.contextOrHeaders = new WeakReference<>(this);
        TaggedValue viewModelStore = new TaggedValue(this);
        QuadStateViewModel syncViewModel = (QuadStateViewModel) viewModelStore.get(QuadStateViewModel.class);
        syncHelper.handlerOrTags = syncViewModel;

        IntentFilter filter = new IntentFilter("sync_record_changed");
        // The sync_record_changed receiver is registered as not exported, so other apps cannot
        // send to it.
        registerReceiver((DebugModeReceiver) syncHelper.pendingTask, filter, Context.RECEIVER_NOT_EXPORTED);

        // register runs here and again on every resume.
        syncHelper.register();
        // Drawer setup: the page items get a weak host reference and an AnalyticsEventSink(6)
        // callback, wrapped in the holder that becomes the navigator's page selector. Each of six
        // items, ids 0 to 5, is created with badge 0 only when its slot is still empty.
        if (DeviceFlags.isSupported) {
            PageItems drawerDialogManager = new PageItems();
            drawerDialogManager.hostRef = new WeakReference<>(this);
            NavigationController navigator = NavigationController.getNavigator(navigatorOwner);
            AnalyticsEventSink callback = new AnalyticsEventSink(6);
            drawerDialogManager.callback = callback;
            TaggedHandler pageStateHolder = new TaggedHandler(callback);
            drawerDialogManager.resources = pageStateHolder;
            navigator.setPageSelector(pageStateHolder);
            // The weak reference was just set to this running activity, so host is this activity
            // here.
            PasswordBaseActivity host = (PasswordBaseActivity) drawerDialogManager.hostRef.get();
            if (host != null) {
                if (drawerDialogManager.titleItem == null) {
                    String title = host.getString(R.string.autofill_dropdown_item_active);
                    ItemHolder holder = PageItems.createItem(host, 0, title, R.drawable.ic_vault_key);
                    drawerDialogManager.titleItem = holder;
                    drawerDialogManager.callback.setBadge(holder, "0");
                }
                if (drawerDialogManager.subtitleItem == null) {
                    String title = host.getString(R.string.dropdown_items_header_account_in_service);
                    ItemHolder holder = PageItems.createItem(host, 1, title, R.drawable.ic_vault_view_dropdown);
                    drawerDialogManager.subtitleItem = holder;
                    drawerDialogManager.callback.setBadge(holder, "0");
                }
                if (drawerDialogManager.summaryItem == null) {
                    String title = host.getString(R.string.unlock_vault);
                    ItemHolder holder = PageItems.createItem(host, 2, title, R.drawable.ic_vault_dropdown_customize);
                    drawerDialogManager.summaryItem = holder;
                    drawerDialogManager.callback.setBadge(holder, "0");
                }
                if (drawerDialogManager.hintItem == null) {
                    String title = host.getString(R.string.edit);
                    ItemHolder holder = PageItems.createItem(host, 3, title, R.drawable.ic_vault_locked_dropdown);
                    drawerDialogManager.hintItem = holder;
                    drawerDialogManager.callback.setBadge(holder, "0");
                }
                if (drawerDialogManager.iconItem == null) {
                    String title = host.getString(R.string.folder);
                    ItemHolder holder = PageItems.createItem(host, 4, title, R.drawable.ic_folder_open);
                    drawerDialogManager.iconItem = holder;
                    drawerDialogManager.callback.setBadge(holder, "0");
                }
                if (drawerDialogManager.footerItem == null) {
                    String title = host.getString(R.string.delete);
                    ItemHolder holder = PageItems.createItem(host, 5, title, R.drawable.ic_trash);
                    drawerDialogManager.footerItem = holder;
                    drawerDialogManager.callback.setBadge(holder, "0");
                }
            }
            TaggedValue viewModelStore2 = new TaggedValue(this);
            QuadStateViewModel vm = (QuadStateViewModel)viewModelStore2.get(QuadStateViewModel.class);
            drawerDialogManager.navigator = vm;
            // Each observer gets the index of its state: firstState 0, fourthState 1, secondState
            // 2, thirdState 3; onDestroy removes all four.
            PageObserver obs1 = new PageObserver(drawerDialogManager, 0);
            vm.firstState.observe(this, obs1);
            PageObserver obs2 = new PageObserver(drawerDialogManager, 1);
            vm.fourthState.observe(this, obs2);
            PageObserver obs3 = new PageObserver(drawerDialogManager, 2);
            vm.secondState.observe(this, obs3);
            PageObserver obs4 = new PageObserver(drawerDialogManager, 3);
            vm.thirdState.observe(this, obs4);
            this.drawerDialogManager = drawerDialogManager;
        }
        // On the first creation, the starting intent's bundle_key bundle (the leak notice) is
        // handled as in onNewIntent; a recreation does not handle it again.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getBundleExtra("bundle_key");
            handleNotificationIntent(bundle);
        }
        // The navigator listener is set last, after any notification navigation above.
        NavigationController.getNavigator(navigatorOwner).setCallback(new NavigatorListener(this));
    }

    @Override
    public final void onDestroy() {
        releaseResources();

        if (migrateHolder != null) {
            // cancel(true) may interrupt a running query, and shutdownNow stops the executor, so
            // its thread can end with the activity.
            AsyncTask migrateTask = (QueryMigrateStatusTask) migrateHolder.owner;
            if (migrateTask != null) {
                migrateTask.cancel(true);
                migrateHolder.owner = null;
            }

            ExecutorService executorService = (ExecutorService) migrateHolder.payload;
            if (executorService != null && !executorService.isShutdown()) {
                executorService.shutdownNow();
            }
            migrateHolder = null;
        }

        SyncManager syncHelper = Registries.ConfigHolder;
        // The receiver is unregistered from whatever context the shared manager holds; then that
        // reference and the view model are dropped.
        WeakReference contextRef = (WeakReference) syncHelper.contextOrHeaders;
        if (contextRef != null) {
            Context context = (r_2) contextRef.get();
            if (context != null) {
                context.unregisterReceiver((DebugModeReceiver) syncHelper.pendingTask);
            }
            ((WeakReference) syncHelper.contextOrHeaders).clear();
            syncHelper.contextOrHeaders = null;
        }
        syncHelper.handlerOrTags = null;

        PageItems drawerDialogManager = this.drawerDialogManager;
        if (drawerDialogManager != null) {
            // Observers are removed only while the host reference still resolves; the reference is
            // then cleared.
            PasswordBaseActivity host = (PasswordBaseActivity) drawerDialogManager.hostRef.get();
            if (host != null) {
                QuadStateViewModel viewModel = (QuadStateViewModel) drawerDialogManager.navigator;
                if (viewModel != null) {
                    viewModel.firstState.removeObservers(host);
                    viewModel.fourthState.removeObservers(host);
                    viewModel.secondState.removeObservers(host);
                    viewModel.thirdState.removeObservers(host);
                }
                drawerDialogManager.hostRef.clear();
                drawerDialogManager.hostRef = null;
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.isPasswordHelperReady()) {
            PageAuthManager passwordHelper = this.passwordHelper;
            PasswordsUtils.logDebug(PageAuthManager.getLogTag(this), "onActivityPause");
            passwordHelper.activityOnResume = false;
            passwordHelper.handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public final void onResume() {
        resumeActivity();

        SyncManager syncHelper = Registries.ConfigHolder;
        syncHelper.register();
        Context context = this.getApplicationContext();
        Account mainAccount = ExtraAccountManager.getXiaomiAccount(context);

        NavigationController navigator = NavigationController.getNavigator(navigatorOwner);
        // Index 4 is the same index that handleNotificationIntent treats specially.
        boolean authSupport = navigator.getCurrentIndex() == 4;
        NavigationController wrapper = NavigationController.getNavigator(navigatorOwner);
        boolean hasMigrate = wrapper.getMaxIndex() != 0;
        this.isMigrateChecked = hasMigrate;

        StatTrackerManager statManager = StatTrackerManager.getInstance();
        SavedStateController registry = new SavedStateController();

        registry.registry = this;
        Account account = mainAccount;
        registry.owner = account;
        boolean finalAuthSupport = authSupport;
        registry.initialized = finalAuthSupport;

        statManager.recordExpose("NavigatorMainActivity_Log", "1930.1.0.1.47142", registry);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_config_changed", this.isChangingConfigurations());
    }
}
