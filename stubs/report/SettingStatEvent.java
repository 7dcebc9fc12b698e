// SKELETON
package report;

public class SettingStatEvent {
}
