package provider;

/**
 * The app's file provider base (shares files with other apps through content URIs); all
 * behaviour is AndroidX FileProvider's.
 */
public class LogFileFilter extends androidx.core.content.FileProvider {

    public LogFileFilter() {
    }
}
