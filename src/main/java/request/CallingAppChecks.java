package request;

import android.service.credentials.CallingAppInfo;

/**
 * Checks the calling app of a get-credential request before a provider answers it.
 */
public final class CallingAppChecks {
    private CallingAppChecks() {
    }

    /** The request must name its caller, with the caller's signing info. */
    public static void check(CallingAppInfo callingAppInfo) {
        if (callingAppInfo == null || callingAppInfo.getSigningInfo() == null) {
            throw new IllegalArgumentException("callingAppInfo must carry the caller's signing info");
        }
    }
}
