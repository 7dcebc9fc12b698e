package app.cloudrequest;

import android.content.Context;
import android.database.DatabaseUtils;

import app.autofill.privacy.PrivacyDataDbHelper;
import app.event.AppUtils;

import math.galois.GaloisField;

/**
 * One class with two roles, told apart by the constructor:
 * <ul>
 * <li>the local analytics event cache (getInstance): events stored by app.cloudrequest.TaskRunnable2
 * kind 0 into the "events" table of {@link #DB_NAME}, pruned after seven days by
 * app.cloudrequest.TaskRunnable kind 1;</li>
 * <li>a polynomial over a GaloisField (field, coefficients), as math.galois.GaloisField builds
 * its zero and one.</li>
 * </ul>
 */
public final class ChannelInnerListenerAidl {
    public static final String DB_NAME = "onetrack_local_events.db";
    private static volatile ChannelInnerListenerAidl instance;

    /** Cache role: the helper of the events database (PrivacyDataDbHelper, default schema). */
    public final Object dbHelper;
    /** Polynomial role: the field and the coefficients, highest degree first. */
    public final GaloisField field;
    public final int[] coefficients;

    private ChannelInnerListenerAidl(Context context) {
        this.dbHelper = new PrivacyDataDbHelper(context, DB_NAME, null, 1, 5);
        this.field = null;
        this.coefficients = null;
    }

    public ChannelInnerListenerAidl(GaloisField field, int[] coefficients) {
        this.dbHelper = null;
        this.field = field;
        this.coefficients = coefficients;
    }

    public static ChannelInnerListenerAidl getInstance() {
        if (instance == null) {
            synchronized (ChannelInnerListenerAidl.class) {
                if (instance == null) {
                    instance = new ChannelInnerListenerAidl(AppUtils.getSafeContext());
                }
            }
        }
        return instance;
    }

    /** Rows in the events table. */
    public long countRecords() {
        return DatabaseUtils.queryNumEntries(((PrivacyDataDbHelper) dbHelper).getReadableDatabase(), "events");
    }

    /** Rows in the events table (same as countRecords). */
    public long getEventCount() {
        return countRecords();
    }
}
