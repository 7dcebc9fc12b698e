// SKELETON
package appconfig;

public class AppConfig {
}
