// SKELETON
package app.config;

public class UploadConfig {
}
