// SKELETON
package appconfig;

public class AppConfigStore {
}
