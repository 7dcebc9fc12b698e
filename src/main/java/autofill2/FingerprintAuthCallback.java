/*
 * Turns fingerprint results into steps on a CheckPasswordActivity. Errors other than cancellation
 * switch to the credential check. A failed match vibrates when hasFodSensor is set and shakes the
 * hint view, and help messages are only logged. Success stores the current time in the authTime
 * preferences, then calls onAuthSuccess and finishes the activity.
 */
package autofill2;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Vibrator;

import autofill.AutofillDataStore;
import passwordcheck.CheckPasswordActivity;
import text.StringUtils;

public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    /**
     * The single activity every callback acts on; it is fixed at construction.
     */
    public final CheckPasswordActivity activity;

    public FingerprintAuthCallback(CheckPasswordActivity checkPasswordActivity) {
        super();
        this.activity = checkPasswordActivity;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        CheckPasswordActivity checkPasswordActivity = this.activity;

        StringBuilder errorMsgBuilder = StringUtils.formatMessage(errorCode, "识别错误: ", "  ");
        StringBuilder stringBuilder = errorMsgBuilder.append(errString.toString());
        String errorMsg = stringBuilder.toString();

        AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", errorMsg);

        // 5: the authentication was canceled
        if (errorCode != 5) {
            AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", "识别指纹错误后使用设置中的密码或图案解锁");
            // Skipped for cancellation so that cancelling the scan does not open the credential
            // check.
            checkPasswordActivity.startCredentialCheck();
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        CheckPasswordActivity checkPasswordActivity = this.activity;

        String msg = "识别失败";
        AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", msg);

        if (AutofillHelper2.hasFodSensor) {
            Vibrator systemService = checkPasswordActivity.getSystemService(Vibrator.class);
            if (systemService != null) {
                systemService.vibrate(60L);
            }
        }
        // The hint is replaced by a string resource before the 500 ms shake.
        checkPasswordActivity.hintView.setText(2131886152);
        checkPasswordActivity.shake(checkPasswordActivity.hintView, 500L);
    }

    @Override
    public final void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        StringBuilder helpStringBuilder = (new StringBuilder()).append("帮助: ");

        String helpText = helpString.toString();
        StringBuilder stringBuilder = helpStringBuilder.append(helpText);

        String helpMessage = stringBuilder.toString();
        AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", helpMessage);
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        CheckPasswordActivity checkPasswordActivity = this.activity;

        AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", "验证成功");

        AutofillDataStore.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        // The time in milliseconds is queued with apply before onAuthSuccess and finish run.
        checkPasswordActivity.getApplicationContext().getSharedPreferences("authTime", 0).edit()
                .putLong("authTime_key", currentTimeMillis).apply();

        checkPasswordActivity.onAuthSuccess();
        checkPasswordActivity.finish();
    }
}
