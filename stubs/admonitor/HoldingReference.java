// SKELETON
package admonitor;

public class HoldingReference {
}
