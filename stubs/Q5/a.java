// Stand-in for the maker's UI library: hover listener.
package Q5;

/**
 * Hover listener that gives no visible feedback.
 */
public class a implements android.view.View.OnHoverListener {
}
