// Stand-in for the maker's UI library: action bar.
package miuix.appcompat.app;

/**
 * Action bar of an activity or fragment: title, display options, expand state and menu.
 */
public abstract class c_2 extends k4.a {
    /** Shows or hides the home (up) view. */
    public abstract void r(boolean show);

    /** Shows or hides the custom end view. */
    public abstract void v(boolean show);

    /** Applies the display options set so far. */
    public abstract void u();

    /** Sets the title. */
    public abstract void y(CharSequence title);

    /** Sets display options under a mask. */
    public abstract void setDisplayOptions(int options, int mask);

    /** Sets the subtitle. */
    public abstract void setSubtitle(CharSequence subtitle);

    public abstract CharSequence getTitle();
}
