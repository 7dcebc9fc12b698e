// Stand-in for the maker's UI library: action bar base.
package k4;

/**
 * Action bar base.
 */
public abstract class a extends app.cloudrequest.UiUtils {
}
