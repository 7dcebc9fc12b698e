// Stand-in for the maker's cloud SDK FillResponseHelper (the maker's autofill framework extras).
package miui.cloud.helper;

import android.content.IntentSender;
import android.os.Bundle;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveInfo;
import android.view.autofill.AutofillId;

import java.util.List;

/**
 * Sets the extras the maker's autofill framework adds to responses and datasets (custom fill UI,
 * captcha fields, display text). It plays the maker's framework, which supports them. Android's
 * classes have no place for these extras, so the setters change nothing, except the manual-fill
 * intent, which a response cannot go without.
 */
public final class FillResponseHelper {
    private static final String MANUAL_FILL_UI_INTENT = "customManualFillUiIntent";

    private FillResponseHelper() {
    }

    /** Whether the framework supports the newer password fill: the maker's does. */
    public static boolean isSupportNewPasswords() {
        return true;
    }

    public static void setCustomAutoFillUiIntent(FillResponse response, IntentSender intentSender, AutofillId[] ids) {
    }

    /**
     * The maker's framework keeps the intent in the response and sends it when the user asks for
     * autofill; here it rides in the response's client state, so the response is not empty.
     */
    public static void setCustomManualFillUiIntent(FillResponse.Builder builder, IntentSender intentSender, AutofillId[] ids) {
        Bundle state = new Bundle();
        state.putParcelable(MANUAL_FILL_UI_INTENT, intentSender);
        builder.setClientState(state);
    }

    /** Test call: the intent a manual-fill response carries, as the framework would send it. */
    public static IntentSender manualFillUiIntentForTest(FillResponse response) {
        Bundle state = response.getClientState();
        return state == null ? null : state.getParcelable(MANUAL_FILL_UI_INTENT, IntentSender.class);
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
