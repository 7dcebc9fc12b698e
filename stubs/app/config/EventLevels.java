// SKELETON
package app.config;

public class EventLevels {
}
