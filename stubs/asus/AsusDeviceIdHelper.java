// SKELETON
package asus;

public class AsusDeviceIdHelper {
}
