// SKELETON
package tracking;

public class ConfigStore {
}
