package privacy;

import android.content.Context;

/**
 * Decides whether the user allowed the privacy-relevant feature, and handles a refusal.
 */
public interface PrivacyDelegate {

    boolean isPrivacyGranted(Context context);

    void onPrivacyDenied(Context context);
}
