package app.sync2;

/**
 * Common part of a cloud sync call's result: whether it worked, the server's message, the retry
 * type (see CacheType.errorTypeName), the server's error code and any exception text.
 */
public class SyncRecord {
    public final boolean success;
    public final String resultMsg;
    public final int errorType;
    public final int errorCode;
    public final String exceptionInfo;
    /** The same values under the shorter names some callers read. */
    public final int errType;
    public final int errCode;

    public SyncRecord(boolean success, String resultMsg, int errorType, int errorCode, String exceptionInfo) {
        this.success = success;
        this.resultMsg = resultMsg;
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.exceptionInfo = exceptionInfo;
        this.errType = errorType;
        this.errCode = errorCode;
    }

    /** The message, error code, retry type and exception text, for logs. */
    public final String getDescription() {
        return "resultMsg=" + resultMsg + ", errorCode=" + errorCode + ", errorType=" + errorType
                + (exceptionInfo != null ? ", exception=" + exceptionInfo : "");
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{success=" + success + ", " + getDescription() + "}";
    }
}
