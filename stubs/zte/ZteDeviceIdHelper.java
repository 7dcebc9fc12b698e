// SKELETON
package zte;

public class ZteDeviceIdHelper {
}
