// Stand-in for a UI library dialog root reference (invented name RootViewHolder; members as the app's code calls them).
package dialog;

/** Holds a dialog's root view. */
public class RootViewHolder {
    public Object view;

    public RootViewHolder(Object view) {
        this.view = view;
    }
}
