// SKELETON
package logsetting;

public interface LogCallback {
}
