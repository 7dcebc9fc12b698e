// SKELETON
package admonitor;

public class OtAdEventRecord {
}
