// SKELETON
package appconfig;

public class ConfigStore {
}
