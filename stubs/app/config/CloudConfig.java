// SKELETON
package app.config;

public class CloudConfig {
}
