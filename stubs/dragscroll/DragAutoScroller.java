// Stand-in for a UI library class (invented name DragAutoScroller; members as the app's code calls them).
package dragscroll;

/** TODO */
public class DragAutoScroller {
}
