// SKELETON
package honor;

public class HonorDeviceIdHelper {
}
