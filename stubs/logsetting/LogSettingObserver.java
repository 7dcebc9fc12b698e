// Stand-in for the continuity SDK's log-setting observer.
package logsetting;

/**
 * Told when the SDK's log level setting changes.
 */
public interface LogSettingObserver {
}
