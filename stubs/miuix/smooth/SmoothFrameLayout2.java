// Stand-in for the maker's UI library: smooth corner frame layout.
package miuix.smooth;

/**
 * Frame layout with a corner radius.
 */
public class SmoothFrameLayout2 extends android.widget.FrameLayout {
}
