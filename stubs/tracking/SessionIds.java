// Stand-in for the maker's analytics SDK upload session ids.
package tracking;

/**
 * The two ids of the upload session. No session is opened here, so both are empty, which
 * callers read as "uploading not available".
 */
public final class SessionIds {
    public static final SessionIds INSTANCE = new SessionIds();

    private SessionIds() {
    }

    public String[] getIds() {
        return new String[]{"", ""};
    }
}
