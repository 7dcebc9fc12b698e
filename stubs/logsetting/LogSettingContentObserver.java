// Stand-in for the continuity SDK's observer of its log-level setting.
package logsetting;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the system setting that holds the SDK's log level; a change needs no action here.
 */
public class LogSettingContentObserver extends ContentObserver {
    public LogSettingContentObserver(Context context) {
        super(new Handler(Looper.getMainLooper()));
    }
}
