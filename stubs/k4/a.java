// Stand-in for the maker's UI library: action bar base.
package k4;

/**
 * Base of the action bars; its operations are those of app.cloudrequest.UiUtils.
 */
public abstract class a extends app.cloudrequest.UiUtils {
    /** Sets display options under a mask. */
    public abstract void t(int options, int mask);
}
