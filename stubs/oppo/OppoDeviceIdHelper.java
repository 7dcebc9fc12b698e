// SKELETON
package oppo;

public class OppoDeviceIdHelper {
}
