// SKELETON
package appconfig;

public class EventConfig {
}
