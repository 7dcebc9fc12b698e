// SKELETON
package admonitor;

public class AdMonitorEvent {
}
