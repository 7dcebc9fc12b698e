// SKELETON
package app.feature;

public class InstanceIdProvider {
}
