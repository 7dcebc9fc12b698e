package app.autofill.privacy;

import android.net.Uri;

/**
 * Base content URIs of the miui.autofill provider.
 */
public interface AutofillUris {
    /**
     * Every columns interface extends this, so each inherits CTA_SHOWED_STATUS_URI.
     */
    Uri CTA_SHOWED_STATUS_URI = Uri.parse("content://miui.autofill/ctaShowedStatus");
}
