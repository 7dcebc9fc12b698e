// SKELETON
package logsetting;

public interface LogSettingObserver {
}
