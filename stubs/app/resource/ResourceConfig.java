// Stand-in for a UI library class (invented name ResourceConfig; members as the app's code calls them).
package app.resource;

/** TODO */
public class ResourceConfig {
}
