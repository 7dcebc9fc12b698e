// SKELETON
package sdkservice;

public class ServiceConnector {
}
