package feature;

/**
 * The analytics event hook under the name the component helper keeps it; see
 * app.feature.FetchWithTimeoutTask.
 */
public interface FetchWithTimeoutTask extends app.feature.FetchWithTimeoutTask {
}
