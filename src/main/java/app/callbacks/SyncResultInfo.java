/*
 * Wraps the records from one sync fetch and derives a single max space version from the first
 * record, using negative sentinel values when no version is read.
 */
package app.callbacks;

import app.sync2.SyncItem;

import java.util.ArrayList;

/**
 * 同步结果传输对象（Data Transfer Object）
 */
public final class SyncResultInfo {
    private static final String MAX_SPACE_VERSION_KEY = "maxSpaceVersion";
    /**
     * Sentinels -100, -101 and -102 stand for no version, a retryable failure and a hard failure;
     * toString prints their names instead of the numbers.
     */
    private static final long EMPTY_APP_KEY_VERSION = -100L;
    private static final long RETRY_ERROR_APP_KEY_VERSION = -101L;
    private static final long HARD_ERROR_APP_KEY_VERSION = -102L;

    public final ArrayList<SyncItem> cloudRecords;
    public final boolean isSuccess;
    public final SyncItem syncRecord;
    public final long pdcMaxAppKeyVersion;

    public SyncResultInfo(ArrayList<SyncItem> records, boolean isSuccess) {
        this.cloudRecords = records;
        this.isSuccess = isSuccess;
        if (isSuccess) {
            // records must be non-null when isSuccess is true, since isEmpty is called on it; on
            // failure it is only stored.
            SyncItem record = records.isEmpty() ? null : records.get(0);
            this.syncRecord = record;
            // Examples: first record content {"maxSpaceVersion":7} gives 7; an empty list or a
            // record without the key gives -100, through optLong's default.
            this.pdcMaxAppKeyVersion = record != null
                    ? record.content.optLong(MAX_SPACE_VERSION_KEY, EMPTY_APP_KEY_VERSION)
                    : EMPTY_APP_KEY_VERSION;
        } else {
            this.syncRecord = null;
            // Any failure gives -101, whatever records contains.
            this.pdcMaxAppKeyVersion = RETRY_ERROR_APP_KEY_VERSION;
        }
    }

    @Override
    public String toString() {
        return "SyncResultInfo{ pdcMaxAppKeyVersion=" + (pdcMaxAppKeyVersion == EMPTY_APP_KEY_VERSION
                ? "EMPTY_APP_KEY_VERSION(-100)"
                : pdcMaxAppKeyVersion == RETRY_ERROR_APP_KEY_VERSION
                ? "RETRY_ERROR_APP_KEY_VERSION(-101)"
                : pdcMaxAppKeyVersion == HARD_ERROR_APP_KEY_VERSION
                ? "HARD_ERROR_APP_KEY_VERSION(-102)"
                : String.valueOf(pdcMaxAppKeyVersion))
                + ", cloudRecords=" + cloudRecords
                + ", isSuccess=" + isSuccess
                + ", syncRecord=" + syncRecord
                + '}';
    }
}
