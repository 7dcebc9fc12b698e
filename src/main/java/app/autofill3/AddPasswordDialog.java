package app.autofill3;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.datacenter.model.AppInfo;
import com.miui.passwords.info.TotpConfig;
import com.miui.passwords.ui.view.CustomStateEditText;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

import miuix.appcompat.app.r_2;

import app.async.AnalyticsEventSink;
import app.bottomsheet.BottomSheetController;
import app.cloudrequest.UiUtils;
import app.credential4.CredentialDataManager;
import app.credential4.DeepLinkMigrator;
import app.credentialtype.PasswordRecord;
import app.drawer.DrawerController;
import app.password.util.PasswordHelper;
import app.stat.StatTrackerManager;
import app.util.log.Logger2;
import app.widget.TintedErrorEditText;
import autofill2.AutofillHelper2;
import security.SecurityHelper;

/**
 * Bottom-sheet dialog for adding a password entry by hand. The text watchers keep the string
 * fields in step with the inputs. createResult builds a record from those fields, and applyResult
 * stores it.
 */
public final class AddPasswordDialog extends BaseDialog {
    public AppInfo appInfo;
    public String account;
    public String domain;
    public ImageView iconView;
    public CustomStateEditText accountInput;
    public CustomStateEditText passwordInput;
    public ImageView clearIconView;
    public CustomStateEditText urlInput;
    public CustomStateEditText noteInput;
    public CredentialDataManager dbHelper;
    public TintedErrorEditText focusedView;
    public CustomStateEditText labelInput;
    public String password;
    public String label;
    public String note;
    public TotpConfig totpConfig;
    public String packageName;

    public AddPasswordDialog(r_2 activity) {
        super(activity);
    }

    /**
     * Returns null, so nothing is stored, in three cases: the dialog was cancelled, label, account
     * or password is empty, or the app signature cannot be read.
     */
    @Override
    public final Object createResult() {
        if (!this.isCanceled) {
            if (!TextUtils.isEmpty(this.label) && !TextUtils.isEmpty(this.account) && !TextUtils.isEmpty(this.password)) {
                String fingerprint = ""; // Default value for fingerprint
                // Without a package name the fingerprint stays empty. With one, a failure to read
                // its SHA-256 signature drops the whole entry rather than saving it unsigned.
                if (!TextUtils.isEmpty(this.packageName)) {
                    try {
                        fingerprint = SecurityHelper.getSignatureSha256(PasswordsApp.instance, this.packageName);
                    } catch (Exception e) {
                        AutofillHelper2.logError("AppAddPasswordDialog_Log", "error getFingerprint for " + this.packageName + ",  e:" + e);
                        return null; // Return null if an exception occurs
                    }
                }
                return PasswordHelper.createPasswordInfo(
                    this.packageName, this.domain, this.label, this.account, this.password, this.note, fingerprint
                );
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("getData: invalid input: label = ");
                sb.append(this.label);
                sb.append(", account = ");
                sb.append(this.account);
                // Only the password's length is logged, never its text.
                sb.append(", password length = ");
                sb.append(this.password == null ? 0 : this.password.length());
                AutofillHelper2.logDebug("AppAddPasswordDialog_Log", sb.toString());
            }
        }
        return null;
    }

    /**
     * Stores the record built by createResult. A null record or a cancelled dialog only logs.
     */
    @Override
    public final void applyResult(Object object) {
        PasswordRecord record = (PasswordRecord) object;
        if (record != null && !this.isCanceled) {
            if (this.totpConfig != null) {
                record.setTotpSecret(this.totpConfig.secret);
                record.setTotpAlgorithm(this.totpConfig.algorithm);
                record.setTotpIssuer(this.totpConfig.issuer);
                record.setTotpDigits(this.totpConfig.digits);
            }

            // Signatures are stored as "" rather than null.
            if (record.signatures == null) {
                record.setSignatures("");
            }

            // Each entry gets a fresh random UUID. Creation, modification and last-used times all
            // share one timestamp.
            record.setAccountUuid(UUID.randomUUID().toString());
            record.setCreationTime(System.currentTimeMillis());
            record.setModificationTime(record.creationTime);
            record.setLastUsedTime(record.creationTime);

            CredentialDataManager credentialDataManager = CredentialDataManager.getInstance(PasswordsApp.instance);
            boolean success = credentialDataManager.insertNewPassword(record);
            // The analytics event is sent only for entries carrying TOTP data, and it reports
            // whether the insert succeeded.
            if (this.totpConfig != null) {
                StatTrackerManager statTrackerManager = StatTrackerManager.getInstance();
                AnalyticsEventSink tracker = (AnalyticsEventSink) statTrackerManager.tracker;
                String entryType = (String) statTrackerManager.entryType;
                HashMap<String, String> eventInfo = new HashMap<>();
                eventInfo.put("source", "totp_captcha_page");
                eventInfo.put("result", success ? "success" : "failure");

                eventInfo.put("entryType", TextUtils.isEmpty(entryType) ? "unknown_entry_type" : entryType);
                tracker.trackEvent("statistic", "1930.8.0.1.47158", eventInfo);  // Track the event
            }
            Logger2.log(3, null, "AppAddPasswordDialog_Log", "[ Add new to DB ] app dialog: newRecord = " + record + ": insertResult = " + success);
        } else {
            Logger2.log(5, null, "AppAddPasswordDialog_Log", "onDismiss: no data - mIsCanceled = " + this.isCanceled + ", data = " + record + ", mTotpConfig = " + this.totpConfig);
        }
    }

    @Override
    public final void onCreateView() {
        // Starts cancelled. Only the confirm path in ActionClickListener mode 0 clears this flag,
        // so any other way of closing saves nothing.
        this.isCanceled = true;
        WeakReference dialog = this.activityRef;
        r_2 dialogRef = (r_2) dialog.get();
        if (UiUtils.isActivityDestroyed(dialogRef)) {
            return;
        }

        BottomSheetController sheetController = this.delegate;
        sheetController.getBehavior().D();
        sheetController.getBehavior().F(3);
        sheetController.getBehavior().l0 = true;
        sheetController.getBehavior().B = true;
        sheetController.getBehavior().k0 = true;
        sheetController.getBehavior().C(true);
        sheetController.animator = new DrawerController(17, this);

        // All fields are still null here, so the sheet starts draggable.
        updateSaveState();
        View view = LayoutInflater.from(dialogRef).inflate(2131558441, null, false);

        ImageView closeIcon = (ImageView)view.findViewById(2131362254);
        TextView titleView = (TextView)view.findViewById(2131362881);
        this.iconView = (ImageView)view.findViewById(2131362255);
        this.clearIconView = (ImageView) view.findViewById(2131362280);
        this.labelInput = (CustomStateEditText)view.findViewById(2131362714);
        LinearLayout appBar = (LinearLayout)view.findViewById(2131362182);
        TextView labelTitleV = (TextView)view.findViewById(2131362869);
        TextView accoutTitleV = (TextView)view.findViewById(2131362862);
        this.accountInput = (CustomStateEditText)view.findViewById(2131362713);
        TextView passwordTitle = (TextView)view.findViewById(2131362867);
        this.passwordInput = (CustomStateEditText)view.findViewById(2131362716);
        TextView urlTitle = (TextView)view.findViewById(2131362870);
        this.urlInput = (CustomStateEditText)view.findViewById(2131362717);
        this.noteInput = (CustomStateEditText)view.findViewById(2131362715);
        
        closeIcon.setOnClickListener(new com.google.android.material.datepicker.n_2(11, this));
        titleView.setText(2131886127);
        // The icon acts as the confirm button. updateIconAlpha dims it until label, account and
        // password are all filled.
        iconView.setOnClickListener(new ActionClickListener(this, dialogRef, 0));
        iconView.setClickable(true);
        iconView.setVisibility(View.VISIBLE);

        boolean emptyPkg = TextUtils.isEmpty(null);
        boolean emptyDomain = TextUtils.isEmpty(null);
        if (emptyPkg && emptyDomain) {
            appBar.setOnClickListener(new ActionClickListener(this, dialogRef, 1));
            appBar.setVisibility(View.VISIBLE);
        } else {
            appBar.setVisibility(View.GONE);
        }

        if (!emptyPkg) {
            String resolveLabel = PasswordHelper.resolveLabel(null, null);
            labelInput.setText(resolveLabel);
            labelInput.setEnabled(false);
            label = resolveLabel;
        } else {
            labelInput.setOnFocusChangeListener(new AddFocusListener(this, 0));
            labelInput.addTextChangedListener(new AddTextWatcher(this, 0));
            this.labelInput.requestFocus();
            // Focus is requested first. KeyboardShowTask mode 1 then shows the keyboard for the
            // label field 100 ms later.
            labelInput.postDelayed(new KeyboardShowTask(this, 1), 100L);
        }
        String pwNameTitile = dialogRef.getString(2131886117);
        accoutTitleV.setText(pwNameTitile);
        accountInput.setOnFocusChangeListener(new AddFocusListener(this, 1));
        accountInput.addTextChangedListener(new AddTextWatcher(this, 1));
        String passwordTitleStr = dialogRef.getString(2131886124);
        passwordTitle.setText(passwordTitleStr);
        passwordInput.setOnFocusChangeListener(new AddFocusListener(this, 2));
        passwordInput.addTextChangedListener(new AddTextWatcher(this, 2));
        String urlTitleStr = dialogRef.getString(2131886129);
        urlTitle.setText(urlTitleStr);

        if (!emptyDomain) {
            urlInput.setEnabled(false);
            domain = null;
        } else {
            urlInput.setOnFocusChangeListener(new AddFocusListener(this, 3));
            urlInput.addTextChangedListener(new AddTextWatcher(this, 3));
        }

        noteInput.setOnFocusChangeListener(new AddFocusListener(this, 4));
        noteInput.addTextChangedListener(new AddTextWatcher(this, 4));

        // Runs after the URL watcher is attached, so the domain written into urlInput is copied
        // back through that watcher.
        refreshAppInfo();
        sheetController.setContent(view);
        sheetController.show();
    }

    /**
     * Dragging is allowed only while label, account, password, domain and note are all empty.
     */
    public final void updateSaveState() {
        boolean isEmpty = TextUtils.isEmpty(label) && TextUtils.isEmpty(account) && TextUtils.isEmpty(password) && TextUtils.isEmpty(domain) && TextUtils.isEmpty(note);
        setDraggable(isEmpty);
    }

    /**
     * The icon is fully opaque (0xFF = 255) once label, account and password are filled, otherwise
     * 0x4C = 76, about 30%. Does nothing before onCreateView has found the icon.
     */
    public final void updateIconAlpha() {
        if (iconView != null) {
            boolean isValid = (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password));
            iconView.setImageAlpha(isValid ? 0xFF : 0x4C);
        }
    }

    /**
     * Recomputes label, packageName and domain from appInfo, then redraws the avatar and the URL
     * field.
     */
    public final void refreshAppInfo() {
        // appInfo counts as unusable when it is set but has neither package name nor domain. In
        // that case the current label is kept and appInfo is cleared at the end.
        boolean noValidAppInfo = appInfo != null 
                && TextUtils.isEmpty(appInfo.packageName) 
                && TextUtils.isEmpty(appInfo.domain);

        // A usable appInfo replaces the label with its own.
        String newLabel = (noValidAppInfo || appInfo == null) ? label : appInfo.label;
        boolean labelUnchanged = TextUtils.equals(label, newLabel);
        label = newLabel;
        boolean pkgEmpty = TextUtils.isEmpty(packageName);
        if (TextUtils.isEmpty(null)) {
            packageName = (appInfo != null) ? appInfo.packageName : "";
        } else {
            packageName = null;
        }

        String newDomain = TextUtils.isEmpty(null) ? ((appInfo != null) ? appInfo.domain : "") : null;
        if (TextUtils.isEmpty(newDomain)) {
            // Example: the label is "Bank" and appInfo has label "Mail" and an empty domain. The
            // label changes, so domain becomes "" rather than keeping the old value. When the
            // label stays the same, the previous domain is kept.
            newDomain = labelUnchanged ? domain : "";
        }
        domain = newDomain;

        PasswordsApp app = PasswordsApp.instance;
        Drawable iconDrawable;
        // The default icon is used only for an unusable appInfo while a package name was already
        // set before this call.
        if (noValidAppInfo && !pkgEmpty) {
            iconDrawable = UiUtils.scaleDrawable(
                    app,
                    DeepLinkMigrator.getDefaultIcon(),
                    app.getResources().getDimensionPixelSize(2131167017),
                    app.getResources().getDimensionPixelSize(2131167017));
        } else {
            String avatarLabel = label;
            String pkg = packageName;
            String dom = newDomain;
            iconDrawable = PasswordHelper.createAvatar(
                    app.getResources().getDimensionPixelSize(2131167017),
                    avatarLabel,
                    pkg,
                    dom,
                    app.getResources().getDimensionPixelSize(2131167017),
                    UiUtils.dpToPx(app, 18f));
        }
        clearIconView.setImageDrawable(iconDrawable);
        // When the URL watcher is attached, this writes domain back through it and re-evaluates
        // the save state.
        urlInput.setText(domain);
        updateIconAlpha();

        // Cleared last, after the label and icon decisions above have used it.
        if (noValidAppInfo) {
            appInfo = null;
        }
    }
}
