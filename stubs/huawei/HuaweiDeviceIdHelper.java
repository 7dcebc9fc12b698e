// SKELETON
package huawei;

public class HuaweiDeviceIdHelper {
}
