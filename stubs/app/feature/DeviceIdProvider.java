// SKELETON
package app.feature;

public class DeviceIdProvider {
}
