// SKELETON
package deviceid;

public class DeviceIdServiceHelper {
}
