/*
 * Base screen that checks the preconditions for a credential operation on every resume, shows one
 * guide dialog for the first unmet step, and calls onPreconditionsPassed once all of them hold.
 * preconditionStep records which guide is showing (1 unchecked, 2 fingerprint, 3 account, 4 sync,
 * 5 passed), so later resumes do not show the same dialog again. Coming back from Settings or from
 * the account flow triggers onResume, which checks again. A create request (type 1) needs an
 * enrolled fingerprint, an account and sync turned on; a get request (type 2) needs only the
 * fingerprint. The identity-auth result returns through onActivityResult with request code 123,
 * and finishWithError sends a failure back to the caller.
 */
package app.credential.task;

import autofill2.AutofillHelper2;
import autofill2.TaggedValue;

import app.async.PasswordSearchHelper;
import app.credential2.IntentUtils;
import app.logging.PasswordsUtils;
import app.password.util.PasswordHelper;
import app.sync.CredentialSupportHelper;
import app.sync.Utils;

import errors.CreateCredentialFailure;
import errors.GetCredentialFailure;

import passwords.ProviderUtils;

import provider.CredentialExceptions;

import android.accounts.Account;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;

import com.miui.passwords.PasswordsApp;

import java.lang.reflect.Field;

import miui.accounts.ExtraAccountManager;
import miui.cloud.os.SystemProperties;
import miui.os.Build;

import miuix.appcompat.app.p_2;
import miuix.appcompat.app.r_2;

public abstract class CredentialPreconditionActivity extends r_2 {
    /**
     * Created when the account guide is shown and handed to AccountManager by
     * AddAccountClickListener; onDestroy clears its weak reference.
     */
    public AddAccountCallback addAccountCallback;
    public p_2 accountDialog;
    public p_2 syncDialog;
    public p_2 bioDialog;
    public final String tag = getClass().getSimpleName();
    /**
     * Set to 2, 3 or 4 when the matching guide dialog is shown and to 5 once every check passes;
     * at 5, onResume skips all checks.
     */
    public int preconditionStep = 1; //1 to 5

    /**
     * 1 means create and 2 means get; any other value runs no check, so the step never reaches 5.
     */
    public abstract int getCredentialType();

    /**
     * Called from onResume after the step is set to 5, so later resumes do not call it again.
     */
    public abstract void onPreconditionsPassed();

    /**
     * Returns true when a fingerprint is enrolled and closes any fingerprint guide. Otherwise it
     * shows the guide, whose button opens fingerprint setup, but only when the step is not already
     * 2. Repeated resumes while the guide is open therefore do not stack new dialogs.
     */
    public final boolean checkFingerprintPrecondition() {
        boolean hasFingerprint = false;
        FingerprintManager manager = (FingerprintManager) TaggedValue.getInstance(this).first;
        // A null manager counts as no enrolled fingerprint.
        if (manager != null) {
            hasFingerprint = manager.hasEnrolledFingerprints();
        }
        PasswordsUtils.logDebug(this.tag, "checkHasOpenSyncAndGuide --> hasEnrolledFingerprints = " + hasFingerprint);
        if (hasFingerprint) {
            if (this.bioDialog != null) {
                this.bioDialog.dismiss();
                this.bioDialog = null;
            }
            return true;
        }
        if (this.preconditionStep == 2) {
            return false;
        }
        this.preconditionStep = 2;
        this.bioDialog = createGuideDialog(2131886283, 2131886282, 2131886837);
        this.bioDialog.show();
        this.bioDialog.f.D_3.setOnClickListener(new FingerprintSetupClickListener(this));
        return false;
    }

    @Override
    public final void onResume() {
        boolean isStepOK;
        super.onResume();
        AutofillHelper2.enableCutoutMode(this);
        String curStepDescribe = "null";
        // The label is used only for the log line; a value outside 1–5 logs as "null".
        switch (this.preconditionStep) {
            case 1:
                curStepDescribe = "UNCHECK";
                break;
            case 2:
                curStepDescribe = "GUIDING_BIO";
                break;
            case 3:
                curStepDescribe = "GUIDING_LOGIN_ACCOUNT";
                break;
            case 4:
                curStepDescribe = "GUIDING_OPEN_SYNC";
                break;
            case 5:
                curStepDescribe = "PASS";
                break;
        }
        PasswordsUtils.logDebug(this.tag, "onResume --> mCurPreconditionCheckStep = " + curStepDescribe);
        if (this.preconditionStep != 5) { // 不是结束步骤需要一直检查,直到第5步
            final int credentialType = getCredentialType();
            // Type 1 logs as CREATE, type 2 as GET, and anything else as null.
            PasswordsUtils.logDebug(this.tag, "checkCredentialOperationPreconditionAndGuide --> type = " + (credentialType != 1 ? credentialType != 2 ? "null" : "GET" : "CREATE"));
            isStepOK = false;
            if (credentialType == 1) {
                isStepOK = checkFingerprintPrecondition();
                if (isStepOK) {
                    // The account check runs only after the fingerprint check passes.
                    Account miAccount = ExtraAccountManager.getXiaomiAccount(this);
                    PasswordsUtils.logDebug(this.tag, "start checkHasAccountAndGuide");
                    if (miAccount != null) {
                        if (this.accountDialog != null) {
                            this.accountDialog.dismiss();
                            this.accountDialog = null;
                        }
                        boolean syncEnableFlag = CredentialSupportHelper.isSyncEnabled();
                        PasswordsUtils.logDebug(this.tag, "checkHasOpenSyncAndGuide --> isSyncOpen=" + syncEnableFlag);
                        if (syncEnableFlag) {
                            if (this.syncDialog != null) {
                                this.syncDialog.dismiss();
                                this.syncDialog = null;
                            }
                        } else {
                            // Sync is off. The sync guide is shown only when entering step 4, so a
                            // resume while it is already showing leaves it alone.
                            isStepOK = false;
                            if (this.preconditionStep != 4) {
                                this.syncDialog = createGuideDialog(2131886285, 2131886284, 2131886695);
                                this.syncDialog.show();
                                this.syncDialog.f.D_3.setOnClickListener(new AuthStartClickListener(CredentialPreconditionActivity.this));
                                // Example: the user adds an account from step 3 and returns with
                                // sync off. The account guide is closed, the sync guide is shown
                                // and identity auth starts right away without waiting for a tap,
                                // then the step becomes 4.
                                if (this.preconditionStep == 3) {
                                    startIdentityAuth();
                                }
                                this.preconditionStep = 4;
                            }
                        }
                    } else {
                        // No account. The login guide is shown once, on entering step 3, and the
                        // callback its button uses is created here; the next resume checks again.
                        isStepOK = false;
                        if (this.preconditionStep != 3) {
                            this.preconditionStep = 3;
                            this.accountDialog = createGuideDialog(2131886285, 2131886284, 2131886695);
                            this.accountDialog.show();
                            this.addAccountCallback = new AddAccountCallback(CredentialPreconditionActivity.this);
                            this.accountDialog.f.D_3.setOnClickListener(new AddAccountClickListener(CredentialPreconditionActivity.this));
                        }
                    }
                }
            } else if (credentialType == 2) {
                // A get request needs only the fingerprint check.
                isStepOK = checkFingerprintPrecondition();
            }
            if (isStepOK) {
                this.preconditionStep = 5; //第5步，结束，就让它不检查了
                onPreconditionsPassed();
            }
        }
    }

    /**
     * Handles the identity-auth screen started with code 123. RESULT_OK (-1) opens sync settings;
     * any other result, such as cancel (0), finishes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PasswordsUtils.logDebug(this.tag, "check open sync result = " + resultCode + " request = " + requestCode);
        if (requestCode == 123) {
            if (resultCode == -1) {
                Utils.startSyncSettings(this);
            } else {
                finish();
            }
        }
    }

    /**
     * Dismisses any guide still showing and clears the callback's weak reference. An account
     * result that arrives later then only logs and does not start an activity from this destroyed
     * screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        p_2 bioGuide = this.bioDialog;
        if (bioGuide != null) {
            bioGuide.dismiss();
            this.bioDialog = null;
        }
        p_2 accountGuide = this.accountDialog;
        if (accountGuide != null) {
            accountGuide.dismiss();
            this.accountDialog = null;
        }
        p_2 syncGuide = this.syncDialog;
        if (syncGuide != null) {
            syncGuide.dismiss();
            this.syncDialog = null;
        }
        AddAccountCallback addAccountCallback = this.addAccountCallback;
        if (addAccountCallback != null) {
            addAccountCallback.activityRef.clear();
            this.addAccountCallback = null;
        }
    }

    /**
     * Builds a guide dialog from three resource ids. The DialogClickListener of type 0 wired in
     * here sets result 0 and finishes the activity when its button is tapped.
     */
    public final p_2 createGuideDialog(int titleRes, int summaryRes, int hit) {
        miuix.appcompat.app.k_2 builder = new miuix.appcompat.app.k_2(this);
        builder.c(false);
        builder.w(titleRes);
        builder.i(summaryRes);
        builder.l(2131886184, new DialogClickListener(0, this));
        builder.s(hit, null);
        return builder.a();
    }

    /**
     * Launches the system user-auth screen for result 123 when the lock screen is secure and the
     * IS_SUPPORT_AUTH_USER flag, read by reflection, is true. Otherwise it opens this app's
     * OPEN_SYNC action with check_auth set to true.
     */
    public final void startIdentityAuth() {
        KeyguardManager keyguardManager = (KeyguardManager) ((Context) PasswordSearchHelper.getInstance(PasswordsApp.instance).secondary).getSystemService("keyguard");
        boolean isSupportAuthUser = true;
        if (keyguardManager.isKeyguardSecure()) {
            try {
                Field field = Class.forName("miui.security.SecurityManager").getField("IS_SUPPORT_AUTH_USER");
                field.setAccessible(true);
                // The field is static, so get is given null; any failure to look it up is reported
                // and treated as unsupported.
                isSupportAuthUser = ((Boolean) field.get(null)).booleanValue();
            } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException e) {
                PasswordsUtils.logExceptionUpload(e, "IdentityAuthUtils", "isSupportAuthUser error:");
                isSupportAuthUser = false;
            }
        } else {
            PasswordsUtils.logErrorUpload("IdentityAuthUtils", "isSupportAuthUser: not in KeyguardSecure");
            isSupportAuthUser = false;
        }
        if (isSupportAuthUser) {
            Intent intent = new Intent("hyperos.intent.action.AUTH_USER");
            intent.addCategory("android.intent.category.DEFAULT");
            boolean enabled = PasswordHelper.ENABLED;
            // On tablets and on multi-display type 2 devices, flag 16 is added through a method
            // found by reflection; if that fails, the error is logged and the intent still
            // launches.
            boolean needsMiuiFlags = Build.IS_TABLET || SystemProperties.getInt("persist.sys.muiltdisplay_type", 0) == 2;
            if (needsMiuiFlags) {
                try {
                    IntentUtils.invokeMethod(intent, "addMiuiFlags", new Class[]{Integer.TYPE}, 16);
                } catch (Exception ex) {
                    PasswordsUtils.logError("IdentityAuthUtils", "getStartIntent error: " + ex);
                }
            }
            Utils.startActivityForResultSafely(this, intent, 123);
            return;
        }
        Intent intent2 = new Intent("com.miui.passwords.action.OPEN_SYNC");
        intent2.setPackage(PasswordsApp.instance.getPackageName());
        intent2.putExtra("check_auth", true);
        startActivity(intent2);
    }

    /**
     * Returns RESULT_OK (-1) with the failure stored in the framework's create or get credential
     * exception extra, chosen by the exception's class. Any other exception type throws
     * IllegalArgumentException before setResult, so the activity is not finished.
     */
    public final void finishWithError(Exception e) {
        PasswordsUtils.logDebug(this.tag, ProviderUtils.formatException("setFailResultAndFinish --> throwable=", e));
        Intent intent = new Intent();
        if (e instanceof CreateCredentialFailure) {
            CreateCredentialFailure createFailure = (CreateCredentialFailure) e;
            CredentialExceptions.prepareCreate();
            String message = createFailure.getMessage();
            intent.putExtra("android.service.credentials.extra.CREATE_CREDENTIAL_EXCEPTION", CredentialExceptions.toCreateException(createFailure.type, message));
        } else {
            if (!(e instanceof GetCredentialFailure)) {
                throw new IllegalArgumentException("illegal throwable");
            }
            GetCredentialFailure getFailure = (GetCredentialFailure) e;
            CredentialExceptions.prepareGet();
            String message = getFailure.getMessage();
            intent.putExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION", CredentialExceptions.toGetException(getFailure.type, message));
        }
        setResult(-1, intent);
        finish();
    }
}
