package request;

import android.content.Context;

/**
 * What the cloud request code remembers between requests: when the server asked it to wait
 * (retryLimiter) and how the last requests went (resultTracker). Both are kept in the
 * "request_state" preferences.
 */
public final class RequestState {
    public static final RetryLimiter retryLimiter = new RetryLimiter();
    public static final ResultTracker resultTracker = new ResultTracker();

    private RequestState() {
    }

    /** Stores the time before which no new request should be sent. */
    public static final class RetryLimiter {
        public void setRetryAfter(Context context, int seconds) {
            if (context == null) {
                return;
            }
            long until = System.currentTimeMillis() + seconds * 1000L;
            context.getSharedPreferences("request_state", Context.MODE_PRIVATE).edit().putLong("retry_after_until", until).apply();
        }

    }

    /** Counts successful and failed requests. */
    public static final class ResultTracker {
        public void record(Context context, boolean success) {
            if (context == null) {
                return;
            }
            android.content.SharedPreferences prefs = context.getSharedPreferences("request_state", Context.MODE_PRIVATE);
            String key = success ? "success_count" : "failure_count";
            prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
        }
    }
}
