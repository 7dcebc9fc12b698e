// SKELETON
package deviceid;

public class XiaomiDeviceIdHelper {
}
