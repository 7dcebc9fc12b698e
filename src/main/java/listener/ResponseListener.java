package listener;

/**
 * A small timing holder: the TOTP step in seconds (interval, 30 by default where it is built) and
 * the time a pending cross-device request arrived (timestamp, in milliseconds).
 */
public class ResponseListener {
    public long interval;
    public long timestamp;

    public ResponseListener() {
    }
}
