// SKELETON
package sdkservice;

public class BinderLookupTask {
}
