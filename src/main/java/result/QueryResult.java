package result;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of a data call: whether it worked, its data (a record list, a row count, payload bytes)
 * and the errors collected on the way. The same type also carries the payload results of the
 * session crypto calls (inline bytes or a memory-file descriptor) and, as the static
 * {@link #instance}, the crash-report switch the background task checks before it installs its
 * handler.
 */
public class QueryResult {
    /** Crash-report switch: while it reports no success, the app installs its own crash handler. */
    public static volatile QueryResult instance;

    public boolean success;
    public Object data;
    /** The errors, as {@link OperationError}s; never null for results built from data calls. */
    public List errors;
    /** Extra detail some callers log next to the error message; null unless a caller sets it. */
    public Object extra;
    public boolean useMemoryFile;
    public ParcelFileDescriptor fileDescriptor;
    public Context context;
    public Object owner;

    public QueryResult(boolean success, Object data, List errors) {
        this.success = success;
        this.data = data;
        this.errors = errors != null ? errors : new ArrayList();
    }

    /**
     * A payload result that starts as a success without data; the crypto calls fill in data or
     * the descriptor.
     */
    public QueryResult(int kind) {
        this(kind == 1, null, null);
    }

    /** The crash-report switch, created once for the given context and owner. */
    public QueryResult(Context context, Object owner) {
        this(false, null, null);
        this.context = context;
        this.owner = owner;
    }

    /** A failed result carrying one error with the given message. */
    public static QueryResult error(String message) {
        List errors = new ArrayList();
        errors.add(new OperationError(null, message));
        return new QueryResult(false, null, errors);
    }

    public static QueryResult failure(String message) {
        return error(message);
    }

    public final boolean isSuccess() {
        return success;
    }

    /** The data as a count: the int itself, a list's size, or 0. */
    public final int getCount() {
        if (data instanceof Integer) {
            return (Integer) data;
        }
        if (data instanceof List) {
            return ((List) data).size();
        }
        return 0;
    }

    /** The error messages joined with "; ", or an empty string when there are none. */
    public final String errorMessage() {
        StringBuilder sb = new StringBuilder();
        if (errors != null) {
            for (Object error : errors) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(error instanceof OperationError ? ((OperationError) error).message : String.valueOf(error));
            }
        }
        return sb.toString();
    }

    public final String getErrorMessage() {
        return errorMessage();
    }

    public final String getMessage() {
        return errorMessage();
    }

    /** Success flag, data size and error messages, for logs. */
    public final String describe() {
        return "success=" + success + ", count=" + getCount() + ", errors=[" + errorMessage() + "]";
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + describe() + "}";
    }

    /**
     * A short id grouping crashes with the same backtrace: the MD5 of the trace text as hex.
     * An empty or missing trace gives an empty id.
     */
    public static String getFeatureId(String stackTrace) {
        if (stackTrace == null || stackTrace.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(stackTrace.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(stackTrace.hashCode());
        }
    }
}
