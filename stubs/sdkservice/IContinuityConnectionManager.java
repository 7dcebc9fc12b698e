// SKELETON
package sdkservice;

public interface IContinuityConnectionManager {
}
