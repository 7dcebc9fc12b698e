// SKELETON
package app.config;

public class RegionConfig {
}
