// Stand-in for the maker's analytics (OneTrack-like) SDK configuration.
package app.onetrack;

/**
 * What the analytics SDK is set up to do for this app. The same config appears under the name
 * onetrack.OneTrackConfig, which extends this one.
 */
public class OneTrackConfig {
    public String appId;
    public String packageName;
    public int mode;
    public boolean uploadEnabled;
    public boolean logEnabled;
    public boolean adMonitorEnabled;
    public boolean cacheEnabled;
    public boolean autoTrackEnabled;
    public boolean autoTrackActivityAction;
    public boolean primaryEnabled;
    public boolean secondaryEnabled;
    public boolean imeiEnabled;
    public boolean imsiEnabled;

    @Override
    public String toString() {
        return "OneTrackConfig{appId=" + appId + ", packageName=" + packageName + ", mode=" + mode
                + ", uploadEnabled=" + uploadEnabled + ", logEnabled=" + logEnabled
                + ", adMonitorEnabled=" + adMonitorEnabled + ", cacheEnabled=" + cacheEnabled
                + ", autoTrackEnabled=" + autoTrackEnabled + "}";
    }
}
