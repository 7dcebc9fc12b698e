// SKELETON
package analytics;

public class SystemInfo {
}
