// Stand-in for the continuity SDK's log callback.
package logsetting;

/**
 * Receives the SDK's log lines when registered.
 */
public interface LogCallback {
}
