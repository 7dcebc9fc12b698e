/*
 * Holds parsed content URIs for one statistics provider's sync-result, phone-state and
 * time-consumption paths, each built once when the class loads.
 */
package app.syncinfo;

import android.net.Uri;

public abstract class StatUris {
    public static final Uri resultUri = Uri.parse("content://com.miui.cloudservice.StatProvider/open_sync_result");
    public static final Uri phoneStateUri = Uri.parse("content://com.miui.cloudservice.StatProvider/open_sync_phone_state");
    public static final Uri timeConsumeUri = Uri.parse("content://com.miui.cloudservice.StatProvider/open_sync_time_consume");
}
