// Stand-in for a UI library class (invented name RunnableDragListener; members as the app's code calls them).
package app.drag;

/** TODO */
public class RunnableDragListener {
}
