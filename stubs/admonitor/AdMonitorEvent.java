// Stand-in for the maker's analytics SDK ad-monitor event (a URL to call for an event).
package admonitor;

import android.text.TextUtils;

/**
 * A monitoring URL that belongs to one event of an app.
 */
public class AdMonitorEvent {
    public String appId;
    public String packageName;
    public String eventName;
    public long timestamp;
    public String url;

    /** Usable only with an event name and a URL. */
    public boolean isValid() {
        return !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(url);
    }
}
