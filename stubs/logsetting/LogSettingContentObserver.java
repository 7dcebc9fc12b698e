// SKELETON
package logsetting;

public class LogSettingContentObserver {
}
