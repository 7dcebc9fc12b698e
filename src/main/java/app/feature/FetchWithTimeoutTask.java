package app.feature;

/**
 * The analytics event hook a report is built with; the report builders hand it on unchanged.
 */
public interface FetchWithTimeoutTask {
}
