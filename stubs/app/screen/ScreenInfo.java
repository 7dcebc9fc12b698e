// Stand-in for a UI library screen-state holder (invented name ScreenInfo; members as the app's code calls them).
package app.screen;

/** The current screen state; 0 is the normal phone screen. */
public final class ScreenInfo {
    public static int current = 0;

    private ScreenInfo() {
    }
}
