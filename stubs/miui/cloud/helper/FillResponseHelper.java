// Stand-in for the maker's cloud SDK FillResponseHelper (the maker's autofill framework extras).
package miui.cloud.helper;

import android.content.IntentSender;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveInfo;
import android.view.autofill.AutofillId;

import java.util.List;

/**
 * Sets the extras the maker's autofill framework adds to responses and datasets (custom fill UI,
 * captcha fields, display text). Android's framework has none of them, so the setters change
 * nothing.
 */
public final class FillResponseHelper {
    private FillResponseHelper() {
    }

    /** Whether the framework supports the newer password fill; Android's does not. */
    public static boolean isSupportNewPasswords() {
        return false;
    }

    public static void setCustomAutoFillUiIntent(FillResponse response, IntentSender intentSender, AutofillId[] ids) {
    }

    public static void setCustomManualFillUiIntent(FillResponse.Builder builder, IntentSender intentSender, AutofillId[] ids) {
    }

    public static void setSaveValues(SaveInfo.Builder builder, String[] values) {
    }

    public static void setCaptchaPreCheckDurationTime(Dataset.Builder builder, long durationMillis) {
    }

    public static void setCaptchaFieldIds(Dataset.Builder builder, List<AutofillId> ids) {
    }

    public static void setDatasetDisplayText(Dataset.Builder builder, String text) {
    }

    public static void setIsSmsCaptchaDataset(FillResponse.Builder builder, boolean smsCaptcha) {
    }

    /** A dataset that ends the fill session: one empty value and nothing to show. */
    public static Dataset buildFinishSessionDataset() {
        return new Dataset.Builder().setValue(new AutofillId(1), null).build();
    }
}
