/*
 * Shows TOTP captcha items built from the saved passwords and accepts new TOTP data from typed
 * text or a scan. queryAndUpdateAllPasswordsCache asks CredentialDataManager2 for display data and
 * keeps the pending callback in queryTask, so overlapping requests are dropped. updateViews turns
 * a password list into sorted captcha items and also refreshes an open TotpDialog.
 * handleInputOrScanResult turns an otpauth URI or a bare secret into a TotpConfig and starts a
 * second fetch, kept in totpQueryTask. t0 sets the host and activity that v0 and V read; v0 sets
 * themeMode, which V, V0 and E0 branch on.
 */
package app.totp2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.M_2;
import androidx.fragment.app.l_2;
import androidx.fragment.app.o_2;
import androidx.fragment.app.p_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import actionmode.ActionModeHost;

import analytics.MigrationHelper;

import app.async.AnalyticsEventSink;

import app.autofill3.BaseDialog;
import app.autofill3.TotpDialog;

import app.actionsheet.InsetsPaddingListener;

import app.cloudrequest.UiUtils;

import app.credential.task.PasswordController;

import app.credential2.IntentUtils;

import app.main.ThemedActivity;

import app.navigator.NavigationController;

import app.password.detail.PasswordDetailFragment;

import app.search.ResultCallback;

import app.state.DualStateViewModel;

import app.stat.StatTrackerManager;

import app.totp.TotpException;
import app.totp.TotpHelper;

import app.util.log.Logger2;

import app.totp.list.TotpCaptchaListAdapter;

import com.google.android.material.datepicker.n_2;
import com.miui.passwords.PasswordsApp;
import com.miui.passwords.info.TotpConfig;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;
import com.miui.passwords.ui.view.header.pad.PasswordHeaderView;

import drawer.DrawerController;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import autofill2.LongMapper;
import autofill2.TaggedValue;

import miuix.appcompat.app.r_2;
import miuix.miuixbasewidget.widget.FloatingActionButton;
import miuix.nestedheader.widget.NestedHeaderLayout;
import miuix.recyclerview.widget.RecyclerView;
import miuix.springback.view.SpringBackLayout;

import navigation.NavigationRequest;

import app.credential4.CameraPermissionCheckTask;
import app.credential4.CredentialDataManager;
import app.credential4.CredentialDataManager2;

import validation.InvalidSecretException;

import widget.cardgroup.CardGroupDecoration;

import host.WrappedHost;

public class TotpCaptchaPhoneFragment extends ThemedActivity {
    /**
     * Chosen by resolveThemeResId: guide for navigator type 3, sublist for 4, normal for any other
     * type.
     */
    private static final int THEME_GUIDE_MODE = 2131952141;
    private static final int THEME_NORMAL_MODE = 2131951987;
    private static final int THEME_SUBLIST_MODE = 2131952142;
    public static final String TAG = "TotpCaptchaPhoneFragment_Log";
    public final l_2 activityResultLauncher;
    public CredentialDataManager passwordLoader;
    public DualStateViewModel viewModel;
    public TotpCaptchaListAdapter adapter;
    public RecyclerView recyclerView;
    public ActionModeHost host;
    /**
     * Non-null while a cache fetch started by queryAndUpdateAllPasswordsCache is pending; D0
     * clears it.
     */
    public ResultCallback queryTask;
    /**
     * Non-null while the fetch for a parsed TotpConfig is pending; any further parsed input is
     * discarded until then.
     */
    public CredentialDataManager totpQueryTask;
    public NestedHeaderLayout headerLayout;
    public SpringBackLayout listSpringBack;
    public SpringBackLayout contentSpringBack;
    public PasswordHeaderView passwordHeader;
    public FloatingActionButton addButton;
    public PasswordController scheduler;
    public r_2 activity;
    public CameraPermissionCheckTask navigation;
    /**
     * Detail to open in guide mode instead of the default content. PasswordObserver clears it when
     * secondaryState reports an item with the same accountUuid.
     */
    public PasswordDisplayInfo pendingInfo;
    public List passwords = new ArrayList();
    /**
     * Stays 4 until TotpChoiceClickListener sets it to 1, 2 or 3.
     */
    public int displayMode = 4;
    /**
     * Reported as page_status by E0. It becomes "loading" when a cache fetch starts and "empty"
     * when updateViews gets no items.
     */
    public String entryStatus = "empty";

    public TotpCaptchaPhoneFragment() {
        M_2 contract = new M_2(2);
        final DrawerController drawerController = new DrawerController(12, this);
        final o_2 registryProvider = new o_2(this);

        // Throws when a_2 exceeds 1. From 0 to 1 registration.a() is called at once, and below 0
        // the registration is added to a0. The launcher wraps the same AtomicReference given to
        // the registration.
        if (this.a_2 > 1) {
            throw new IllegalStateException("Fragment " + this + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
        } else {
            AtomicReference atomicReference = new AtomicReference();
            p_2 registration = new p_2(this, registryProvider, atomicReference, contract, drawerController);
            if (this.a_2 >= 0) {
                registration.a();
            } else {
                this.a0.add(registration);
            }
            this.activityResultLauncher = new l_2(atomicReference);
        }
    }

    /**
     * Returns the entries whose TotpConfig cannot produce a code, that is, where
     * TotpHelper.generateCode throws TotpException. A null or empty list gives an empty result.
     */
    public static ArrayList filterInvalidPasswords(List list) {
        ArrayList arrayList = new ArrayList();
        if (list != null && !list.isEmpty()) {
            for (PasswordDisplayInfo next : (List<PasswordDisplayInfo>) list) {
                TotpConfig config = next.totpInfo.config;
                try {
                    TotpHelper.generateCode(config);
                } catch (TotpException e) {
                    arrayList.add(next);
                }

            }
        }
        return arrayList;
    }

    @Override
    public final void D0() {
        this.G = true;
        // Clearing both markers means a query started after this is not blocked by one pending
        // now.
        this.queryTask = null;
        this.totpQueryTask = null;
        this.scheduler.unbind();
        this.host.invalidate();
    }

    @Override
    public final void E0() {
        super.E0();
        // Reloads on each call before the expose event, so that event reports "loading" when a
        // fetch was started here.
        queryAndUpdateAllPasswordsCache();
        this.scheduler.bind(new o_2(this));
        // The header shows only in guide mode (3); visibility 8 is View.GONE.
        if (this.themeMode == 3) {
            this.passwordHeader.updateGuideMode();
        } else {
            this.passwordHeader.setVisibility(8);
        }
        StatTrackerManager statTrackerManager = StatTrackerManager.getInstance();
        AnalyticsEventSink analyticsTracker = (AnalyticsEventSink) statTrackerManager.tracker;
        String entryType = (String) statTrackerManager.entryType;
        analyticsTracker.getClass();
        Logger2.logFormat("recordExpose = %s", TAG);
        HashMap hashMap = new HashMap();
        hashMap.put("page_status", this.entryStatus);
        hashMap.put("name", TAG);
        hashMap.put("entryType", TextUtils.isEmpty(entryType) ? "unknown_entry_type" : entryType);
        analyticsTracker.track("expose", "1930.7.0.1.47154", hashMap);
    }

    @Override
    public final void F(View view, Bundle bundle) {
        super.F(view, bundle);
        X0(true);
        UiUtils actionBar = this.d0.getActionBar();
        if (actionBar != null) {
            NavigationController.getNavigatorType(this);
            actionBar.setExpanded(IntentUtils.isModeOneOrFour(this));
            actionBar.reset();
            actionBar.setTitle(f0(2131886949));
        }
    }

    @Override
    public final View V(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(2131558501, parentView, false);
        // Uses CredentialDataManager2's cached copy when one exists, so the first updateViews
        // below has data. Otherwise the current list, initially empty, is kept.
        ArrayList cachedPasswords = CredentialDataManager2.instance.getPasswordListCopy(1);
        if (cachedPasswords != null) {
            this.passwords = cachedPasswords;
        }
        Log.d(TAG, "onInflateView: cache all Password size = " + this.passwords.size());
        X0(true);
        this.passwordHeader = inflatedView.findViewById(2131362215);
        this.listSpringBack = inflatedView.findViewById(2131362838);
        this.listSpringBack.k();
        this.contentSpringBack = inflatedView.findViewById(2131362324);
        this.recyclerView = inflatedView.findViewById(android.R.id.list);
        this.addButton = inflatedView.findViewById(2131362166);
        View addButtonContainer = inflatedView.findViewById(2131362639);
        UiUtils actionBar = this.activity.D.getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(f0(2131886949));
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(1));
        this.recyclerView.setSpringEnabled(true);
        // The adapter is set before updateViews, so updateViews fills its items instead of
        // skipping them at its null check.
        this.adapter = new TotpCaptchaListAdapter(this.activity, new WrappedHost(13, this));
        this.recyclerView.setAdapter(this.adapter);
        updateViews(this.passwords);
        this.recyclerView.h(new CardGroupDecoration(this.activity));
        this.addButton.setOnClickListener(new n_2(5, this));
        addButtonContainer.setOnApplyWindowInsetsListener(new InsetsPaddingListener(2, this));
        this.headerLayout = inflatedView.findViewById(2131362490);
        this.d0.J(this.headerLayout);
        // Only on a fresh creation in guide mode; with saved state, the default content is not
        // reopened.
        if (savedInstanceState == null && this.themeMode == 3) {
            openDefaultContent();
        }
        return inflatedView;
    }

    @Override
    public final void V0(Bundle savedInstanceState) {
        super.V0(savedInstanceState);
        Log.d(TAG, "onUpdateArguments");
        queryAndUpdateAllPasswordsCache();
        // After the refresh, guide mode opens the pending detail if one is set and otherwise the
        // default content; other modes hide the header.
        if (this.themeMode == 3) {
            PasswordHeaderView passwordHeaderView = this.passwordHeader;
            if (passwordHeaderView != null) {
                passwordHeaderView.updateGuideMode();
            }
            PasswordDisplayInfo passwordDisplayInfo = this.pendingInfo;
            if (passwordDisplayInfo == null) {
                openDefaultContent();
                return;
            } else {
                navigateToPasswordDetail(passwordDisplayInfo);
                return;
            }
        }
        this.passwordHeader.setVisibility(8);
    }

    @Override
    public final int resolveThemeResId() {
        int navigatorType = NavigationController.getNavigatorType(this);
        // Side effect: themeMode is stored here, and v0 relies on it for its mode 3 branch.
        this.themeMode = navigatorType;
        if (navigatorType == 3) {
            return THEME_GUIDE_MODE;
        }
        if (navigatorType == 4) {
            return THEME_SUBLIST_MODE;
        }
        return THEME_NORMAL_MODE;
    }

    public final void handleInputOrScanResult(String input) {
        // The raw input is a secret or a URI carrying one, so only its length is logged
        Object[] parseLog = {"TotpConfigParser_Log", "parse raw, length = " + (input == null ? 0 : input.length())};
        TotpConfig orParseConfig = null;
        Logger2.log(3, null, parseLog);
        if (TextUtils.isEmpty(input)) {
            Logger2.log(5, null, "TotpConfigParser_Log", "null or empty raw string");
        } else {
            Uri uri = Uri.parse(input);
            String scheme = uri.getScheme();
            String uriHost = uri.getHost();
            String authority = uri.getAuthority();
            Logger2.log(3, null, "TotpConfigParser_Log", "scheme: " + scheme + ", host: " + uriHost + ", authority: " + authority);
            TotpConfig parsedConfig;
            // Text is parsed as a URI only when the scheme, compared without case, is otpauth and
            // both host and authority are non-empty. Any other non-empty text is tried whole as a
            // bare secret below.
            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(uriHost)
                    && TextUtils.equals("otpauth", scheme.toLowerCase()) && !TextUtils.isEmpty(authority)) {
                // The authority must be exactly "totp", with case counted; anything else logs an
                // error and leaves the config null.
                if (!"totp".equals(uri.getAuthority())) {
                    Logger2.logError("TotpConfigParser_Log", "Parse Uri: authority is not totp");
                } else {
                    String path = uri.getPath();
                    String label;
                    // The label is the path without its leading slash, trimmed; a missing,
                    // slash-less or blank path counts as no label.
                    if (path == null || !path.startsWith("/") || TextUtils.isEmpty(label = path.substring(1).trim())) {
                        label = null;
                    }
                    if (TextUtils.isEmpty(label)) {
                        Logger2.logError("TotpConfigParser_Log", "Parse Uri: Missing user name in uri");
                    } else {
                        // Label is either "issuer:account" or just "account"
                        int colon = label.indexOf(':');
                        String[] labelParts;
                        if (colon == -1) {
                            labelParts = new String[]{"", label};
                        } else {
                            labelParts = new String[]{label.substring(0, colon), label.substring(colon + 1)};
                        }
                        String account = labelParts[1];
                        String issuer = uri.getQueryParameter("issuer");
                        // A non-empty issuer query parameter wins over the label prefix.
                        if (TextUtils.isEmpty(issuer)) {
                            issuer = labelParts[0];
                        }
                        String secret = uri.getQueryParameter("secret");
                        String algorithm = uri.getQueryParameter("algorithm");
                        String digits = uri.getQueryParameter("digits");
                        int digitCount = 6;
                        // A non-numeric digits value keeps the default of 6 instead of stopping
                        // the parse.
                        if (!TextUtils.isEmpty(digits)) {
                            try {
                                digitCount = Integer.parseInt(digits);
                            } catch (NumberFormatException e) {
                                Logger2.log(5, null, "TotpConfigParser_Log", "Parse Uri: digits is not a number");
                            }
                        }
                        try {
                            parsedConfig = TotpConfig.getInstance(secret, issuer, account, algorithm);
                            // getInstance sets 6 digits; the URI's count replaces it (a count
                            // outside VALID_DIGITS falls back to 6 in the constructor).
                            parsedConfig = new TotpConfig(parsedConfig.secret, parsedConfig.issuer, parsedConfig.accountName, parsedConfig.algorithm, digitCount);
                            Logger2.log(3, null, "TotpConfigParser_Log", "Parse Uri: success");
                            orParseConfig = parsedConfig;
                        } catch (InvalidSecretException e) {
                            // A secret rejected by TotpConfig.getInstance leaves the config null,
                            // which leads to the message on the host below.
                            Logger2.log(5, null, "TotpConfigParser_Log", "Parse Uri: TotpConfig.getInstance failed: " + e);
                        }
                    }
                }
            } else {
                Logger2.log(5, null, "TotpConfigParser_Log", "invalid uri: try to parse raw as secret");
                try {
                    parsedConfig = TotpConfig.getInstance(input, null, null, null);
                    Logger2.log(3, null, "TotpConfigParser_Log", "Parse Secret: success");
                    orParseConfig = parsedConfig;
                } catch (InvalidSecretException e) {
                    Logger2.log(5, null, "TotpConfigParser_Log", "Parse Secret: invalid secret");
                }
            }
        }
        Log.d(TAG, "handleInputOrScanResult: totpConfig = " + orParseConfig);
        Context context = PasswordsApp.appContext;
        if (orParseConfig == null) {
            // With no config, a message is set on the host through setTitle(1, ...).
            this.host.setTitle(1, context.getString(2131886132));
        } else if (this.totpQueryTask != null) {
            Log.d(TAG, "handleInputOrScanResult: is querying");
        } else {
            Log.d(TAG, "handleInputOrScanResult: start fetchPasswordDisplayData");
            CredentialDataManager executeQueryTask = new CredentialDataManager();
            // The fetch carries both this fragment and the parsed config in the
            // CredentialDataManager it is given.
            executeQueryTask.secondary = this;
            executeQueryTask.primary = orParseConfig;
            this.totpQueryTask = executeQueryTask;
            CredentialDataManager2.instance.fetchPasswordDisplayData(context.getApplicationContext(), this.totpQueryTask, 1);
        }
    }

    /**
     * A scanner returned: its text (extra "result" of the app's scan screen, or the system
     * scanner's "SCAN_RESULT") is handled like typed input; a cancelled scan does nothing.
     */
    public final void onScanResult(ActivityResult activityResult) {
        Intent data = activityResult.getData();
        if (activityResult.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        String text = data.getStringExtra("result");
        if (TextUtils.isEmpty(text)) {
            text = data.getStringExtra("SCAN_RESULT");
        }
        if (!TextUtils.isEmpty(text)) {
            handleInputOrScanResult(text);
        }
    }

    public final void queryAndUpdateAllPasswordsCache() {
        // Must run on the main thread. While a fetch is in flight, later calls return at once
        // instead of queuing, so back-to-back calls load only once.
        MigrationHelper.assertMainThread();
        if (this.queryTask != null) {
            Log.d(TAG, "queryAndUpdateAllPasswordsCache: is querying");
            return;
        }
        Log.d(TAG, "queryAndUpdateAllPasswordsCache: start fetchPasswordDisplayData");
        this.entryStatus = "loading";
        // The ResultCallback stored in queryTask also serves as the in-flight marker.
        ResultCallback cacheResultHandler = new ResultCallback(1, this);
        this.queryTask = cacheResultHandler;
        CredentialDataManager2.instance.fetchPasswordDisplayData(PasswordsApp.appContext, cacheResultHandler, 1);
    }

    public final void navigateToPasswordDetail(PasswordDisplayInfo passwordDisplayInfo) {
        NavigationController navigator = NavigationController.getNavigator(this);
        // Without a navigator nothing happens. The detail opens as item 7 with source from_totp,
        // and the NavigationRequest flag is true only in sublist mode (4).
        if (navigator != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("navigator_data_id", 7);
            bundle.putString("password_item_from", "from_totp");
            bundle.putParcelable("password_item_detail", passwordDisplayInfo);
            navigator.setListener(new NavigationRequest(7, PasswordDetailFragment.class, bundle, this.themeMode == 4, 0));
        }
    }

    public final void updateViews(List list) {
        TotpHelper.updateCaptchasIfNeeded();
        // refreshInfos returns a map. Its values become the captcha items, which are sorted by the
        // LongMapper(2) key in descending order before they replace the adapter's items.
        ArrayList arrayList = new ArrayList(TotpHelper.refreshInfos(list).values());
        int size = arrayList.size();
        Log.d(TAG, "updateViews: isAdapterNull = " + (this.adapter == null) + ", totpCaptchaSize = " + size);
        TotpCaptchaListAdapter adapter = this.adapter;
        if (adapter != null) {
            ArrayList items = adapter.items;
            // Items are replaced in place and adapter.e() runs afterwards. An empty result sets
            // entryStatus to "empty" and hides the content (visibility 8); otherwise the content
            // is shown (0).
            items.clear();
            arrayList.sort(Comparator.comparingLong(new LongMapper(2)).reversed());
            items.addAll(arrayList);
            adapter.e();
            if (size > 0) {
                this.contentSpringBack.setVisibility(0);
                this.listSpringBack.i();
            } else {
                this.entryStatus = "empty";
                this.contentSpringBack.setVisibility(8);
                this.listSpringBack.k();
            }
        }
        BaseDialog callback = this.host.getCallback();
        TotpDialog totpDialog = null;
        if (callback != null && (callback instanceof TotpDialog)) {
            totpDialog = (TotpDialog) callback;
        }
        if (totpDialog != null) {
            // An open TotpDialog on the host gets the entries whose code cannot be generated,
            // taken from the list passed in rather than from the refreshed captcha items.
            totpDialog.populateList(new ArrayList(filterInvalidPasswords(list)));
        }
    }

    @Override
    public final void s(int insets) {
        super.s(insets);
        // Spacing of the list items follows the inset value passed in.
        UiUtils.setItemSpacing(this.activity, insets, this.recyclerView);
    }

    @Override
    public final void t0(Context context) {
        super.t0(context);
        // The context must be both an r_2 and an ActionModeHost, or these casts throw
        // ClassCastException.
        this.activity = (r_2) context;
        this.host = (ActionModeHost) context;
    }

    @Override
    public final void v0(Bundle savedInstanceState) {
        super.v0(savedInstanceState);
        int themeResId = resolveThemeResId();
        // The theme is resolved first, which also sets themeMode for the branch below.
        this.d0.F = themeResId;
        this.passwordLoader = new CredentialDataManager(this.host);
        this.scheduler = new PasswordController();
        // Only guide mode creates the view model and its two observers; elsewhere viewModel stays
        // null, which y0 checks.
        if (this.themeMode == 3) {
            DualStateViewModel dualStateViewModel = this.viewModel = (DualStateViewModel) new TaggedValue(L0()).get(DualStateViewModel.class);
            PasswordObserver primaryStateObserver = new PasswordObserver(this, 0);
            dualStateViewModel.primaryState.d(this, primaryStateObserver);
            this.viewModel.secondaryState.d(this, new PasswordObserver(this, 1));
        }
    }

    @Override
    public final void y0() {
        super.y0();
        this.d0.N(this.headerLayout);
        this.passwordLoader.clearReferences();
        DualStateViewModel dualStateViewModel = this.viewModel;
        // Both observers are removed so they stop calling into this fragment; viewModel is null
        // outside guide mode.
        if (dualStateViewModel != null) {
            dualStateViewModel.secondaryState.g(this);
            this.viewModel.primaryState.g(this);
        }
    }
}
