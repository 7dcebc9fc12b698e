// SKELETON
package app.feature;

public class AppPrefs {
}
