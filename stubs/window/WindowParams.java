// Stand-in for a UI library window-info record (invented name WindowParams; members as the app's code calls them).
package window;

/** A window's size, the screen size, and its window type, mode and state. */
public class WindowParams {
    public int windowWidth;
    public int windowHeight;
    public int screenWidth;
    public int screenHeight;
    public int windowType;
    public int windowMode;
    public int windowState;
}
